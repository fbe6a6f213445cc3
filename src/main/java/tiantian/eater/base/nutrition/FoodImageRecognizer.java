/*
 * Estimates a food's calories per 100 g and a nutrient hint from the colours of a Bitmap.
 * recognizeFood samples the central half of the image and counts pixels into overlapping colour
 * categories. It turns their shares into a weighted calorie figure and picks the largest
 * qualifying category as the hint. Results come back as the returned label and through the static
 * fields calories and nutrientHint, which each call with a non-null bitmap overwrites, so
 * concurrent calls overwrite each other's values.
 */
package tiantian.eater.base.nutrition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 食物图像识别工具类
 * 通过分析图像中的像素颜色特征，估算热量并提供营养提示
 */
public class FoodImageRecognizer {
    /**
     * Holds the label of the winning colour category; it is set only when at least three
     * categories pass their thresholds, and is emptied otherwise.
     */
    public static String nutrientHint = ""; // 营养提示
    /**
     * This is reset to -1 when no colour category is matched or fewer than two pass their thresholds.
     */
    public static int calories = -1; // 热量估算值（kcal/100g）

    /**
     * 识别食物图像，估算热量并生成营养提示
     *
     * @param context   上下文（未使用）
     * @param foodImage 食物图像
     * @return 热量等级描述
     */
    public static String recognizeFood(Context context, Bitmap foodImage) {
        // A null bitmap returns an empty string before any static field is written, so calories
        // and nutrientHint keep the values from the previous call.
        if (foodImage == null) {
            return "";
        }

        // 初始化各颜色类别的像素计数
        int highCaloriePixels = 0;    // 白色像素
        int lowCaloriePixels = 0;     // 深色像素
        int highFatPixels = 0;        // 偏红像素
        int highSugarPixels = 0;      // 中亮黄色像素
        int lowSugarPixels = 0;       // 品红色像素
        int highProteinPixels = 0;    // 高亮黄色像素
        int lowGiPixels = 0;          // 偏绿像素
        int highSodiumPixels = 0;     // 偏蓝像素
        int oilyPixels7 = 0;          // 品红色像素（不参与计算）
        int highSugarPixels9 = 0;     // 强偏红像素

        // 取图像中心区域
        int startX = foodImage.getWidth() / 4;
        int endX = startX * 3;
        int startY = foodImage.getHeight() / 4;
        int endY = startY * 3;
        int row = (foodImage.getWidth() / 2 + (foodImage.getHeight() - 150) / 2) / 2;
        int area = row * row;

        // 遍历中心区域像素，按颜色分类计数
        for (int x = startX; x < endX; x += 2) {
            for (int y = startY; y < endY; y++) {
                int pixel = foodImage.getPixel(x, y);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                // Near-grey tests need all channels within 40 of each other and all below 55
                // (dark) or all above 200 (bright).
                if (r < 55 && g < 55 && b < 55 && Math.abs(r - g) < 40 && Math.abs(r - b) < 40 && Math.abs(g - b) < 40) {
                    lowCaloriePixels++;//深色像素
                }
                if (r > 200 && g > 200 && b > 200 && Math.abs(r - g) < 40 && Math.abs(r - b) < 40 && Math.abs(g - b) < 40) {
                    highCaloriePixels++;//亮色
                }
                if (b > g + 55 && r > g + 55 && Math.abs(b - r) < 30) {
                    lowSugarPixels++;//撞色
                }
                if (g > b + 40 && r > b + 40 && Math.abs(g - r) < 30) {
                    if (g > b + 75 && r > b + 75) {
                        highProteinPixels++;//特亮色
                    } else {
                        highSugarPixels++;//中亮色
                    }
                }
                if (r > g + 55 && b > g + 55 && Math.abs(r - b) < 30) {
                    oilyPixels7++;//扎眼的颜色
                }
                // The tests are not exclusive, so one pixel can be counted several times; for
                // example (250,120,40) is reddish, and because r exceeds g by over 20 and g
                // exceeds b by over 20 it goes to highSugarPixels9.
                if (r > g + 8 && r > b + 8) {//红色偏多
                    if (r > g + 20 && g > b + 20) {
                        highSugarPixels9++;//强偏色
                    } else {
                        highFatPixels++;
                    }
                }
                if (g > r + 8 && g > b + 8) {//绿色偏多
                    lowGiPixels++;
                }
                if (b > g + 8 && b > r + 8) {//蓝色偏多
                    highSodiumPixels++;
                }

            }
        }

        // This sums category matches rather than distinct pixels, since one pixel can match
        // several tests.
        int totalPixels = (highFatPixels + lowGiPixels + highSodiumPixels
                + highProteinPixels + highCaloriePixels + lowCaloriePixels
                + highSugarPixels9 + highSugarPixels + lowSugarPixels);
        if (totalPixels == 0) {
            nutrientHint = "";
            calories = -1;
            return "无法识别";
        }
        // Each share is weighted by its kcal value and summed; the extra 0.01 keeps the result
        // just under the true weighted mean and the cast truncates, so an image matching only
        // bright grey gives 135*n/(n+0.01), which becomes 134 and lands in the medium band.
        int calorieNumber = (int) (highFatPixels / (totalPixels + 0.01) * 125
                + highSugarPixels9 / (totalPixels + 0.01) * 260
                + highProteinPixels / (totalPixels + 0.01) * 148
                + highCaloriePixels / (totalPixels + 0.01) * 135
                + lowCaloriePixels / (totalPixels + 0.01) * 124
                + lowGiPixels / (totalPixels + 0.01) * 40
                + highSugarPixels / (totalPixels + 0.01) * 122
                + lowSugarPixels / (totalPixels + 0.01) * 90
                + highSodiumPixels / (totalPixels + 0.01) * 45);
        calories = calorieNumber;
        String result = "";
        if (calorieNumber >= 135) {
            result = "高热量" + "( " + calories + "kal/100g)";
        } else if (calorieNumber > 80) {
            result = "中等热量" + "( " + calories + "kal/100g)";
        } else if (calorieNumber < 1) {
            result = "无法识别";
        } else {
            result = "低热量" + " (" + calories + "kal/100g)";
        }

        // 分析各类颜色比例，取占比最高的一类作为营养提示
        String nutrientInfo = "";
        float maxRatio = 0;
        int nutrientTypes = 0;
        // Each share is smoothed by adding 0.1 and must exceed 5% or 6% to count toward
        // nutrientTypes; only a strictly larger share replaces the hint, so on a tie the earlier
        // category keeps it.
        if (((highFatPixels + highSugarPixels9 + 0.1) / totalPixels > 0.05)) {
            nutrientInfo = "富含维生素及微量元素";
            maxRatio = (float) (highFatPixels + highSugarPixels9 + 0.1) / totalPixels;
            nutrientTypes = 1;
        }

        if (((lowGiPixels + 0.1) / totalPixels > 0.06)) {
            nutrientTypes++;
            if (maxRatio < (lowGiPixels + 0.1) / totalPixels) {
                nutrientInfo = "富含维生素c 钙，膳食纤维";
                maxRatio = (float) (lowGiPixels + 0.1) / totalPixels;
            }
        }

        if (((highSodiumPixels + 0.1) / totalPixels > 0.06)) {
            nutrientTypes++;
            if (maxRatio < (highSodiumPixels + 0.1) / totalPixels) {
                nutrientInfo = "富含微量元素";
                maxRatio = (float) (highSodiumPixels + 0.1) / totalPixels;
            }
        }

        if (((highCaloriePixels + 0.1) / totalPixels > 0.06)) {
            nutrientTypes++;
            if (maxRatio < (highCaloriePixels + 0.1) / totalPixels) {
                nutrientInfo = "富含蛋白质";
                maxRatio = (float) (highCaloriePixels + 0.1) / totalPixels;
            }
        }

        if (((highProteinPixels + highSugarPixels + 0.1) / totalPixels) > 0.05) {
            nutrientTypes++;
            if (maxRatio < (highProteinPixels + highSugarPixels + 0.1) / totalPixels) {
                nutrientInfo = "富含维生素c 蛋白质";
                maxRatio = (float) (highProteinPixels + highSugarPixels + 0.1) / totalPixels;
            }
        }

        if (((lowCaloriePixels + 0.1) / totalPixels > 0.05)) {
            nutrientTypes++;
            if (maxRatio < (lowCaloriePixels + 0.1) / totalPixels) {
                nutrientInfo = "富含钙 铁 磷  维生素b";
                // This is the last check, so no later comparison needs maxRatio to be updated.
                float airRatio = (float) (lowCaloriePixels + 0.1) / totalPixels;
            }
        }

        // Three or more qualifying categories publish the hint; exactly two keep the calorie label
        // but clear the hint; fewer discard the estimate by resetting calories to -1.
        if (nutrientTypes > 3) {
            nutrientHint = nutrientInfo;
            return result;
        } else if (nutrientTypes > 2) {
            nutrientHint = nutrientInfo;
            return result;
        } else if (nutrientTypes > 1) {
            nutrientHint = "";
            return result;
        } else {
            nutrientHint = "";
            calories = -1;
            return "无法识别";
        }
    }
}

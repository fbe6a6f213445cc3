/*
 * Derives energy and macronutrient targets from the stored user profile: each method that needs
 * personal data builds a fresh UserProfile from the Context and reads its energy or body value
 * arrays by index. getEnergyBalance turns the gap between two energy values into a coefficient
 * that calculateEnergy scales by exercise time. The target methods split a calorie total into
 * grams of protein, fat and carbohydrate.
 */
package tiantian.eater.base.nutrition;

import android.content.Context;
import tiantian.eater.base.storage.UserProfile;

/**
 * 营养计算工具类
 * 提供营养参考摄入量计算、营养目标量计算、能量消耗计算等功能
 */
public class NutritionCalculator {
    // 成年男性营养参考摄入量（维生素、矿物质等）
    public static float[] maleReferenceIntake = {
            25, 1.4F, 1.4F, 15, 100, 14,
            1400, 800, 12, 220, 800
    };

    // 成年女性营养参考摄入量
    public static float[] femaleReferenceIntake = {
            25, 1.2F, 1.2F, 12, 100, 14,
            1400, 800, 20, 220, 700
    };

    // 默认营养参考摄入量
    public static final float[] defaultReferenceIntake = {
            2400, 2.4F, 2.4F, 56, 1200,
            840.00006F, 2200 * 1.2F, 2600, 84,
            14 * 84, 3750 * 1.2F
    };

    public static String lastResult = "";

    /**
     * This field is public and mutable, so changing it alters every later getEnergyBalance and
     * calculateEnergy result.
     */
    public static int energyDivisor = 7150; // 能量转换除数

    /**
     * 计算单次运动消耗的能量
     * 基于能量平衡系数和运动时长计算
     *
     * @param motionTime 运动时长（分钟）
     * @param context    上下文
     * @return 消耗的能量（千卡）
     */
    public static float calculateEnergy(float motionTime, Context context) {
        // With an energy balance of 0.5 and 30 minutes this is 0.5*1.2*30*2*1000/60 = 600 before
        // it is passed to AppUtils.roundOneDecimal.
        return AppUtils.roundOneDecimal(
                getEnergyBalance(context) * 1.2F * motionTime * 2.0F * 1000.0F / 60.0F);
    }

    /**
     * 获取默认营养参考摄入量
     *
     * @return 默认营养参考摄入量数组
     */
    public static float[] getDefaultReferenceIntake() {
        return defaultReferenceIntake;
    }

    /**
     * 计算每日营养摄入目标量
     * 基于用户身体状态和目标计算营养需求
     *
     * @param context 上下文
     * @return 营养目标量数组（热量、蛋白质、脂肪、碳水化合物）
     */
    public static float[] getNutrientTargets(Context context) {
        UserProfile userProfile = new UserProfile(context);
        // The shares are converted to grams at 4 kcal/g for protein and carbohydrate and 9 kcal/g
        // for fat; 2000 kcal gives 115 g, about 64.4 g and 240 g.
        int totalEnergy = userProfile.getEnergyValues()[0]; // 每日总目标热量

        // 按比例分配：蛋白质23%，脂肪29%，碳水化合物48%
        float[]nutrientTargets = {
                totalEnergy,
                (float) (totalEnergy * 23.0 / 100.0 / 4.0),//蛋白质
                (float) (totalEnergy * 29.0 / 100.0 / 9.0),//脂肪
                (float) (totalEnergy * 48.0 / 100.0 / 4.0)//碳水化合物
        };

        // 根据目标类型调整营养比例
        if (userProfile.getGoalType() == 2) {
            // Goal type 2 raises 115 g of protein to 126.5 g, goal type 1 lowers 64.4 g of fat to
            // about 61.2 g, and any other value leaves the split unchanged.
            nutrientTargets[1] *= 1.1f; // 增加蛋白质比例
        } else if (userProfile.getGoalType() == 1) {
            nutrientTargets[2] *= 0.95f; // 减少脂肪比例
        }

        return nutrientTargets;
    }

    /**
     * 计算每餐营养摄入目标量
     * 基于单次总热量计算营养分配
     *
     * @param context     上下文
     * @param totalEnergy 本餐总热量
     * @return 营养目标量数组（蛋白质、脂肪、碳水化合物，按克计算）
     */
    public static float[] getMealTargets(Context context, int totalEnergy) {
        // The result depends only on totalEnergy; 1000 kcal gives 52.5 g protein, about 33.3 g fat
        // and 122.5 g carbohydrate.
        return new float[]{
                (float) (totalEnergy * 21.0 / 100.0 / 4.0),//蛋白质
                (float) (totalEnergy * 30.0 / 100.0 / 9.0),//脂肪
                (float) (totalEnergy * 49.0 / 100.0 / 4.0)//碳水化合物
        };
    }

    /**
     * 计算另一组营养目标量
     *
     * @param context 上下文
     * @return 营养目标量数组（热量、蛋白质、脂肪、碳水化合物）
     */
    public static float[] getWeightTargets(Context context) {
        int totalEnergy = new UserProfile(context).getEnergyValues()[4];

        return new float[]{
                totalEnergy,
                (float) (totalEnergy * 21.0 / 100.0 / 4.0),//蛋白质
                (float) (totalEnergy * 30.0 / 100.0 / 9.0),//脂肪
                (float) (totalEnergy * 49.0 / 100.0 / 4.0)//碳水化合物
        };
    }

    /**
     * 根据性别获取营养参考摄入量
     *
     * @param context 上下文
     * @return 性别对应的营养参考摄入量数组
     */
    public static float[] getReferenceIntake(Context context) {
        Boolean isMale = new UserProfile(context).getBodyValues()[5] == 0f; // 0为男性
        // This returns the shared static array itself, so a caller that writes into it changes the
        // values every later caller sees.
        return isMale ? maleReferenceIntake : femaleReferenceIntake;
    }

    //计算能量平衡系数
    public static float getEnergyBalance(Context context) {
        UserProfile userProfile = new UserProfile(context);
        // 热量差 * 30 * 2 后除以能量转换除数
        int energyDifference = userProfile.getEnergyValues()[0] - userProfile.getEnergyValues()[2];
        // For energy values of 2000 and 1500, the gap of 500 gives 500*60/7150, which is about
        // 4.2.
        return energyDifference * 30 * 2.0F / energyDivisor;
    }

}

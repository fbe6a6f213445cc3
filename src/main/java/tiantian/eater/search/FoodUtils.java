/*
 * Static helpers for food entries: name rewriting and nutrient additions driven by string-array
 * resources, checks of a typed word with Toast feedback, and shrinking of list items dominated by
 * one main nutrient. The resources pair by position with fixed in-code tables, so they must not be
 * longer than those tables.
 */
package tiantian.eater.search;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import tiantian.eater.R;
import tiantian.eater.exercise.session.FoodItem;

public class FoodUtils {
	private static String[][] mealLabels = null;
	
	// 包含特殊字符串的食物，按固定值追加营养
	public static void addSpecialNutrients(Context context, FoodItem item) {
		String[] specialText = context.getResources().getStringArray(
				R.array.searchspecal);
		// Only the first text found in the name applies: its row, given per 150 units of total, is
		// scaled by getTotal and added, so {45, 0, 5, 0} with total 300 adds 90 and 10.
		float[][] specialNutrients = new float[][] { { 72, 0, 8, 0 },
				{ 45, 0, 5, 0 }, { 18, 0, 2, 0 }, { 18, 0, 2, 0 },
				{ 18, 0, 2, 0 }, { 63, 0, 7, 0 }, { 18, 0, 2, 0 } };
		for (int i = 0; i < specialText.length; i++)
			if (item.getName().contains(specialText[i])) {
				float[] add = { 0, 0, 0, 0 };
				float[] sum = item.getMainNutrients();
				for (int j = 0; j < specialNutrients[i].length; j++) {
					add[j] = specialNutrients[i][j] / 150 * item.getTotal();
					sum[j] += add[j];
				}
				item.setMainNutrients(sum);
				return;
			}
	}
	
	public static boolean isNetOnlyFood(Context context, String word) {
		boolean ret = false;
		String[] netOnlyFoods = context.getResources().getStringArray(
				R.array.netonly);
		for (int i = 0; i < netOnlyFoods.length; i++)
			if (word.equals(netOnlyFoods[i])) {
				ret = true;
				break;
			}
		return ret;
	}
	
	/**
	 * True only when a fixed phrase got its message; a word over eight characters gets a warning
	 * but false, and a long word containing a phrase gets that phrase's message and true.
	 */
	public static boolean showFoodTip(String word, Context context) {
		boolean ret = true;
		if (word.contains("无糖")) {
			Toast.makeText(context, "未找到该食物的营养成分", Toast.LENGTH_SHORT).show();
		} else if (word.contains("代餐")) {
			Toast.makeText(context, "不支持代餐食物", Toast.LENGTH_SHORT).show();
		} else if (word.equals("水") || word.equals("白开水")) {
			Toast.makeText(context, "食谱暂不包含水", Toast.LENGTH_SHORT).show();
		} else if (word.equals("未吃") || word.equals("没吃") || word.equals("不吃")) {
			Toast.makeText(context, "默认就是" + word + ",无需添加", Toast.LENGTH_SHORT)
					.show();
		} else if (word.length() > 8) {
			Toast.makeText(context, "一次输入多个食物，数据有可能出错", Toast.LENGTH_SHORT)
					.show();
			ret = false;
		} else
			ret = false;
		return ret;
	}

	/**
	 * Skips totals under 16. Nutrient 3 above 92 percent of getSumMacros and 40 percent of total
	 * shrinks by g + (1 - g) * 0.15 for kind 0, otherwise to g, where g = 16 / total; total 100
	 * gives 0.286 or 0.16. Between 62 and 92 percent it only shrinks by 0.68 above total 80,
	 * without setting the result.
	 */
	public static boolean adjustItemScores(ArrayList<tiantian.eater.exercise.recommend.FoodItem> items) {
		boolean ret = false;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTotal() < 16)
				continue;
			else if (items.get(i).getKind() == 0
					&& items.get(i).getMainNutrients()[3]
							/ items.get(i).getSumMacros() > 0.92f
					&& items.get(i).getMainNutrients()[3] / items.get(i).getTotal() > 0.4f) {
				float growLess = 16 / (float) items.get(i).getTotal();
				items.get(i).multiplyAll(growLess + (1 - growLess) * 0.15f);
				ret = true;
			} else if (items.get(i).getMainNutrients()[3]
					/ items.get(i).getSumMacros() > 0.62f
					&& items.get(i).getMainNutrients()[3] / items.get(i).getTotal() > 0.4f) {
				if (items.get(i).getMainNutrients()[3]
						/ items.get(i).getSumMacros() > 0.92f
						&& items.get(i).getMainNutrients()[3]
								/ items.get(i).getTotal() > 0.4f) {
					float growLess = 16 / (float) items.get(i).getTotal();
					items.get(i).multiplyAll(growLess);
					ret = true;
				} 
				else if (items.get(i).getTotal() > 80) {
					items.get(i).multiplyAll(0.68f);
				}
			} else if (items.get(i).getMainNutrients()[1]
					/ items.get(i).getSumMacros() > 0.92f
					&& items.get(i).getMainNutrients()[1] / items.get(i).getTotal() > 0.4f
					|| (items.get(i).getMainNutrients()[2]
							/ items.get(i).getSumMacros() > 0.92f && items
							.get(i).getMainNutrients()[2] / items.get(i).getTotal() > 0.4f)) {
				// Nutrient 1 or 2 dominating the same way shrinks by g + (1 - g) * 0.12 with g =
				// 10 / total, 0.296 for total 50.
				float growLess = 10 / (float) items.get(i).getTotal();
				items.get(i).multiplyAll(growLess + (1 - growLess) * 0.12f);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Each resource text found is replaced by the entry at the same index and remark follows;
	 * later texts see earlier rewrites.
	 */
	public static void normalizeFoodNames(Context context, FoodItem item) {
		String[] splitBeforeFoods = context.getResources().getStringArray(
				R.array.splitbefore);
		String[] splitAfterFoods = new String[] { "炒", "鱼肉", "小米高粱", "", "炖米粉",
				"花生冰淇淋", "鸡蛋汤", "猪肉猪小肠", "青菜包" };
		for (int i = 0; i < splitBeforeFoods.length; i++)
			if (item.getName().contains(splitBeforeFoods[i])) {
				item.setName(item.getName().replace(splitBeforeFoods[i],
						splitAfterFoods[i]));
				item.remark = item.getName();
			}
		String[] splitBeforeFoods2 = new String[] { "炒", "鱼肉", "小米高粱", "", "炖米粉",
				"花生冰淇淋", "鸡蛋汤", "猪肉猪小肠" };
	}

	/**
	 * Same conditions and factors as adjustItemScores, resizing the session FoodItem through
	 * scaleAll.
	 */
	public static boolean adjustMealScores(ArrayList<FoodItem> meals) {
		boolean ret = false;
		for (int i = 0; i < meals.size(); i++) {
			if (meals.get(i).getTotal() < 16)
				continue;
			else if (meals.get(i).getKind() == 0
					&& meals.get(i).getMainNutrients()[3]
							/ meals.get(i).getSumMacros() > 0.92f
					&& meals.get(i).getMainNutrients()[3] / meals.get(i).getTotal() > 0.4f) {
				float growLess = 16 / (float) meals.get(i).getTotal();
				meals.get(i).scaleAll(growLess + (1 - growLess) * 0.15f);
				ret = true;
			} else if (meals.get(i).getMainNutrients()[3]
					/ meals.get(i).getSumMacros() > 0.62f
					&& meals.get(i).getMainNutrients()[3] / meals.get(i).getTotal() > 0.4f) {
				if (meals.get(i).getMainNutrients()[3]
						/ meals.get(i).getSumMacros() > 0.92f
						&& meals.get(i).getMainNutrients()[3]
								/ meals.get(i).getTotal() > 0.4f) {
					float growLess = 16 / (float) meals.get(i).getTotal();
					meals.get(i).scaleAll(growLess);
					ret = true;
				}
				else if (meals.get(i).getTotal() > 80) {
					meals.get(i).scaleAll(0.68f);
				}
			} else if (meals.get(i).getMainNutrients()[1]
					/ meals.get(i).getSumMacros() > 0.92f
					&& meals.get(i).getMainNutrients()[1] / meals.get(i).getTotal() > 0.4f
					|| (meals.get(i).getMainNutrients()[2]
							/ meals.get(i).getSumMacros() > 0.92f && meals.get(i)
							.getMainNutrients()[2] / meals.get(i).getTotal() > 0.4f)) {
				float growLess = 10 / (float) meals.get(i).getTotal();
				meals.get(i).scaleAll(growLess + (1 - growLess) * 0.12f);
				ret = true;
			}
		}
		return ret;
	}

}

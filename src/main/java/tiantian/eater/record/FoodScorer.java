/*
 * Turns Chinese food names into penalty scores from fixed keyword tables, where more negative
 * means more penalized. Each table pairs a phrase array with a weight array of the same length,
 * matched by index. Groups are applied in order and a later group runs only while the running
 * total is still above -1. A finished item can also get a penalty from one nutrient's ratio and a
 * separate keyword tier.
 */
package tiantian.eater.record;

import tiantian.eater.nutrition3.Food;

public class FoodScorer {


	/**
	 * Categories equal to one of these exactly score 0 in scoreItem, so they escape the "蜜" prefix
	 * penalty they would otherwise take.
	 */
	String excludes[] = new String[] { "蜜桔", "蜜橘" };

	// 按第7项营养素占总量的比例扣分
	private float ratioPenalty(Food item) {
		float sum = 0;
		// The tier is picked from nutrient index 6 divided by the item total, times 100; for
		// example a value of 2000 falls in the second tier and gives -1.5.
		float total = item.getDetailNutrients()[6] / item.getTotal() * 100;

		if (total > 3600) {
			sum -= 2.2f;
		} else if (total > 1600) {
			sum -= 1.5f;
		} else if (total > 360) {
			sum -= 0.7f;
		}

		return sum;
	}

	/**
	 * Scores a bare name using heavier weights than scoreItem, with the snack group counted twice;
	 * for example "油炸花生" takes -11 from the "油炸" prefix and stops there, since the total is no
	 * longer above -1.
	 */
	public float scoreByName(String n) {
		float sum = 0;

		// 以以下短语打头的按权重扣分
		String prefixs[] = new String[] { "油炸", "炸", "糖", "蜜", "咸", "腌", "烤",
				"碳烤", "烟熏", "熏" };
		int pweight[] = new int[] { -11, -11, -6, -8, -8, -8, -7, -7, -7, -7, };

		// 包含以下短语的按权重扣分
		String sufixs[] = new String[] { "火腿", "香肠", "腊肠", "腊肉", "酸菜", "豆豉",
				"叉烧", "霉干菜", "酱豆", "肉干", "肉脯", "肉松", "饼干", "可乐", "雪碧", "芬达",
				"美年达", "醒目" };

		int sweight[] = new int[] { -7, -8, -8, -8, -6, -5, -8, -6, -5, -7, -7,
				-7, -4, -4, -4, -4, -4, -4, };

		// 包含以下短语的按权重扣分，计算两次
		String fs[] = new String[] { "方便面", "泡面", "虾条", "薯条", "雪饼", "仙贝",
				"麦圈", "爆米花", "薯片", "锅巴", "米果卷", "小小酥", "干脆面", "小馒头", };

		int fw[] = new int[] { -6, -6, -4, -4, -4, -4, -4, -3, -4, -4, -4, -4,
				-4, -3 };

		// 包含以下短语的按权重扣分
		String s4[] = new String[] { "罐头", "糖水", "话梅", "蜜饯", "果脯", "山楂糕",
				"果丹皮", "脯", };

		int w4[] = new int[] { -4, -4, -5, -4, -4, -4, -4, -4, };

		// 包含以下短语的按权重扣分
		String s5[] = new String[] { "冰淇淋", "冰棒", "雪糕", "沙冰", "奶昔", "奶茶",
				"圣代", "冰棍", };

		int w5[] = new int[] { -4, -4, -5, -4, -4, -4, -4, -4, };

		// No prefix in the table starts with another listed prefix, so "油炸鸡" matches "油炸" but not
		// "炸", and "碳烤" does not also match "烤".
		for (int i = 0; i < prefixs.length; i++) {
			if (n.startsWith(prefixs[i])) {
				sum += pweight[i];
			}

		}

		// Once the total reaches -1 or below, every later group is skipped, so a name is usually
		// penalized by one group; a name still above -1 can keep collecting hits from the groups
		// that follow.
		if (sum > -1) {
			for (int i = 0; i < sufixs.length; i++) {
				if (n.contains(sufixs[i])) {
					sum += sweight[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < fs.length; i++) {
				if (n.contains(fs[i])) {
					sum += fw[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < fs.length; i++) {
				if (n.contains(fs[i])) {
					sum += fw[i];
				}
			}
		}

		// "脯" is also a listed phrase, so "果脯" matches twice here, adding -4 and -4 for -8.
		if (sum > -1) {
			for (int i = 0; i < s4.length; i++) {
				if (n.contains(s4[i])) {
					sum += w4[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < s5.length; i++) {
				if (n.contains(s5[i])) {
					sum += w5[i];
				}
			}

		}

		return sum;
	}

	public float scoreItem(Food item) {

		// The exclusion test is an exact match on the whole category, not a prefix or substring
		// test.
		for (int i = 0; i < excludes.length; i++) {
			if (item.getCategory().equals(excludes[i])) {
				return 0f;
			}
		}

		float sum = 0;

		// 以以下短语打头的按权重扣分
		String prefixs[] = new String[] { "油炸", "炸", "糖", "蜜", "咸", "腌", "碳烤",
				"烟熏", "熏", "烤" };
		int pweight[] = new int[] { -4, -4, -3, -3, -2, -2, -2, -2, -2, -2, };

		// 包含以下短语的按权重扣分
		String sufixs[] = new String[] { "火腿", "香肠", "腊肠", "腊肉", "酸菜", "豆豉",
				"叉烧", "霉干菜", "酱豆", "肉干", "肉脯", "肉松", "饼干", "可乐", "雪碧", "芬达",
				"美年达", "醒目" };
		int sweight[] = new int[] { -3, -3, -3, -3, -1, -2, -3, -1, -2, -3, -3,
				-3, -3, -3, -3, -3, -3, -3, };

		// 包含以下短语的按权重扣分，计算两次
		String fs[] = new String[] { "方便面", "泡面", "虾条", "薯条", "雪饼", "仙贝",
				"麦圈", "爆米花", "薯片", "锅巴", "米果卷", "小小酥", "干脆面", "小馒头", };

		int fw[] = new int[] { -3, -3, -4, -4, -3, -3, -3, -3, -3, -4, -3, -3,
				-3, -2 };

		// 包含以下短语的按权重扣分
		String s4[] = new String[] { "罐头", "糖水", "话梅", "蜜饯", "果脯", "山楂糕",
				"果丹皮", "脯", };

		int w4[] = new int[] { -3, -3, -3, -3, -3, -3, -2, -3, };

		// 包含以下短语的按权重扣分
		String s5[] = new String[] { "冰淇淋", "冰棒", "雪糕", "沙冰", "奶昔", "奶茶",
				"圣代", "冰棍", };

		int w5[] = new int[] { -4, -3, -4, -3, 0, -3, -4, -2, };

		// 以以下短语结尾的按权重扣分
		String s6[] = new String[] { "糖", };
		int w6[] = new int[] { -3, };

		// Names starting with "炸酱" are exempt from the prefix penalty, so "炸酱面" does not count as
		// fried.
		for (int i = 0; i < prefixs.length; i++) {
			if (item.getCategory().startsWith(prefixs[i])
					&& !item.getCategory().startsWith("炸酱")) {
				// Kinds 4 and 6 scale the prefix weight by 0.72 and every other kind by 0.9; for
				// example "炸鸡" of kind 1 gives -4 × 0.9 = -3.6.
				if (item.getKind() == 4
						|| item.getKind() == 6) {
					sum += (float) pweight[i] * (float) 0.72;
				} else {
					sum += (float) pweight[i] * (float) 0.9;
				}

			}

		}

		if (sum > -1) {
			for (int i = 0; i < sufixs.length; i++) {
				if (item.getCategory().contains(sufixs[i])) {
					sum += sweight[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < fs.length; i++) {
				if (item.getCategory().contains(fs[i])) {
					sum += fw[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < fs.length; i++) {
				if (item.getCategory().contains(fs[i])) {
					sum += fw[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < s4.length; i++) {
				if (item.getCategory().contains(s4[i])) {
					sum += w4[i];
				}
			}
		}

		if (sum > -1) {
			for (int i = 0; i < s5.length; i++) {
				if (item.getCategory().contains(s5[i])) {
					sum += w5[i];
				}
			}

		}

		if (sum > -1) {
			for (int i = 0; i < s6.length; i++) {
				if (item.getCategory().endsWith(s6[i])) {
					sum += w6[i];
				}
			}

		}
		if (sum > -1) {
			sum = ratioPenalty(item);
		}
		// Names ending in "糕" take -3.2 unless they end in "年糕"; as with the other groups, this
		// applies only while the total is above -1.
		if (sum > -1) {
			if(item.getCategory().endsWith("糕")&&!item.getCategory().endsWith("年糕")){
				sum += -3.2f;
			}
		}
		return sum;
	}
	/**
	 * Sorts a name into three tiers: 0.7 if it contains a phrase from the first list, 10 if it
	 * contains one from the second, otherwise -1.
	 */
	public float keywordBonus(String n){

		// 包含以下短语的返回0.7
		String ts[] = new String[] { "冰淇淋", "冰棒", "雪糕", "沙冰", "奶昔", "奶茶",
				"圣代", "冰棍","罐头","糖水", "油炸", "炸", "酸菜", "可乐", "雪碧", "芬达", "美年达", "醒目",
				"方便面", "泡面"};

		// The first list is checked first, so "糖水" returns 0.7 even though "糖" from the second
		// list also matches, and "炸鸡" returns 0.7 because "炸" is in the first list.
		for (int i = 0; i < ts.length; i++) {
			if (n.contains(ts[i])) {
				return (float) 0.7;
			}
			
		}

		// 包含以下短语的返回10
		String s[] = new String[] { "话梅", "蜜饯", "果脯", "山楂糕",
				"果丹皮", "脯", "糖", "蜜", "咸", "腌", "碳烤",
				"烟熏", "熏", "烤","香肠", "腊肠", "腊肉", "酱豆", "肉干", "肉脯", "肉松",
				"饼干", "豆豉", "叉烧", "霉干菜", "爆米花", "薯片", "锅巴",
				"虾条", "薯条", "雪饼", "仙贝",
				"麦圈", "米果卷", "小小酥", "干脆面", "小馒头", "火腿", 
				};

		for (int i = 0; i < s.length; i++) {
			if (n.contains(s[i])) {
				return (float) 10;
			}
			
		}

	
		// A name with none of the listed phrases, including an empty string, falls through to -1.
		return -1;
	
	}
}

/*
 * Returns the longest suffix of at least two characters, excluding the whole string, that any of
 * three searchers accepts.
 */
package tiantian.eater.search;

import android.content.Context;

/* 从字符串提取食物名的逻辑 */
public class FoodNameParser {
	public String extractFoodName(Context context,String original) {
		// 逐个去掉首字，返回第一个能识别的食物名，找不到时返回空串
		if (original.length() < 2)
			return "";
		// The first character is always dropped, so for "ABCD" only "BCD" then "CD" are tried.
		String holder = original.substring(1);
		
		FoodSearcher foodSearcher = new FoodSearcher();
		while (holder.length() >= 2) {
			if (new LocalFoodSearcher().containsFood(context, holder)
					|| new NetFoodSearcher().isValidFood(context, holder) || foodSearcher.canSearch(context, holder))
				return holder;
			holder = holder.substring(1);
		}
		return "";
	}
}

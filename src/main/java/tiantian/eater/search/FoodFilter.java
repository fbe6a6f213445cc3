/*
 * Predicate accepting or rejecting a FoodItem for a Context, day and suffix.
 */
package tiantian.eater.search;

import android.content.Context;

import tiantian.eater.exercise.session.FoodItem;

/* 过滤食物 */
public interface FoodFilter {
	public boolean matches(FoodItem food, Context context, int dayNum, int suffix);
}

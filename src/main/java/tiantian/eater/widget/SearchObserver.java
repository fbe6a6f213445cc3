/*
 * Callback for when a food record is picked or the position changes.
 */
package tiantian.eater.widget;

import tiantian.eater.exercise.session.FoodItem;

public abstract interface SearchObserver {
	public abstract void onRecordSelected(FoodItem item,int pos);
	public abstract void onPositionChanged(int pos);
}

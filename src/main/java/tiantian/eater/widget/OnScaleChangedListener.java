/*
 * Callback that receives the scale's value, which ScaleHandler rounds to one decimal place.
 */
package tiantian.eater.widget;

public interface OnScaleChangedListener {
	void onScaleChanged(float scaleNumber);
}

/*
 * Callback that receives a MyScrollView's new and old horizontal and vertical scroll positions.
 */
package tiantian.eater.widget;

public interface OnScrollChangedListener {
	public void onScrollChanged(MyScrollView who, int l, int t, int oldl,
			int oldt);
}

/*
 * Callback that receives a new state as an int code.
 */
package tiantian.eater.widget;

public interface OnStateChangedListener {
	void onStateChanged(int state);
}

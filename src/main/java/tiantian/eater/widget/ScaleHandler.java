/*
 * Hands the scale view's current value, rounded to one decimal, to its listener whenever a message
 * arrives, and stores the rounded value in offsetValue.
 */
package tiantian.eater.widget;

import android.os.Handler;
import android.os.Message;

class ScaleHandler extends Handler {// 接收变化,显示数量的变化
	final HorizontalScaleView horizontalSV;

	ScaleHandler(HorizontalScaleView horizontalSV) {
		this.horizontalSV = horizontalSV;
	}

	@Override
	public void handleMessage(Message msg) {
		if (horizontalSV.valueChangeListener != null) {// 保留一位小数
			// Example: 3.14 becomes 31.4, rounds to 31 and ends as 3.1.
			horizontalSV.offsetValue = Math
					.round(horizontalSV.currentValue * 10.0f) / 10.0f;
			horizontalSV.valueChangeListener
					.onScaleChanged(horizontalSV.offsetValue);
		}
	}
}

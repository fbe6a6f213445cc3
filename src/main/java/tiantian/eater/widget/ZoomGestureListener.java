package tiantian.eater.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms to midScale around the tap point when below it, otherwise back to minScale.
 */
class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MyZoomImageView imageView;

	ZoomGestureListener(MyZoomImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = imageView.getScale();
		float x = e.getX();
		float y = e.getY();
		// autoScaling blocks further double taps until ZoomAnimator clears it at the end of its
		// animation.
		if (!imageView.autoScaling) {
			// 当前比例小于中间比例时放大
			if (scale < imageView.midScale) // 比较当前比例
				// 双击
				imageView.postDelayed(
						new ZoomAnimator(imageView, imageView.midScale, x, y),
						16);// 延时
			else {
				// 否则缩小回最小比例
				imageView.postDelayed(
						new ZoomAnimator(imageView, imageView.minScale, x, y),
						16);// 延时
			}
			imageView.autoScaling = true;
		}
		// The double tap is always consumed, even when ignored.
		return true;
	}
}

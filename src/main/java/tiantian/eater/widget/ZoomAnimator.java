/*
 * Animates the image view's scale toward a target: it multiplies the matrix by 1.07 or 0.93 around
 * the focus point every 15 ms, recentres the image, and stops once the target is reached or
 * passed. A final correction then lands exactly on the target and clears autoScaling, which
 * ZoomGestureListener sets before posting this task.
 */
package tiantian.eater.widget;

class ZoomAnimator implements Runnable {

	final MyZoomImageView imageView;
	private final float zoomInFactor;// 放大系数为1.07倍
	private final float zoomOutFactor;// 缩小系数为0.93倍
	// 变量
	private float targetScale;
	private float focusX;
	private float focusY;
	/**
	 * Set only when the current scale differs from the target.
	 */
	private float stepFactor;// 每步的缩放系数

	public ZoomAnimator(MyZoomImageView imageView, float targetScale,
			float focusX, float focusY) {
		this.imageView = imageView;
		zoomInFactor = 1.07f;
		zoomOutFactor = 0.93f;
		this.targetScale = targetScale;
		this.focusX = focusX;
		this.focusY = focusY;

		// 如果当前比例小于目标比例,那么逐步放大
		if (imageView.getScale() < targetScale) {
			stepFactor = zoomInFactor;
		}
		// 如果当前比例大于目标比例,那么逐步缩小
		if (imageView.getScale() > targetScale) {
			stepFactor = zoomOutFactor;
		}
	}

	@Override
	public void run() {
		// Scaling is about the tapped point, so that point stays still on screen.
		imageView.matrix.postScale(stepFactor, stepFactor, focusX, focusY);// 按每步系数缩放

		imageView.centerImage(); // center后，再设置矩阵，尽量保证不出边界。
		imageView.setImageMatrix(imageView.matrix);// 令矩阵生效
		float currentScale = imageView.getScale();
		// Example: going from 1 to 2 takes 11 steps, since 1.07^10 ≈ 1.967 and 1.07^11 ≈ 2.105.
		if ((currentScale < targetScale && stepFactor > 1f) // 放大一次后仍小于目标比例
				|| (currentScale > targetScale && stepFactor < 1f)) // 缩小一次后仍大于目标比例
			// 继续放大或者缩小
			imageView.postDelayed(this, 15);
		else {// 结束后,调整到目标比例
			// Corrects the overshoot, e.g. 2 / 2.105 ≈ 0.95.
			imageView.matrix.postScale(targetScale / currentScale, targetScale
					/ currentScale, focusX, focusY);
			imageView.centerImage();
			imageView.setImageMatrix(imageView.matrix);
			// Lets the next double tap start a new animation.
			imageView.autoScaling = false;
		}
	}
}

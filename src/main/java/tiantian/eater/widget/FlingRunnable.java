/*
 * Drives a fling on a HorizontalScaleView one frame at a time: each run takes 50 off the
 * velocity's size, moves the draw offset and current position by velocity² / maxVelocity in the
 * velocity's direction, then refreshes the value, clamps the position and redraws. It posts itself
 * again until the velocity crosses zero or the view's flinging flag is cleared, and then it leaves
 * flinging false.
 */
package tiantian.eater.widget;

class FlingRunnable implements Runnable {
	final HorizontalScaleView horizontalSV;

	FlingRunnable(HorizontalScaleView horizontalSV) {
		this.horizontalSV = horizontalSV;
	}

	@Override
	public void run() {
		float absVelocity = 0;
		if (horizontalSV.velocityX > 0 && horizontalSV.flinging) {
			horizontalSV.velocityX -= 50;
			// Example: velocity 1000 and maxVelocity 4000 leave 950, so the shift is 950*950/4000
			// ≈ 225.6.
			horizontalSV.drawOffset += horizontalSV.velocityX
					* horizontalSV.velocityX / horizontalSV.maxVelocity;
			horizontalSV.currentX += horizontalSV.velocityX
					* horizontalSV.velocityX / horizontalSV.maxVelocity;
			absVelocity = horizontalSV.velocityX;
		} else if (horizontalSV.velocityX < 0 && horizontalSV.flinging) {
			horizontalSV.velocityX += 50;
			horizontalSV.drawOffset -= horizontalSV.velocityX
					* horizontalSV.velocityX / horizontalSV.maxVelocity;
			horizontalSV.currentX -= horizontalSV.velocityX
					* horizontalSV.velocityX / horizontalSV.maxVelocity;
			absVelocity = -horizontalSV.velocityX;
		}
		horizontalSV.updateValue();
		horizontalSV.clampPosition();
		horizontalSV.postInvalidate();
		// A step that takes velocity from 30 to -20 leaves absVelocity at -20, which ends the
		// fling.
		if (horizontalSV.flinging && absVelocity > 0)
			horizontalSV.post(this);
		else
			horizontalSV.flinging = false;
	}
}

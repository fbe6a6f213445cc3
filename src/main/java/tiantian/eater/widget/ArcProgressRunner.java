/*
 * Animates an arc progress display: each run steps the progress up by 3, posts itself again on the
 * handler with a shrinking delay, and pushes progress, sweep angle and label onto the shared
 * CustomArc before invalidating it.
 */
package tiantian.eater.widget;

import android.os.Handler;

class ArcProgressRunner implements Runnable {
	final CustomArc arc;
	private final int maxProgress;
	private final Handler handler;
	private final String text;
	int progress;

	ArcProgressRunner(CustomArc layer, int progress, Handler handler,
			String text) {
		this.arc = layer;
		// The constructor's progress argument is the target, and the count restarts from 0.
		this.maxProgress = progress;
		this.handler = handler;
		this.progress = 0;
		this.text = text;
	}

	@Override
	public void run() {
		if (progress < maxProgress && progress < 100) {
			// The delay shrinks as progress grows, e.g. 50 ms at 0 and 40 ms at 30, so the arc
			// speeds up.
			handler.postDelayed(this, 50 - progress/3);
			progress += 3;
			arc.progress = progress;
			// Maps 0–100 onto degrees, e.g. progress 30 gives a 108° sweep.
			arc.sweepAngle = Math.round(arc.progress / 100f * 360);
			arc.label = text + "";
		} else {
			if (progress >= maxProgress || progress >= 100)
				arc.label = text + "";
		}
		arc.invalidate();
	}
}

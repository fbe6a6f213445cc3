/*
 * A timer task that fills the twenty bar heights of a VadView with fresh random values on each
 * run. It then posts a message to the view's refreshHandler, so redrawing happens on the handler's
 * thread. Each height stays below measuredHeightInt, and bars 2, 4 and 7 stay in the lower half.
 */
package tiantian.eater.widget;

import java.util.Random;
import java.util.TimerTask;

class VadRandomTask extends TimerTask {
	final VadView vadView;

	VadRandomTask(VadView vadview) {
		super();
		vadView = vadview;
	}

	@Override
	public void run() {
	
		// nextInt(n) gives 0 to n-1, so measuredHeightInt must be at least 2 or level4 throws. With
		// maxLevel 10, level2, level4 and level7 each fall in 0..4.
		vadView.bar1Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar2Height = (new Random()).nextInt(vadView.measuredHeightInt) / 2;
		vadView.bar3Height = (new Random()).nextInt(vadView.measuredHeightInt);
		// Bar 4 is limited by halving the bound before drawing. With measuredHeightInt 100 this
		// gives 0..49, the same range that bars 2 and 7 get by halving afterwards.
		vadView.bar4Height = (new Random()).nextInt(vadView.measuredHeightInt / 2);
		vadView.bar5Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar6Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar7Height = (new Random()).nextInt(vadView.measuredHeightInt) / 2;
		vadView.bar8Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar9Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar10Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar11Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar12Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar13Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar14Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar15Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar16Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar17Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar18Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar19Height = (new Random()).nextInt(vadView.measuredHeightInt);
		vadView.bar20Height = (new Random()).nextInt(vadView.measuredHeightInt);
		// The message is sent only after all twenty fields are set, so the handler always reads a
		// complete new set of heights.
		vadView.refreshHandler.sendEmptyMessage(4659);
	}
}

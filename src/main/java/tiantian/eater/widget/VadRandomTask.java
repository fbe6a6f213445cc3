package tiantian.eater.widget;

import java.util.Random;
import java.util.TimerTask;

/**
 * Timer task that refills all twenty level fields of the view, then posts message 4659 to its
 * handler. The handler delivers the message on its own looper thread, not on the timer thread.
 */
class VadRandomTask extends TimerTask {
	final VadView vadView;

	VadRandomTask(VadView vadview) {
		super();
		vadView = vadview;
	}

	@Override
	public void run() {
	
		// nextInt(n) gives 0 to n-1, so maxLevel must be at least 2 or level4 throws. With
		// maxLevel 10, level2, level4 and level7 each fall in 0..4.
		vadView.level1 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level2 = (new Random()).nextInt(vadView.maxLevel) / 2;
		vadView.level3 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level4 = (new Random()).nextInt(vadView.maxLevel / 2);
		vadView.level5 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level6 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level7 = (new Random()).nextInt(vadView.maxLevel) / 2;
		vadView.level8 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level9 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level10 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level11 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level12 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level13 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level14 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level15 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level16 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level17 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level18 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level19 = (new Random()).nextInt(vadView.maxLevel);
		vadView.level20 = (new Random()).nextInt(vadView.maxLevel);
		vadView.handler.sendEmptyMessage(4659);
	}
}

/*
 * Keeps the record pager and its tabs in step. Pages 0 and 4 act as edge pages that bounce back to
 * 1 and 3. Pages 1 to 3 click their matching tab, and the tab colors refresh after every
 * selection.
 */
package tiantian.eater.record;

import android.support.v4.view.ViewPager;

class RecordPageChangeListener implements ViewPager.OnPageChangeListener {

	final baseRecordActivity activity;
	
	RecordPageChangeListener(baseRecordActivity a){
		activity=a;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// currentPage is set before any redirect, so a swipe to page 0 briefly records 0 until the
		// nested selection of page 1 runs.
		activity.currentPage = arg0;
		if (arg0 == 0) {
			activity.pager.setCurrentItem(1);
		} else if (arg0 == 1) {
			activity.tab1.performClick();
		} else if (arg0 == 2) {
			activity.tab2.performClick();
		} else if (arg0 == 3) {
			activity.tab3.performClick();
		} else if (arg0 == 4) {
			activity.pager.setCurrentItem(3);
		}
		activity.updateTabColors();
	}

}

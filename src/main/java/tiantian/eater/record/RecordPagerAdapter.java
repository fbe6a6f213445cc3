/*
 * Serves the activity's pages list to a ViewPager, using each page view itself as its key.
 * instantiateItem adds the view to the pager and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. The page count follows the list size at call time.
 */
package tiantian.eater.record;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class RecordPagerAdapter extends PagerAdapter {
	final baseRecordActivity activity;

	RecordPagerAdapter(baseRecordActivity a) {
		activity = a;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pages.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {

		((ViewPager) arg0).addView(activity.pages.get(arg1));

		return activity.pages.get(arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores its input.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

}

/*
 * Long press on the second test screen queues an ActionRunnable on its single-thread executor,
 * returning false so the press is not consumed.
 */
package tiantian.eater.tab;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final TestActivity2 activity;

    LongClickListener(TestActivity2 testActivity2) {
        this.activity = testActivity2;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.executor.execute(new ActionRunnable(this));
        return false;
    }
}

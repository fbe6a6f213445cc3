package tiantian.eater.tab;

import android.view.View;

/**
 * Taps are passed to the loading screen's openMe().
 */
class LoadingStartListener implements View.OnClickListener {
    final LoadingActivity activity;
    LoadingStartListener(LoadingActivity loadingActivity) {
        this.activity = loadingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.openMe();
    }
}

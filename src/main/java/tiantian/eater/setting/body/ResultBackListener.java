/*
 * Click handler for the ResultActivity toggle button that closes the report screen by calling
 * finish.
 */
package tiantian.eater.setting.body;

import android.view.View;

class ResultBackListener implements View.OnClickListener {
    final ResultActivity activity;

    ResultBackListener(ResultActivity resultActivity) {
        this.activity = resultActivity;
    }

    @Override// android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}

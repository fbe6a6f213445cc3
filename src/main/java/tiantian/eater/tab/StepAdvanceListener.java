package tiantian.eater.tab;

import android.view.View;
import android.widget.Toast;

import com.baidu.android.common.logging.Log;

class StepAdvanceListener implements View.OnClickListener {
    final TestActivity activity;

    StepAdvanceListener(TestActivity testActivity) {
        this.activity = testActivity;
    }

    /**
     * Advances three steps per tap, wrapping within the eight profiles, so 0, 3, 6, 1, ... visits
     * each. At 7 it shows "end" but still advances and restarts.
     */
    @Override
    public void onClick(View view) {
        if (activity.stepIndex >= 7) {
            Toast.makeText(activity, "end", Toast.LENGTH_SHORT).show();
        }
        activity.stepIndex = (activity.stepIndex + 3) % 8;
        Log.d("", "marlow:step"+activity.stepIndex);
        activity.titleView.setText("第"+activity.stepIndex+"项"+" need save"+activity.saving);
        activity.resetRecords();
        activity.loadProfileAndStart();
    }
}

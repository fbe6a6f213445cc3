/*
 * Screen that lists the nutrient names whose saved checked flags are set, or shows a
 * no-abnormality message when none are. collectSelectedSymptoms reloads the flags from UserProfile
 * into the static NutritionData.checkedFlags before reading them, and onCreate displays the text
 * it builds.
 */
package tiantian.eater.setting.body;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.NutritionData;
import tiantian.eater.base.storage.UserProfile;

public class ResultActivity extends Activity {
    ImageButton toggleButton;
    TextView resultView;
    TextView warnView;

    /**
     * The loop runs to nutrientKeys.length, so checkedFlags and nutrientNames need that many
     * entries. For example, flags true, false, true with names A, B, C give A, a blank line, C and
     * a blank line. The result is never null; it is empty when nothing is checked.
     */
    public String collectSelectedSymptoms() {
        String next;
        UserProfile userProfile = new UserProfile(this);
        NutritionData.checkedFlags = userProfile.getCheckedFlags();
        String text = "";
        int i = 0;
        while (i < NutritionData.nutrientKeys.length) {
            if (NutritionData.checkedFlags[i]) {
                next = String.valueOf(text) + NutritionData.nutrientNames[i] + "\n\n";
            } else {
                next = text;
            }
            i++;
            text = next;
        }
        return text;
    }

    @Override// android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.ask_report_activity);
        this.resultView = (TextView) findViewById(R.id.result);
        this.warnView = (TextView) findViewById(R.id.warn);
        this.toggleButton = (ImageButton) findViewById(R.id.toggleView);
        this.toggleButton.setOnClickListener(new ResultBackListener(this));
        String collectSelectedSymptoms = collectSelectedSymptoms();
        if (collectSelectedSymptoms == null || collectSelectedSymptoms.equals("")) {
            this.warnView.setVisibility(8);
            this.resultView.setText("暂未发现异常");
            return;
        }
        this.resultView.setText(collectSelectedSymptoms);
    }
}

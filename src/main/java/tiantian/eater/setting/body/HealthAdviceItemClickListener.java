/*
 * List click handler that splits the tapped health-info text into separate items and shows them in
 * a detail dialog.
 */
package tiantian.eater.setting.body;

import android.view.View;
import android.widget.AdapterView;

class HealthAdviceItemClickListener implements AdapterView.OnItemClickListener {
    final HealthAdviceActivity activity;

    HealthAdviceItemClickListener(HealthAdviceActivity healthAdviceActivity) {
        this.activity = healthAdviceActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Only positions 0 and 1 react. The full-width comma is tried before the enumeration
        // comma, and if neither occurs, items stays null and no dialog opens; for example "A，B"
        // gives items [A, B].
        if (i <= 1) {
            this.activity.items = null;
            if (this.activity.healthInfo[i].contains("，")) {
                this.activity.items = this.activity.healthInfo[i].split("，");
            } else if (this.activity.healthInfo[i].contains("、")) {
                this.activity.items = this.activity.healthInfo[i].split("、");
            }
            if (this.activity.items != null) {
                this.activity.showDetailDialog(this.activity.items);
            }
        }
    }
}

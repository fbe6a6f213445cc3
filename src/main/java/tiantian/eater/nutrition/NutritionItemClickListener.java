/*
 * Opens HistoryLineActivity from NutritionActivity and passes a "position" int that tells which
 * nutrient view was tapped. onClick checks the clicked view's id against fifteen resource ids and
 * puts the code of the first match into a Bundle. Each of the codes 0 to 14 is used exactly once.
 */
package tiantian.eater.nutrition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tiantian.eater.R;

class NutritionItemClickListener implements View.OnClickListener {

    final NutritionActivity activity;

    NutritionItemClickListener(NutritionActivity activity) {
        this.activity = activity;
    }

    /**
     * A new Intent and Bundle are built on every click, so no code carries over from an earlier
     * tap.
     */
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, HistoryLineActivity.class);
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.enegy) {
            bundle.putInt("position", 0);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.protain) {
            bundle.putInt("position", 1);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.fat) {
            bundle.putInt("position", 2);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.co) {
            bundle.putInt("position", 3);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.shan0) {
            bundle.putInt("position", 4);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.dan0) {
            // The codes are not in view order. dan0 sends 13 and va0 sends 14, while the vitamin
            // views after dan0 go on from 5. Check the whole table before renumbering.
            bundle.putInt("position", 13);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.vb10) {
            bundle.putInt("position", 5);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.vb20) {
            bundle.putInt("position", 6);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.vb30) {
            bundle.putInt("position", 7);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.vc0) {
            bundle.putInt("position", 8);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.ve0) {
            bundle.putInt("position", 9);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.na0) {
            bundle.putInt("position", 10);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.ca0) {
            bundle.putInt("position", 11);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.fe0) {
            bundle.putInt("position", 12);
            intent.putExtras(bundle);
        } else if (v.getId() == R.id.va0) {
            bundle.putInt("position", 14);
            intent.putExtras(bundle);
        }
        // An id that matches no branch adds no extras, so HistoryLineActivity then starts without
        // a "position" value.
        this.activity.startActivity(intent);
    }

}

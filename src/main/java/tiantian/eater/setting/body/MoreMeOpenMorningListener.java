/*
 * Click handler on MoreMeActivity that opens MorningActivity after bumping a shared counter.
 */
package tiantian.eater.setting.body;

import android.content.Intent;
import android.view.View;

import tiantian.eater.base.nutrition.ParamHolder;
import tiantian.eater.nutrition.MorningActivity;

class MoreMeOpenMorningListener implements View.OnClickListener {
    final MoreMeActivity activity;

    MoreMeOpenMorningListener(MoreMeActivity moreMeActivity) {
        this.activity = moreMeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Slot 8 of the static ParamHolder.params array goes up by one on every click, before the
        // screen starts, so the count is seen by all code that reads ParamHolder.params.
        ParamHolder.params[8] = ParamHolder.params[8] + 1;
        Intent intent = new Intent();
        intent.setClass(this.activity, MorningActivity.class);
        this.activity.startActivity(intent);
    }
}

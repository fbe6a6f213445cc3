/*
 * Opens StateMeActivity for a tapped row of the follower list. It passes as the "userid" extra the
 * part of that row's item string before the first underscore.
 */
package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener2 implements AdapterView.OnItemClickListener {
    CardItemClickListener2(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigate to the selected user's profile.
        Intent profileIntent = new Intent();
        profileIntent.setClass(activity, StateMeActivity.class);
        // For an item "42_7" the extra is "42". Items reach this list only if they contain an
        // underscore.
        profileIntent.putExtra("userid", activity.items.get(position).split("_")[0]);
        activity.startActivity(profileIntent);
    }

    private final CardListActivity activity;
}

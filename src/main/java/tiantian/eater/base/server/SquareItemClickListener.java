package tiantian.eater.base.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped food opens SearchByFoodActivity with the food's name in the "name" extra.
 */
class SquareItemClickListener implements AdapterView.OnItemClickListener {
    final SquareActivity activity;

    SquareItemClickListener(SquareActivity squareActivity) {
	activity = squareActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	Intent intent = new Intent(activity, SearchByFoodActivity.class);
	intent.putExtra("name", activity.posts.get(position)[0]);
	activity.startActivity(intent);
    }
}

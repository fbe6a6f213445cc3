/*
 * Back button handler that closes the square screen by finishing its activity.
 */
package tiantian.eater.base.server;

import android.view.View;

class SquareBackListener implements View.OnClickListener {
    final SquareActivity activity;

    SquareBackListener(SquareActivity squareActivity) {
	activity = squareActivity;
    }

    @Override
    public void onClick(View v) {
	activity.finish();
    }
}

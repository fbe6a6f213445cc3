/*
 * Runs on the handler after a successful follower load. It closes the progress dialog, shows the
 * summary and either binds a RankAdapter or hides the list.
 */
package tiantian.eater.base.server;

import android.view.View;

class CardLoadedRunnable implements Runnable {
    CardLoadedRunnable(CardLoadThread loader, String[] parts) {
        this.loader = loader;
        this.cards = parts;
    }

    @Override
    public void run() {
        if (loader.activity.progressDialog != null) {
            loader.activity.progressDialog.cancel();
        }
        // parts[0] is the text before the first ';', which CardLoadThread left out of items.
        if (cards[0] != null) {
            loader.activity.showSummary(cards[0]);
        }

        // With no items the list is hidden instead of bound to an empty adapter.
        if (loader.activity.items.size() > 0) {
            loader.activity.listView.setVisibility(View.VISIBLE);
            loader.activity.adapter = new RankAdapter(loader.activity, loader.activity);
            loader.activity.listView.setAdapter(loader.activity.adapter);
        } else {
            loader.activity.listView.setVisibility(View.GONE);
        }
    }

    private final String[] cards;
    private final CardLoadThread loader;
}

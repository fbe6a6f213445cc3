/*
 * Copies ListView scroll-state changes into PhotoAdapter.scrollState. It redraws the list only
 * when scrolling stops.
 */
package tiantian.eater.photo;

import android.widget.AbsListView;

class PhotoScrollListener implements AbsListView.OnScrollListener {

    final PhotoAdapter adapter;

    PhotoScrollListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // State 0 is idle. Only here is the adapter told to redraw; touch scrolling (1) and
            // fling (2) just record the state.
            case 0:
                this.adapter.scrollState = 0;
                this.adapter.refresh();
                return;
            case 1:
                this.adapter.scrollState = 1;
                return;
            case 2:
                this.adapter.scrollState = 2;
                return;
            default:
                return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}

/*
 * Shows the activity's shared meal records as cards in a list. The row count comes from the array
 * in MorningActivity.shareRecords, read anew on each call, so the list follows whatever array the
 * activity holds. Each row inflates the eatcardadater layout, finds its four text views and passes
 * them, with that row's record, to MorningActivity.fillMealCard to fill in.
 */
package tiantian.eater.nutrition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class CardAdapter extends BaseAdapter implements ListAdapter {

    /**
     * The four TextView fields below only hold the views of the row built most recently, because
     * each getView call replaces them.
     */
    Context context;
    private TextView eatView;
    private TextView labelView;
    private TextView levelView;
    private LayoutInflater inflater;
    final MorningActivity activity;
    private TextView userView;

    public CardAdapter(MorningActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public int getCount() {
        // A null array counts as zero rows, so the adapter can be attached before any records
        // arrive.
        return this.activity.shareRecords == null ? 0 : this.activity.shareRecords.length;
    }

    public Object getItem(int position) {
        // The item is just the boxed position. The row data is read straight from the activity's
        // array in getView.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.eatcardadater, parent, false);
        this.eatView = (TextView) view.findViewById(R.id.eat);
        this.labelView = (TextView) view.findViewById(R.id.eatlabel);
        this.levelView = (TextView) view.findViewById(R.id.eatlevel);
        this.userView = (TextView) view.findViewById(R.id.eatuser);
        // Note the argument order: the level view is passed before the label view.
        this.activity.fillMealCard(this.activity.shareRecords[position], this.eatView, this.levelView, this.labelView, this.userView);
        return view;
    }

}

/*
 * Shows each string in names as a showfoodsadapter row, using the position as both the item and
 * the id.
 */
package tiantian.eater.base.server;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tiantian.eater.R;

class NameListAdapter extends BaseAdapter implements ListAdapter {
    Context context;
    private LayoutInflater inflater;
    private TextView nameView;
    final StateMeActivity activity;
    ArrayList<String> names;

    public NameListAdapter(StateMeActivity activity, Context context, ArrayList names) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, so changes the caller makes to it appear after
        // notifyDataSetChanged.
        this.names = names;
    }

    public int getCount() {
        return this.names.size();
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A recycled view is reused when available, and nameView is looked up again each call, so it
     * refers to the row being bound.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.showfoodsadapter, parent, false);
        }
        this.nameView = (TextView) convertView.findViewById(R.id.name);
        // Elements must be Strings, since each one is cast to CharSequence for display.
        this.nameView.setText((CharSequence) this.names.get(position));
        return convertView;
    }
}

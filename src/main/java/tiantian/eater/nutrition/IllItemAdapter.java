/*
 * Supplies one row per string in the given array, each inflated from system_adapter7 with the
 * string in its name view and both description views hidden. getView overwrites the layout, name
 * and description fields on every call, so after a pass they refer to the last row built, not to
 * any particular position.
 */
package tiantian.eater.nutrition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import tiantian.eater.R;

class IllItemAdapter extends BaseAdapter {
    final IllActivity activity;
    Context context;
    LinearLayout layout;
    String[] names;
    private LayoutInflater mInflater;
    private TextView name;
    TextView creption;
    private TextView creption2;

    public IllItemAdapter(IllActivity illActivity, Context context2,
                          String[] strings) {
        super();
        activity = illActivity;

        mInflater = (LayoutInflater) LayoutInflater.from(context2);
        context = context2;
        names = strings;
    }

    public int getCount() {
        return names.length;
    }

    /**
     * Returns the position itself, boxed, as getItemId also does.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View convertView = mInflater.inflate(R.layout.system_adapter7, viewgroup, false);
        layout = (LinearLayout) convertView.findViewById(R.id.layout);
        name = (TextView) convertView.findViewById(R.id.name);
        creption = (TextView) convertView.findViewById(R.id.creption);
        creption2 = (TextView) convertView.findViewById(R.id.creption2);
        name.setText(names[i]);
        // Both description views are set to GONE, so each row shows only its name.
        creption.setVisibility(View.GONE);
        creption2.setVisibility(View.GONE);
        return convertView;
    }
}

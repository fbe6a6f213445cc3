/*
 * Feeds a list with one row per string in the array given at construction. Each row is inflated
 * from showfoodsadapter and shows its string in the name view.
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

class FoodNameAdapter extends BaseAdapter implements ListAdapter {
    final FdTestActivity activity;
    Context context;
    String[] names;
    private LayoutInflater mInflater;
    private TextView name;

    public FoodNameAdapter(FdTestActivity showMainActivity2, Context context2,
                           String[] strings) {
        super();
        activity = showMainActivity2;
        mInflater = (LayoutInflater) LayoutInflater.from(context2);
        context = context2;
        names = strings;
    }

    public int getCount() {
        return names.length;
    }

    /**
     * Returns the position itself, boxed, not the string, and getItemId does the same; callers
     * that need the name must index names.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * A fresh row is inflated on each call and the passed-in view is not reused. The name field
     * ends up pointing at the text view of the row built most recently.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        View convertView = mInflater.inflate(R.layout.showfoodsadapter, viewgroup,
                false);
        name = (TextView) convertView.findViewById(R.id.name);
        name.setText(names[i]);
        return convertView;
    }
}

/*
 * Shows the activity's foodNames array as a short list, one row per name, inflated from
 * system_adapter10. The array is read through the activity on every call, so a replaced array is
 * picked up the next time the list asks for its count.
 */
package tiantian.eater.nutrition;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class KindAdapter extends BaseAdapter {
    final KindActivity activity;
    Context context;
    private LayoutInflater mInflater;

    public KindAdapter(KindActivity activity, Context arg1) {
        super();
        this.activity = activity;
        mInflater = (LayoutInflater) LayoutInflater.from(arg1);
        context = arg1;
    }

    // shows at most five entries
    public int getCount() {
        // For example, 8 names give 5 rows and 3 names give 3.
        return (activity.foodNames.length <= 5) ? activity.foodNames.length : 5;

    }

    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {

        View convertView = mInflater.inflate(R.layout.system_adapter10, viewgroup, false);
        ((TextView) convertView.findViewById(R.id.name)).setText(activity.foodNames[i]);
        return convertView;
    }
}

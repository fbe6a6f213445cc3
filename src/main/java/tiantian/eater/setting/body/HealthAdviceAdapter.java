/*
 * List adapter that draws one row for each entry of the owning HealthAdviceActivity's adviceFoods
 * array, paired with the detail text at the same index. If a food entry contains the localized
 * forbidden label, its detail text gets a different color; the colors are packed ARGB ints as
 * setTextColor expects.
 */
package tiantian.eater.setting.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;

class HealthAdviceAdapter extends BaseAdapter {
    final HealthAdviceActivity activity;
    String[] details = null;
    String forbiddenLabel;
    private LayoutInflater inflater;

    /**
     * The details array is read by position alongside activity.adviceFoods, so it needs at least
     * as many entries; the forbidden label is looked up once, here.
     */
    public HealthAdviceAdapter(HealthAdviceActivity healthAdviceActivity, Context context, String[] strArr) {
        super();
        this.activity = healthAdviceActivity;
        this.forbiddenLabel = healthAdviceActivity.getString(R.string.forbeidan);
        this.inflater = LayoutInflater.from(context);
        this.details = strArr;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The row count follows the activity's current adviceFoods array, so details has to stay
        // in step with it.
        return this.activity.adviceFoods.length;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on each call; the passed-in view is not used.
        View itemView = this.inflater.inflate(R.layout.alert_name_adapter, viewGroup, false);
        TextView nameView2 = (TextView) itemView.findViewById(R.id.name2);
        TextView nameView3 = (TextView) itemView.findViewById(R.id.name3);
        nameView2.setText("" + this.activity.adviceFoods[i]);
        // entries containing the "forbidden" label are shown in black, others in blue
        if (this.activity.adviceFoods[i].contains(this.forbiddenLabel)) {
            nameView3.setTextColor(-16777216);
        } else {
            nameView3.setTextColor(-16737844);
        }
        nameView3.setText(this.details[i]);
        return itemView;
    }
}

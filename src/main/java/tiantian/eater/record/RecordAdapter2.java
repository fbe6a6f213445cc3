/*
 * Lists the static FoodRecorder.pending foods in SoundSearchActivity. Each row shows the food's
 * category, a signed "荐" score taken from activity.indices at the same position, and a delete icon
 * wired to DeleteClickListener. Rows are rebuilt from the shared list each time they are drawn.
 */
package tiantian.eater.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.nutrition3.FoodRecorder;

public class RecordAdapter2 extends BaseAdapter {
    final SoundSearchActivity activity;
    private LayoutInflater mInflater;
    Context context;

    public RecordAdapter2(SoundSearchActivity activity, Context context) {
        super();
        this.activity = activity;
        mInflater = LayoutInflater.from(context);

        this.context = context;
    }

    @Override
    public int getCount() {

        // Row count follows the static pending list, so a null list gives an empty view instead of
        // a crash.
        return FoodRecorder.pending == null ? 0 : FoodRecorder.pending.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each row's listener
        // captures the current position.
        convertView = mInflater.inflate(R.layout.tao_adapter, parent, false);
        // While the search view is busy, rows are returned blank, so the shared lists are not read
        // during an update.
        if (!activity.searchView.busy) {
            TextView datetext = (TextView) convertView.findViewById(R.id.name);
            TextView amounttext = (TextView) convertView.findViewById(R.id.advice3);


            ImageView delete = (ImageView) convertView.findViewById(R.id.delete);

            datetext.setText(FoodRecorder.pending.get(position).getCategory());

            delete.setOnClickListener(new DeleteClickListener(this, position));


            // activity.indices must have at least as many entries as pending, in the same order,
            // or this lookup fails.
            int n = activity.indices.get(position);
            // Zero and positive scores show with a plus sign, negatives with a minus and absolute
            // value, in two different colors; -3 shows "荐 -3".
            if (n >= 0) {
                amounttext.setText("荐 +" + n);
                amounttext.setTextColor(0xff007f0e);
            } else {
                amounttext.setText("荐 -" + Math.abs(n));
                amounttext.setTextColor(0xffff730a);
            }
        }
        return convertView;
    }


}

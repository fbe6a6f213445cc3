/*
 * Lists the records of a cursor, one row per record. Each row shows column 0 as a name and a
 * per-100 figure built from columns 1 and 2, with a unit chosen by the activity's typeIndex. The
 * constructor walks the whole cursor once to total column 1 and then returns to the first record.
 * getView moves the same cursor to each requested position, so the cursor is shared state and has
 * to stay open while the list is shown.
 */
package tiantian.eater.nutrition;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tiantian.eater.R;
import tiantian.eater.base.nutrition.AppUtils;

class HistoryAdapter extends BaseAdapter {
    final HistoryLineActivity activity;
    String[] dims;
    Cursor mCursor;
    float total;
    private LayoutInflater mInflater;

    /**
     * The trailing int argument is not read here. The cursor must already be open, and its
     * position is changed by this constructor.
     */
    public HistoryAdapter(HistoryLineActivity historyLineactivity,
                          Context context, Cursor cursor, int i) {
        super();
        total = 0.0F;
        activity = historyLineactivity;
        mCursor = cursor;
        mInflater = (LayoutInflater) LayoutInflater.from(context);
        total = 0.0F;
        mCursor.moveToFirst();
        // Sums column 1 over every record: values 12.5 and 7.5 give a total of 20.0, and an empty
        // cursor leaves the total at 0.
        for (int j = 0; j < mCursor.getCount(); j++) {
            total = total + mCursor.getFloat(1);
            mCursor.moveToNext();
        }

        // Returns the cursor to the first record after the summing pass has moved it past the end.
        mCursor.moveToFirst();
        // Unit labels indexed by typeIndex, used only for types 4 and up.
        dims = context.getResources().getStringArray(R.array.typedims);
    }

    public int getCount() {
        return mCursor.getCount();
    }

    /**
     * No item objects or stable ids are exposed: getItem is always null and every id is 0.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {

        View convertView = mInflater.inflate(R.layout.nativefood_adapter, viewgroup, false);

        TextView color = (TextView) convertView.findViewById(R.id.name2);
        TextView percentage = (TextView) convertView.findViewById(R.id.name3);

        // A position beyond the cursor yields a null view; a position in range moves the cursor
        // there before the columns are read.
        if (i >= mCursor.getCount()) {
            convertView = null;
        } else {
            mCursor.moveToPosition(i);
            color.setText(mCursor.getString(0));
            // Column 2 is the divisor. At 0.01 or less the percentage text is left as inflated, so
            // a zero divisor is never used.
            float f = mCursor.getFloat(2);
            // amount per 100 units of the food
            if (f <= 0.01) {

            } else if (activity.typeIndex < 4) {
                // The figure is 100 * column 1 / column 2, rounded to one decimal: 20 over 50
                // gives 40.0. Type 0 appends the kal string, types 1 to 3 the dm_g string and
                // higher types their dims entry, each followed by "/" and dm_moreg.
                if (activity.typeIndex == 0) {
                    percentage.setText((new StringBuilder(String.valueOf(AppUtils
                            .roundOneDecimal((100f * mCursor.getFloat(1)) / f))))
                            .append(activity.getString(R.string.kal)).append("/")
                            .append(activity.getString(R.string.dm_moreg))
                            .toString());
                } else {
                    percentage.setText((new StringBuilder(String.valueOf(AppUtils
                            .roundOneDecimal((100f * mCursor.getFloat(1)) / f))))
                            .append(activity.getString(R.string.dm_g)).append("/")
                            .append(activity.getString(R.string.dm_moreg))
                            .toString());
                }
            } else {
                percentage.setText((new StringBuilder(String
                        .valueOf(AppUtils
                                .roundOneDecimal((100f * mCursor.getFloat(1)) / f))))
                        .append(dims[activity.typeIndex]).append("/")
                        .append(activity.getString(R.string.dm_moreg)).toString());
            }
        }
        return convertView;
    }
}

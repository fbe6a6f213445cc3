package tiantian.eater.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import tiantian.eater.R;

/**
 * 推荐食物列表适配器 | Recommended Foods List Adapter
 * 
 * 功能 | Functionality:
 * - 显示推荐食物名称 | Display recommended food names
 * - 根据顺序显示不同颜色 | Show different colors based on order
 */
class FdsListAdapter extends BaseAdapter implements
        ListAdapter {

    final ShowFdsActivity activity;
    private LayoutInflater inflater;
    Context context;
    String[] items;
    /**
     * Overwritten on every getView call, so it only refers to the most recently built row.
     */
    private TextView nameView;

    /**
     * 构造函数 | Constructor
     *
     * @param ctx 上下文 | Context
     * @param list 食物名称列表 | Food names list
     */
    public FdsListAdapter(
            ShowFdsActivity activity,
            Context ctx, String[] list) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        items = list;
    }

    @Override
    public int getCount() {
        // items must be non-null. Its length is the row count, and an empty array shows no rows.
        return items.length;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position, not the food name. Read items to get the name.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View conv,
            ViewGroup group) {
        // 使用行视图 | Use row view
        View rowView = inflater.inflate(
                R.layout.showfoodsadapter, group,
                false);
        // A new row is inflated on every call and conv is not reused.
        nameView = rowView
                .findViewById(R.id.name);
        // 设置食物名称 | Set food name
        nameView.setText(items[pos]);
        // 根据顺序设置颜色 | Set color based on order
        if (pos < activity.highlightCount) {
            // The first highlightCount rows get one opaque ARGB color and the rest another. A
            // count of 0 highlights nothing.
            nameView.setTextColor(0xff0099cc);
        } else {
            nameView.setTextColor(0xff333333);
        }
        return rowView;
    }
}

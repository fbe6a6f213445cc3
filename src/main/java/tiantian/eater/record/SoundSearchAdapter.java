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
 * 声音搜索适配器 | Sound Search Adapter
 * 
 * 功能 | Functionality:
 * - 显示食物名称列表 | Display food name list
 */
class SoundSearchAdapter extends BaseAdapter implements
        ListAdapter {

    final SoundSearchActivity activity;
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
    public SoundSearchAdapter(
            SoundSearchActivity activity,
            Context ctx, String[] list) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        items = list;
    }

    @Override
    public int getCount() {
        // items must be non-null. An empty array shows no rows.
        return items.length;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position, not the text. Read items to get the name.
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
        // A new row is inflated on every call and conv is not reused. Unlike FdsListAdapter, no
        // row is highlighted.
        nameView = rowView
                .findViewById(R.id.name);
        // 设置食物名称 | Set food name
        nameView.setText(items[pos]);
        return rowView;
    }
}

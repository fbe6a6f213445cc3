package tiantian.eater.record;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import tiantian.eater.R;

/**
 * 食物游标适配器 | Food Cursor Adapter
 * 
 * 功能 | Functionality:
 * - 根据栏目显示单位标签 | Show unit labels based on column
 * - 显示食物重量 | Display food weight
 */
class FoodCursorAdapter extends CursorAdapter {

    final ShowFoodByColActivity activity;
    private LayoutInflater inflater;
    String gramLabel;
    String unitName;

    /**
     * 构造函数 | Constructor
     *
     * @param ctx 上下文 | Context
     * @param flags 标志 | Flags
     */
    public FoodCursorAdapter(
            ShowFoodByColActivity activity,
            Context ctx, Cursor cursor, int flags) {
        // The two-argument CursorAdapter constructor turns on auto-requery. flags is accepted but
        // not passed on.
        super(ctx, cursor);
        // activity.position and typeDims must be ready before this point. unitName is read once
        // here and is not refreshed if the column changes.
        this.activity = activity;
        inflater = LayoutInflater.from(ctx);
        // 获取当前栏目的单位名称 | Get current column's unit name
        unitName = activity.typeDims[activity.position];
        // 获取克字符串 | Get gram string
        gramLabel = ctx.getString(R.string.dm_g);
    }

    /**
     * 绑定视图数据 | Bind View Data
     *
     * @param v 视图 | View
     * @param context 上下文 | Context
     * @param cursor 游标 | Cursor
     */
    @Override
    public void bindView(View v, Context context,
            Cursor cursor) {
        // 获取视图持有者 | Get view holder
        ItemViewHolder holder = (ItemViewHolder) v
                .getTag();

        // 设置食物标题 | Set food title
        holder.title.setText(cursor.getString(0));
        // 根据栏目设置重量显示 | Set weight display based on column
        if (activity.position == -2) {
            // Cursor columns used: 0 title, 1 value, 3 reference weight. Column 2 is not read.
            // Column -2 hides the detail line, and GONE also removes its space.
            holder.detail.setVisibility(View.GONE);
        } else if (activity.position < 4) {
            // Text is value, unit, "/", reference weight, then gramLabel. Value 12, unit kcal and
            // weight 100 give "12kcal/100" followed by the gram label.
            holder.detail.setText(cursor
                    .getString(1)
                    + activity.unitNames[activity.position]
                    + "/"
                    + cursor.getString(3)
                    + gramLabel);
        } else {
            // Columns 4 and above all share the single unitName picked when the adapter was built.
            holder.detail.setText(cursor
                    .getString(1)
                    + unitName
                    + "/"
                    + cursor.getString(3)
                    + gramLabel);
        }
    }

    /**
     * 获取视图 | Get View
     *
     * @param pos 位置 | Position
     * @param conv 重用视图 | Reusable view
     * @param group 父容器 | Parent container
     */
    @Override
    public View getView(int pos, View conv,
            ViewGroup group) {
        // 返回父类视图 | Return parent view
        return super.getView(pos, conv, group);
    }

    /**
     * 创建新视图 | Create New View
     *
     * @param context 上下文 | Context
     * @param cursor 游标 | Cursor
     * @param parent 父容器 | Parent container
     */
    @Override
    public View newView(Context context,
            Cursor cursor, ViewGroup parent) {
        // 创建列表项视图 | Create list item view
        View rowView = inflater.inflate(
                R.layout.nutrition_sort_adapter, parent,
                false);
        // The holder is kept as the row tag so bindView reaches both text views without searching
        // again.
        ItemViewHolder holder = new ItemViewHolder();
        // 绑定视图元素 | Bind view elements
        holder.title = rowView
                .findViewById(R.id.name2);
        holder.detail = rowView
                .findViewById(R.id.name3);
        // 设置视图持有者 | Set view holder
        rowView.setTag(holder);
        return rowView;
    }
}

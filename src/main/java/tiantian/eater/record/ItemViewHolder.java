package tiantian.eater.record;

import android.widget.TextView;

/**
 * 列表项视图持有者 | List Item View Holder
 * 
 * 存储列表项的视图元素 | Stores view elements of a list item
 */
final class ItemViewHolder {
    /** 标题视图 | Title view */
    TextView title;

    /** 详情视图 | Detail view */
    TextView detail;
}

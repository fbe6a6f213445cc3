package tiantian.eater.record;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * 选择器项点击监听器 | Picker Item Click Listener
 * 
 * 功能 | Functionality:
 * - 处理选择器项点击 | Handle picker item click
 */
class PickerItemClickListener implements AdapterView.OnItemClickListener {

    final SoundSearchActivity activity;
    private final Dialog dialog;
    private final String[] items;

    PickerItemClickListener(SoundSearchActivity activity,
            String[] items, Dialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    /**
     * position indexes the array given at construction, so that array must match the shown list.
     * The dialog is cancelled after the selection is passed on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        // 设置选中项 | Set selected item
        activity.searchView
                .searchKeyword(items[position]);
        // 关闭对话框 | Close dialog
        dialog.cancel();
    }
}

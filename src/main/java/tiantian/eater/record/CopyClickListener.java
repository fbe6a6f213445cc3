/*
 * On a click, shows the image whose address is kept in the current food's note, through
 * AppUtils.showImage; a null or empty note does nothing.
 */
package tiantian.eater.record;

import android.view.View;

import tiantian.eater.base.nutrition.AppUtils;

/** 复制按钮监听器 | Copy Button Click Listener */
class CopyClickListener implements View.OnClickListener {

    final PhotoRecordActivity activity;

    CopyClickListener(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 图片地址非空时才处理 | Only handle a non-empty image address
        if (activity.food.note != null
                && !activity.food.note.equals("")) {
            AppUtils.showImage(
                    activity.food.note,
                    activity);
        }
    }
}

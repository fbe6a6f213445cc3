package tiantian.eater.base.nutrition;

import android.content.Intent;
import android.net.Uri;

/**
 * 图片选择监听器接口
 * 用于处理图片Uri和意图回调
 */
public interface ImageSelectionListener {
    /**
     * 处理选中的图片Uri
     *
     * @param uri   图片的Uri地址
     * @param index 附带的整数参数
     */
    void handleUri(Uri uri, int index);

    /**
     * 处理图片选择结果的意图
     *
     * @param data 包含选择结果的意图数据
     */
    void handleIntent(Intent data);
}

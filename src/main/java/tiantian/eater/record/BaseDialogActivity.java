package tiantian.eater.record;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基础对话框Activity | Base Dialog Activity
 * 
 * 功能 | Functionality:
 * - 提供统一的对话框样式 | Provide unified dialog style
 * - 设置窗口参数 | Set window parameters
 */
public abstract class BaseDialogActivity extends Activity {
    /**
     * 初始化视图 | Initialize views
     */
    public abstract void initViews();

    /**
     * 创建Activity | Create Activity
     *
     * @param savedInstanceState 保存的状态 | Saved instance state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set. That is why initViews, which
        // sets content, runs after it.
        super.onCreate(savedInstanceState);
        // 不显示标题 | No title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 初始化视图 | Initialize views
        initViews();

        // Height is 280 dp in pixels, e.g. density 2.0 gives 560 px. Width is the full screen
        // width.
        float scale = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();

        // 将280dp转换为像素 | Convert 280dp to pixels
        params.height = (int) (280 * scale);
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.alpha = 1.0f;
        params.dimAmount = 0.3f;
        getWindow().setAttributes(params);
        // The window sits on the bottom edge, with the area behind dimmed by 0.3.
        getWindow().setGravity(Gravity.BOTTOM);

    }
}

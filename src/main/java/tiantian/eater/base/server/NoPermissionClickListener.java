/*
 * Click handler that shows a short toast saying there is no permission yet and the paid version
 * should be downloaded.
 */
package tiantian.eater.base.server;

import android.view.View;
import android.widget.Toast;

class NoPermissionClickListener implements View.OnClickListener {
    NoPermissionClickListener(FoodComment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, "暂无权限，请下载付费版", Toast.LENGTH_SHORT).show();
    }

    private final FoodComment activity;
}

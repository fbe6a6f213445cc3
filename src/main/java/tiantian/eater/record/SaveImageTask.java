package tiantian.eater.record;

import android.os.AsyncTask;

/** 保存图片任务 | Save Image Task */
class SaveImageTask extends
        AsyncTask<String, Integer, String> {

    final PhotoRecordActivity activity;

    SaveImageTask(PhotoRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {
        // 在后台处理当前图片 | Process current image in background
        if (activity.photo != null) {
            // Runs on a background thread. A null bitmap skips saving, and the task still
            // completes.
            activity.photoView.saveBitmap(activity.photo);
        }
        // onPostExecute ignores this empty result.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // 隐藏进度对话框并显示图片 | Hide progress dialog and show image
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        // onPostExecute runs on the UI thread, so the views are updated here only after the save
        // has finished.
        if (activity.photo != null) {
            activity.photoView
                    .setImageBitmap(activity.photo);
            activity.debugView
                    .setText(activity.photoView.imagePath);
        }
    }

    @Override
    protected void onPreExecute() {
        // 显示等待对话框 | Show wait dialog
        activity.showLoadingDialog();
    }
}

package tiantian.eater.base.nutrition;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tiantian.eater.base.server.ServerApi;

/**
 * Posts "user_id=<serial><prefix>_<record>", with the record text URL-encoded.
 */
class SendRecordThread extends Thread {
    private final String record;

    SendRecordThread(String record) {
        this.record = record;
    }

    @Override
    public void run() {
        String diary;
        try {
            diary = "user_id=" + AppUtils.getSerial() + AppUtils.tagPrefix + "_" + URLEncoder.encode(record, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        ServerApi serverApi = new ServerApi();
        serverApi.addDiary(diary);
    }
}

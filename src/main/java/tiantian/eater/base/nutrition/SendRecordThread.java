package tiantian.eater.base.nutrition;

import tiantian.eater.base.server.ServerApi;

/**
 * Posts "user_id=<serial><prefix>_<record>", with the record text appended as given.
 */
class SendRecordThread extends Thread {
    private final String record;

    SendRecordThread(String record) {
        this.record = record;
    }

    @Override
    public void run() {
        String diary = "user_id=" + AppUtils.getSerial() + AppUtils.tagPrefix + "_" + record;
        ServerApi serverApi = new ServerApi();
        serverApi.addDiary(diary);
    }
}

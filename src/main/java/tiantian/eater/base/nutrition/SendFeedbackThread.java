package tiantian.eater.base.nutrition;

import tiantian.eater.base.server.ServerApi;

/**
 * Posts "user_id=<serial><prefix>_<feedback>", with the feedback text appended as given.
 */
class SendFeedbackThread extends Thread {
    private final String feedback;

    SendFeedbackThread(String feedback) {
        this.feedback = feedback;
    }

    @Override
    public void run() {
        String diary = "user_id=" + AppUtils.getSerial() + AppUtils.tagPrefix + "_" + feedback;
        ServerApi serverApi = new ServerApi();
        serverApi.addDiary(diary);
    }
}

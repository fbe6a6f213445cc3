package tiantian.eater.base.nutrition;

import tiantian.eater.base.server.ServerApi;

/**
 * Sends one diary string through ServerApi.addDiary off the caller's thread.
 */
class UserIdPostThread extends Thread {
    private final String diary;

    UserIdPostThread(String diary) {
        this.diary = diary;
    }

    @Override
    public void run() {
        ServerApi serverApi = new ServerApi();
        serverApi.addDiary(diary);
    }
}

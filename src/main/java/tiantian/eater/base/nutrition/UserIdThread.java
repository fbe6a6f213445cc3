package tiantian.eater.base.nutrition;

/**
 * Prefixes the uuid with "333-" and hands the post to a second thread.
 */
class UserIdThread extends Thread {
    private final String uuid;

    UserIdThread(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void run() {
        String diary = "user_id=333-" + uuid;
        UserIdPostThread userIdPostThread = new UserIdPostThread(diary);
        userIdPostThread.start();
    }
}

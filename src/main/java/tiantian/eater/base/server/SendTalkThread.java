/*
 * Off the UI thread, submits content for user through queryByName, and runs activity.loadThread on
 * activity.executor only when that call returns true.
 */
package tiantian.eater.base.server;

class SendTalkThread extends Thread {
    final TalkActivity activity;
    private final String content;
    private final String user;

    SendTalkThread(TalkActivity activity, String user2, String content) {
        this.activity = activity;
        this.user = user2;
        this.content = content;
    }

    public void run() {
        if (new ServerApi().queryByName(this.user, this.content)) {
            activity.executor.execute(activity.loadThread);
        }
    }
}

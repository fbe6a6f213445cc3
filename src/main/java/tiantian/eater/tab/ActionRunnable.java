/*
 * Wraps a LongClickListener so that running it calls startStep on that listener's activity.
 */
package tiantian.eater.tab;

class ActionRunnable implements Runnable {
    final LongClickListener host;

    ActionRunnable(LongClickListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.startStep();
    }
}

/*
 * Joins fansData into "_"-terminated tokens, so ["a","b"] becomes "a_b_". It shows the count plus
 * "人" in meCareView and saves the joined string as the stored follow list.
 */
package tiantian.eater.base.server;

import tiantian.eater.base.storage.UserProfile;

class NameListUpdater implements Runnable {
    final NameListThread worker;

    NameListUpdater(NameListThread worker) {
        this.worker = worker;
    }

    public void run() {
        String fansNames = "";
        for (int j = 0; j < worker.activity.fansData.size(); j++) {
            fansNames = new StringBuilder(String.valueOf(fansNames)).append(worker.activity.fansData.get(j)).append("_").toString();
        }
        worker.activity.meCareView.setText(new StringBuilder(String.valueOf(worker.activity.fansData.size())).append("人").toString());
        new UserProfile(worker.activity).saveFollowList(fansNames);
    }
}

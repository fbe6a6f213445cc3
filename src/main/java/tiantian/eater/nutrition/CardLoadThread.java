package tiantian.eater.nutrition;

import java.util.ArrayList;
import java.util.List;

import tiantian.eater.base.nutrition.AppUtils;
import tiantian.eater.base.server.ServerApi;

/**
 * Background thread that fetches records, keeps only entries containing "_", and hands the result
 * to the activity's UI handler.
 */
class CardLoadThread extends Thread {

    final MorningActivity activity;
    /** Built here and handed to the activity on the UI thread, so the list never reads it half-built. */
    String[][] shareRecords;

    CardLoadThread(MorningActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Object[] strings;
        int row = 0;
        ServerApi sa = new ServerApi();
        List<String> ls = new ArrayList<>();
        // The argument is 10 plus the meal slot; for example, slot 2 requests 12.
        String[] params = sa.fetchStateList(10 + AppUtils.getMealSlot());
        if (params != null) {
            for (String param : params) {
                if (param != null && param.contains("_")) {
                    ls.add(param);
                }
            }
        }
        if (ls.size() > 0) {
            strings = ls.toArray();
            // At most six records are shown, each split into seven fields
            if (strings.length > 6) {
                row = 6;
            } else {
                row = strings.length;
            }
            this.shareRecords = new String[row][7];
            for (int i = 0; i < row; i++) {
                this.shareRecords[i] = ((String) strings[i]).split("_");
            }
        }
        // This is posted even when nothing qualified. In that case shareRecords is left as it was,
        // and the runnable decides what to show.
        this.activity.handler.post(new CardLoadDoneRunnable(this));
    }

}

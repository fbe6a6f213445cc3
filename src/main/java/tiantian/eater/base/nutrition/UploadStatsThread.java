package tiantian.eater.base.nutrition;

import android.content.Context;

import tiantian.eater.base.server.ServerApi;
import tiantian.eater.base.storage.UserProfile;

/**
 * Posts the user id string together with the drained timeline, then sends the counters and clears
 * them.
 */
class UploadStatsThread extends Thread {
    private final Context context;

    UploadStatsThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String inputDiary = "";
        UserProfile userProfile = new UserProfile(context);
        String uuid = AppUtils.getSerial() + AppUtils.tagPrefix;
        String diary = "";
        // only the first ten counters are reported
        for (int i = 0; i < 10; i++) {
            diary += "p" + i + "=" + ParamHolder.params[i];
            if (i < 9) {
                diary += "&";
            }
        }
        inputDiary = diary;
        float[] profile = userProfile.getFloatStats();
        // Casts truncate: 170.6 gives "h170".
        uuid += "h" + (int) profile[0];
        uuid += "w" + (int) profile[1];
        uuid += "a" + (int) profile[5];
        diary = "user_id=" + uuid + "a" + (int) profile[2] + "_" + AppUtils.drainTimeline();
        ServerApi serverApi = new ServerApi();
        serverApi.addDiary(diary);
        serverApi.fetchUserData(inputDiary);
        // Clears all sixteen counters, including slots 10–15, which are not sent here.
        for (int i = 0; i < ParamHolder.params.length; i++) {
            ParamHolder.params[i] = 0;
        }

    }
}

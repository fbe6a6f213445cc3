package tiantian.eater.base.nutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;
import java.math.BigDecimal;
import java.util.TreeMap;

import tiantian.eater.R;
import tiantian.eater.base.storage.UserProfile;

/**
 * Static helpers for rounding, profile-based scaling, styled text, clock-based meal slots and
 * background uploads.
 */
public class AppUtils {

    public static boolean debugMode = false;
    public static String tagPrefix = "E_";

    public static float scale = 1.0f;

    /**
     * Keyed by millisecond, so two calls in the same millisecond keep only the later value. The
     * TreeMap keeps entries in time order for drainTimeline.
     */
    public static TreeMap<Long, String> timeline = new TreeMap<>();

    /**
     * BigDecimal(float) takes the exact binary value, so 0.05f (slightly above 0.05) rounds to
     * 0.1. NaN or infinity throws NumberFormatException.
     */
    public static float roundOneDecimal(float x) {
        BigDecimal b = new BigDecimal(x);
        float f = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        return f;
    }

    /**
     * A negative decimalPlaces rounds to tens or hundreds: 125 with -1 gives 130.
     */
    public static float roundToDecimals(float x, int decimalPlaces) {
        BigDecimal b = new BigDecimal(x);
        float f = b.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).floatValue();
        return f;
    }

    /**
     * Compares index 3 of the int stats, an int, against fractional bounds. So 15 or less gives 0,
     * 16–18 gives ×0.18, 19 gives ×0.28, 20–22 gives ×0.6, 23–24 leaves the value unchanged, 25–26
     * gives ×1.04, 27–28 gives ×1.1 and above 28 gives ×1.14. Example: stat 25 and value 100 give
     * 104.
     */
    public static float adjustByBodyFatLow(float value, Context context) {
        UserProfile userProfile = new UserProfile(context);
        int[] clonedProfile = userProfile.getIntStats();
        if (clonedProfile[3] < 15.5f) {
            value = 0.0f;
        } else if (clonedProfile[3] < 18.5f) {
            value *= 0.18f;
        } else if (clonedProfile[3] < 20) {
            value *= 0.28f;
        } else if (clonedProfile[3] < 22.6) {
            value *= 0.6f;
        } else {
            if (clonedProfile[3] > 28) {
                value *= 1.14f;
            } else if (clonedProfile[3] > 26) {
                value *= 1.1f;
            } else if (clonedProfile[3] > 24) {
                value *= 1.04f;
            }
        }
        return value;
    }

    public static float adjustByBodyFatHigh(float value, Context context) {
        UserProfile userProfile = new UserProfile(context);
        int[] clonedProfile = userProfile.getIntStats();
        // Below 15.5 the result is the fixed 0.26 whatever the input value.
        if (clonedProfile[3] < 15.5f) {
            value = 0.26f;
        } else if (clonedProfile[3] < 18.5f) {
            value *= 0.21f;
        } else if (clonedProfile[3] < 20) {
            value *= 0.38f;
        } else if (clonedProfile[3] < 22.6) {
            value *= 0.66f;
        } else {
            if (clonedProfile[3] > 28) {
                value *= 1.16f;
            } else if (clonedProfile[3] > 26) {
                value *= 1.14f;
            } else if (clonedProfile[3] > 24) {
                value *= 1.09f;
            }
        }
        return value;
    }

    /**
     * The size is in pixels. Unlike createColorSpan, the indices are passed straight to setSpan,
     * which throws when they fall outside the text.
     */
    public static SpannableStringBuilder createSizeSpan(String str, int start, int end, int size) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size);
        spannableStringBuilder.setSpan(absoluteSizeSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Time.month is zero-based, hence +1. The month is padded to two digits and the day is not:
     * month 3, day 5 give "03" and "5". Uses the device's local time zone.
     */
    public static String getTodayDate() {
        Time time = new Time();
        time.setToNow();
        String day = time.monthDay + "";
        String mon = (time.month + 1) + "";
        if (mon.length() == 1) {
            mon = "0" + mon;
        }
        String year = time.year + "";
        String date = year + "." + mon + "." + day;
        return date;
    }

    /**
     * Returns at once; the post is made two threads away.
     */
    public static void sendUserId(Activity activity, String uuid) {
        UserIdThread userIdThread = new UserIdThread(uuid);
        userIdThread.start();
    }

    public static void uploadStats(Context context) {
        UploadStatsThread uploadStatsThread = new UploadStatsThread(context);
        uploadStatsThread.start();
    }

    public static void sendRecord(Context context, String record) {
        SendRecordThread sendRecordThread = new SendRecordThread(record);
        sendRecordThread.start();
    }

    public static void recordTime(String date) {
        Long time = System.currentTimeMillis();
        timeline.put(time, date);
    }

    /**
     * show() comes first so that the custom layout set on the window replaces the dialog's own
     * content. A null or missing path leaves the image empty.
     */
    public static void showImage(String path, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.pic_alert);
        ImageView img = (ImageView) window.findViewById(R.id.image);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                img.setImageURI(Uri.fromFile(file));
            }
        }
    }

    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3 and -2.4 gives -2. The cast truncates
     * toward zero, hence the split by sign. NaN gives 0.
     */
    public static int roundToInt(float value) {
        if (value > 0.0f) {
            return (int) (value + 0.5f);
        }
        if (value < 0.0f) {
            return (int) (value - 0.5f);
        }
        return (int) value;
    }

    public static SpannableStringBuilder createColorSpan(String str, int color,
                                                         int start, int end) {
        SpannableStringBuilder spannableStringBuilder = new
                SpannableStringBuilder(str);

        //Validate string index explicitly
        if (start >= 0 && end > start && end <= str.length()) {
            ForegroundColorSpan redspan = new ForegroundColorSpan(color);
            spannableStringBuilder.setSpan(redspan, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static String getTodayDateLabel() {
        Time time = new Time();
        time.setToNow();
        String day = time.monthDay + "";
        String mon = (time.month + 1) + "";
        if (mon.length() == 1) {
            mon = "0" + mon;
        }
        String year = time.year + "";
        String date = year + "." + mon + "." + day;
        return date;
    }

    public static String stripPunctuation(String text) {
        // Each character inside the brackets is deleted on its own; multi-character marks are just
        // their characters listed.
        text = text.replaceAll("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%" +
                "……&*（）——+|{}【】‘；：”“’。，、？|-]", "");
        return text;
    }

    public static void sendFeedback(Context context, String feedback) {
        SendFeedbackThread sendFeedbackThread = new SendFeedbackThread(feedback);
        sendFeedbackThread. start();
    }

    /**
     * A connection still being set up counts as available. Only Wi-Fi and mobile types are
     * checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo
                (ConnectivityManager.TYPE_WIFI);
        boolean mWifi = wifiNetworkInfo != null && wifiNetworkInfo.isConnectedOrConnecting();
        NetworkInfo mobNetworkInfo = cm.getNetworkInfo
                (ConnectivityManager.TYPE_MOBILE);
        boolean mMobile = mobNetworkInfo != null && mobNetworkInfo.isConnectedOrConnecting();
        if (mWifi || mMobile) {
            return true;
        }
        return false;
    }

    /**
     * Joins entries in time order, each followed by "_", then empties the map. An empty map gives
     * "".
     */
    public static String drainTimeline() {
        String masterStr = "";
        for (Long key : AppUtils.timeline.keySet()) {
            masterStr += AppUtils.timeline.get(key) + "_";
        }
        AppUtils.timeline.clear();
        return masterStr;
    }

    /**
     * None of these three characters is special in a regex, so replaceAll replaces them literally.
     */
    public static String replaceSeparators(String content) {
        if (content.contains(";")) {
            content = content.replaceAll(";", " ");
        }
        if (content.contains("_")) {
            content = content.replaceAll("_", " ");
        }
        if(content.contains("~")) {
            content = content.replaceAll("~", " ");
        }
        return content;
    }

    /**
     * Hours 0–10, 11–15 and 16–23 map to the three labels. getMealIndex and getMealSlot use the
     * same bounds for 0, 1 and 2.
     */
    public static String getMealName() {
        Time time = new Time();
        time.setToNow();
        int hh = time.hour;
        String mealName;
        if (hh <= 10) {
            mealName = "早餐";
        } else if (hh >= 16) {
            mealName = "晚餐";
        } else {
            mealName = "午餐";
        }
        return mealName;
    }

    public static int getMealIndex() {
        Time time = new Time();
        time.setToNow();
        int hh = time.hour;
        int index;
        if (hh <= 10) {
            index = 0;
        } else if (hh > 10 && hh <= 15) {
            index = 1;
        } else {
            index = 2;
        }
        return index;
    }

    public static String getSerial() {
        String serial = "serial";
        try {
            // Any failure falls back to the literal "serial", so every device where the lookup
            // fails reports the same id.
            serial = Build.class.getField("SERIAL").get(null).toString();
        } catch (Exception e) {
        }
        return serial;
    }

    public static int getMealSlot() {
        Time time = new Time();
        time.setToNow();
        int hh = time.hour;
        int index = 0;
        if (hh <= 15 && hh > 10) {
            index = 1;
        } else if (hh > 15) {
            index = 2;
        }
        return index;
    }
}

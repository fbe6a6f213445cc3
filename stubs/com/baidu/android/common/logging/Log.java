/* Stand-in for Baidu's logging class (not served by any registry): hands on to android.util.Log. */
package com.baidu.android.common.logging;

public class Log {

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}

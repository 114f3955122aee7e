/*
 * Adds an error-log overload that takes a Throwable; String.valueOf turns a null message into
 * "null".
 */
package com.midenix.dongxin.util;

import android.util.Log;

/**
 * 应用内的日志入口，与公共库的LogUtil相同
 */
public class LogUtil extends com.flyup.common.utils.LogUtil {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

/*
 * Logs a tagged wall-clock start time in milliseconds at debug level.
 */
package com.flyup.common.utils;

/**
 * 记录某一过程开始的时间点
 */
public class TimeStamper {

    public static void star(String tag) {
        LogUtil.d("TimeStamper", tag + " start at " + System.currentTimeMillis());
    }
}

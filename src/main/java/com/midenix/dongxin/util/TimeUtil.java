/*
 * Formats the current device time as a day-precision yyyy-MM-dd string and drops the time of day.
 */
package com.midenix.dongxin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 今天的日期，如 2024-05-20 */
    public static String getRoughDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}

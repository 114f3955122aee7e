/*
 * Null-tolerant string helpers; compareDiff("a","a","b") returns "b", and any self that does not
 * equal first returns first.
 */
package com.flyup.common.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 返回first与second中和self不同的那一个
     */
    public static String compareDiff(String self, String first, String second) {
        return self != null && self.equals(first) ? second : first;
    }
}

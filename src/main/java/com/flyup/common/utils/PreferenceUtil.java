/*
 * Reads and writes plain string settings in the private config SharedPreferences file, reached
 * through the context that UIUtils.init stored.
 */
package com.flyup.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的普通配置
 */
public class PreferenceUtil {

    private static final String NAME = "config";

    private static SharedPreferences getPreferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk when the call returns.
        getPreferences().edit().putString(key, value).commit();
    }
}

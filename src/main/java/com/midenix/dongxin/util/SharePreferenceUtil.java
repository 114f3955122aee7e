/*
 * Wraps one private SharedPreferences file named share_data. Writes use apply, so they return
 * before the data reaches disk. The WithUserId variants put the logged-in user id in front of the
 * key, so accounts on one device keep separate values; pay status and plain keys are shared by all
 * accounts.
 */
package com.midenix.dongxin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;

/**
 * 应用数据的SharedPreferences；WithUserId的键前加当前用户id
 */
public class SharePreferenceUtil {

    private static final String NAME = "share_data";
    private static final String KEY_PAY_STATUS = "pay_status";

    /**
     * Looked up from the application context on every call; the platform caches the instance for
     * each name.
     */
    private static SharedPreferences getPreferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return UserPreference.getUserId();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void saveStringWithUserId(String key, String value) {
        // Plain concatenation with no separator: user id 123 and key MEET_LAST_PUSH_DAY give
        // 123MEET_LAST_PUSH_DAY.
        saveString(getUserId() + key, value);
    }

    public static void saveLongWithUserId(String key, long value) {
        getPreferences().edit().putLong(getUserId() + key, value).apply();
    }

    public static int getPayStatus() {
        // Returns 0 when no status has ever been saved.
        return getPreferences().getInt(KEY_PAY_STATUS, 0);
    }

    public static void savePayStatus(int status) {
        getPreferences().edit().putInt(KEY_PAY_STATUS, status).apply();
    }
}

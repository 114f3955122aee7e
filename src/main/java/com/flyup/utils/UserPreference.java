/*
 * Stores the signed-in user's id, token and sex in the private user SharedPreferences file; the id
 * here is also the owner id that ContactsDao scopes its rows by.
 */
package com.flyup.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.flyup.common.utils.UIUtils;

/**
 * 当前登录用户的id与token
 */
public class UserPreference {

    private static final String NAME = "user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SEX = "sex";

    private static SharedPreferences getPreferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        // Returns an empty string, not null, when no user has been saved.
        return getPreferences().getString(KEY_USER_ID, "");
    }

    public static String getCurrentToken() {
        return getPreferences().getString(KEY_TOKEN, "");
    }

    public static void saveUser(String userId, String token) {
        // Id and token go into one commit, so both are written together.
        getPreferences().edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).commit();
    }

    /** 性别随用户保存，应用重启时先用它 */
    public static int getSex() {
        // Returns 0 when no sex has been saved.
        return getPreferences().getInt(KEY_SEX, 0);
    }

    public static void saveSex(int sex) {
        getPreferences().edit().putInt(KEY_SEX, sex).commit();
    }
}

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

    private static SharedPreferences getPreferences() {
        return UIUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return getPreferences().getString(KEY_USER_ID, "");
    }

    public static String getCurrentToken() {
        return getPreferences().getString(KEY_TOKEN, "");
    }

    public static void saveUser(String userId, String token) {
        getPreferences().edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).commit();
    }
}

/*
 * Application entry point that sets up the global helpers and builds the in-memory current user
 * from saved preferences before any component runs.
 */
package com.midenix.dongxin.application;

import android.app.Application;

import com.flyup.common.utils.UIUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.dao.DatabaseHelper;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.util.Constants;

public class MyApplication extends Application {

    private static MyApplication instance;

    /** 聊天页是否在前台 */
    public static boolean isChatPage;

    private User user;
    private UserView userView;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.START_APP_TIME = System.currentTimeMillis();
        // UIUtils.init must come before the UserPreference reads below, since UserPreference gets
        // its context from UIUtils.
        UIUtils.init(this);
        DatabaseHelper.init(this);
        user = new User();
        user.setUserId(UserPreference.getUserId());
        user.setSex(UserPreference.getSex());
        // userView is filled from the same saved id and sex, so both objects match until
        // setUserView replaces it.
        userView = new UserView();
        userView.setUserId(user.getUserId());
        userView.setSex(user.getSex());
    }

    public User getUser_2() {
        return user;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }
}

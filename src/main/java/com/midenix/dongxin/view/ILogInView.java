/*
 * The login screen contract. The presenter reads the phone, password and third-party id from it,
 * and drives toasts and navigation through it.
 */
package com.midenix.dongxin.view;

import android.app.Activity;

/**
 * 登录界面：LogInPresenter从这里读取账号密码并回报结果
 */
public interface ILogInView {

    String getPhone();

    String getPwd();

    String getThirdPartyId();

    void showToast(String msg);

    void startLogin();

    void startHome();

    /** 登录成功后进入下一个界面 */
    void moveToNext(Class<? extends Activity> clazz);

    void thirdPartyLogin();
}

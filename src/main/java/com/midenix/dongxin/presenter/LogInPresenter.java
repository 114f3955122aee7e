/*
 * Logs in with the phone and password read from the view. On success it saves the returned user id
 * and token, sets the id on both in-memory user objects and moves to the home screen. Server
 * rejections and network failures close the progress dialog and show a toast. A static helper
 * reloads the current user's profile through a throwaway presenter, then broadcasts so open
 * screens redraw.
 */
package com.midenix.dongxin.presenter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.RegistResponse;
import com.midenix.dongxin.model.response.UserDataResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.view.ILogInView;

/**
 * 账号密码登录；loadUserDatas重新拉取当前登录用户的资料
 */
public class LogInPresenter extends Presenter {

    private final ILogInView view;

    public LogInPresenter(ILogInView view) {
        this.view = view;
    }

    public void login() {
        // Passes itself as the callback, so the result arrives in onSuccess or onFailure below.
        NetworkDataApi.getInstance().login(view.getPhone(), view.getPwd(), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Does nothing further when the base class already handled the response (an expired token)
        // or when it belongs to another request.
        if (!super.onSuccess(url, response) && url == NetWorkConstants.URL_LOGIN) {
            if (response.isSuccessful()) {
                RegistResponse login = (RegistResponse) response;
                // 与注册成功一样登录
                UserPreference.saveUser(login.getUserId(), login.getToken());
                // Both copies held by MyApplication get the new id, so each of them reflects the
                // logged-in user.
                MyApplication.getInstance().getUser_2().setUserId(login.getUserId());
                MyApplication.getInstance().getUserView().setUserId(login.getUserId());
                view.moveToNext(OneHomeActivity.class);
            } else {
                DialogUtils.closeProgressFragment();
                view.showToast(response.getMsg());
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // Closes the progress dialog on network failure even when none is showing, which
        // closeProgressFragment tolerates.
        DialogUtils.closeProgressFragment();
        view.showToast("网络异常，请稍后再试");
        return super.onFailure(url, error);
    }

    /** 重新拉取当前登录用户的资料（如付费后的vipLevel） */
    public static void loadUserDatas() {
        NetworkDataApi.getInstance().getUserData(new Presenter() {
            @Override
            public boolean onSuccess(String url, BaseResponse response) {
                // Only a successful response not claimed by the base class updates sex, vipLevel
                // and nickname; otherwise the cached user stays as it was.
                if (!super.onSuccess(url, response) && response.isSuccessful()) {
                    User data = ((UserDataResponse) response).getUser();
                    User user = MyApplication.getInstance().getUser_2();
                    user.setSex(data.getSex());
                    user.setVipLevel(data.getVipLevel());
                    user.setNickname(data.getNickname());
                    MyApplication.getInstance().getUserView().setSex(data.getSex());
                    UserPreference.saveSex(data.getSex());
                    // 我的空间与聊天页收到后按新的会员等级刷新
                    LocalBroadcastManager.getInstance(UIUtils.getContext())
                            .sendBroadcast(new Intent("com.dongxin.WX_PAY_UI_SUCCESS"));
                }
                return true;
            }
        });
    }
}

/*
 * Registers a new account from the profile form and looks up an account already registered on this
 * device, reporting both results to the attached FullInfoV2View. A successful registration logs
 * the user in: it saves the id and token and fills the in-memory user with the submitted sex and
 * nickname. When no view is attached, results are dropped.
 */
package com.midenix.dongxin.registlogin.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.bean.User;
import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.RegistResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.registlogin.view.FullInfoV2View;

public class FullInfoV2Presneter extends MvpBasePresenter<FullInfoV2View> {

    /**
     * Kept from the last registSCV2 call because the success handler needs them; a second call
     * before the first answer overwrites them.
     */
    private String nickName;
    private int sex;

    public void registSCV2(String nickName, String birthday, int sex, String phoneNum, int provinceId, int cityId,
                           int degreeId) {
        this.nickName = nickName;
        this.sex = sex;
        NetworkDataApi.getInstance().registSCV2(nickName, birthday, sex, phoneNum, provinceId, cityId, degreeId, this);
    }

    /** 本机注册过的账号 */
    public void getUserByDeviceId() {
        NetworkDataApi.getInstance().getUserByDeviceId(this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response) && isViewAttached()) {
            if (url == NetWorkConstants.URL_USER_REGISTERSCV2) {
                if (response.isSuccessful()) {
                    RegistResponse regist = (RegistResponse) response;
                    // 注册成功即登录
                    UserPreference.saveUser(regist.getUserId(), regist.getToken());
                    User user = MyApplication.getInstance().getUser_2();
                    user.setUserId(regist.getUserId());
                    // Sex and nickname are the values that were sent, kept in the fields above,
                    // because only the id and token are read from the response.
                    user.setSex(sex);
                    user.setNickname(nickName);
                    MyApplication.getInstance().getUserView().setUserId(regist.getUserId());
                    MyApplication.getInstance().getUserView().setSex(sex);
                    UserPreference.saveSex(sex);
                    getView().registSCSuccess();
                } else if (response.getStatus() == NetWorkConstants.SERVERCODE_USERNAME_USED) {
                    getView().registedSecond();
                } else {
                    getView().registSCFailure();
                }
            } else if (url == NetWorkConstants.URL_USER_GETUSERBYDEVICEID) {
                // Any unsuccessful response is passed as null, the same as a network failure.
                getView().getUserByDeviceId(response.isSuccessful() ? (GetUserByDeviceIdResponse) response : null);
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // Failures are also dropped when no view is attached.
        if (isViewAttached() && url == NetWorkConstants.URL_USER_REGISTERSCV2) {
            getView().registSCFailure();
        } else if (isViewAttached() && url == NetWorkConstants.URL_USER_GETUSERBYDEVICEID) {
            getView().getUserByDeviceId(null);
        }
        return super.onFailure(url, error);
    }
}

/*
 * Loads and updates the data for the user's own space. Each public method starts a NetworkDataApi
 * request with this presenter as the callback. onSuccess routes each response by its URL to the
 * matching OneMySpaceView methods. A profile response is also stored in the application as the
 * current UserView, which the fragment reads for voice playback. A successful icon upload starts a
 * new profile fetch so the new avatar is shown.
 */
package com.midenix.dongxin.one.myspace;

import com.flyup.common.utils.StringUtils;
import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.application.MyApplication;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.bean.UserView;
import com.midenix.dongxin.model.response.OneGetMeUserInfoResponse;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.one.detail.OneInteractionResponse;
import com.midenix.dongxin.util.SharePreferenceUtil;
import com.midenix.dongxin.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class OneMySpacePresenter extends MvpBasePresenter<OneMySpaceView> {

    /**
     * Last non-null profile received in onSuccess.
     */
    private UserView userView;
    // 获取个人信息
    public void getMeData() {
        // The request carries small and big width and height values as header parameters.
        Map<String, Object> headParams = new HashMap<>();
        headParams.put("smallWidth", 200);
        headParams.put("smallHeight", 200);
        headParams.put("bigWidth", 999);
        headParams.put("bigHeight", 999);
        NetworkDataApi.getOneMeUserInfo(headParams, this);
    }

    /**
     * 上传头像
     */
    public void uploadIcon(String icon) {
        // The upload's result arrives under URL_UPLOADICON in onSuccess or onFailure.
        NetworkDataApi.upLoadUserIcon(this,icon,-1,"");
    }

    /**
     * 获取相册
     */
    public void getAlbum() {
        // The album is fetched only when a user id is stored, and that id must parse as a long, or
        // parseLong throws NumberFormatException.
        if (!StringUtils.isEmpty(SharePreferenceUtil.getUserId())) {
            NetworkDataApi.getInstance().getPhotos(Long.parseLong(SharePreferenceUtil.getUserId()), this);
        }
    }

    /**
     * 获取自己的互动
     */
    public void getMyInteraction() {
        // Interactions use the id from UserPreference, while getAlbum reads it from
        // SharePreferenceUtil.
        NetworkDataApi.getInstance().getDetailInteraction(UserPreference.getUserId(), this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // Responses are routed here only when super.onSuccess returns false; the method returns
        // true either way.
        if (!super.onSuccess(url, response)) {
            if (url.equals(NetWorkConstants.URL_SPACE_GETMEUSERINFO)) {//刷新自己的资料
                if (response instanceof OneGetMeUserInfoResponse) {
                    userView = ((OneGetMeUserInfoResponse) response).getUserView();
                    // A response without a UserView changes nothing on screen and leaves the
                    // cached profile as it was.
                    if (userView != null) {
                        MyApplication.getInstance().setUserView(userView);
                        getView().showUserIcon(userView.getUserIcon());
                        getView().showNameAndID(userView.getNickName(), userView.getUserId());
                        getView().showVoiceSign(userView.getVoiceSign());
                        // A null or empty signature is passed as "", so the editor always receives
                        // a non-null value.
                        getView().showSign(StringUtil.isEmpty(userView.getSign()) ? "" : userView.getSign());
                        getView().showVisitorNum(userView.getVisitUnReadNum());
                    }
                }
            } else if (url.equals(NetWorkConstants.URL_UPLOADICON)) {
                if (response.isSuccessful()) {
                    UIUtils.showToast("头像上传成功");
                    // A successful upload fetches the profile again so showUserIcon gets the new
                    // icon.
                    getMeData();
                } else {
                    UIUtils.showToast("头像上传失败");
                }
            } else if (url.equals(NetWorkConstants.URL_USER_GET_PHOTOS)) {
                if (response instanceof OneGetUserPhotosResponse) {
                    OneGetUserPhotosResponse userPhotosResponse = (OneGetUserPhotosResponse)response;
                    getView().showAlbum(userPhotosResponse.getPhotos());
                }
            } else if (url.equals(NetWorkConstants.URL_GET_DETAIL_INTERACTION)) {
                if (response instanceof OneInteractionResponse) {
                    OneInteractionResponse interaction = (OneInteractionResponse) response;
                    // A null list is skipped, so the interaction view keeps whatever it showed
                    // before.
                    if (interaction.answerInteraction != null) {
                        getView().showInteractionData(interaction.answerInteraction);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // An upload failure shows the same toast as an unsuccessful upload response; other URLs go
        // straight to super.
        if (url.equals(NetWorkConstants.URL_UPLOADICON)) {
            UIUtils.showToast("头像上传失败");
        }
        return super.onFailure(url, error);
    }
}

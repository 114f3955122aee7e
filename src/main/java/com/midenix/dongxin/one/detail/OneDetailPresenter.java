/*
 * Presenter for the user detail screen. It fetches the profile and photos through NetworkDataApi
 * with itself as the callback. It hands relationship status, reporting and blocking to an owned
 * SpacePresenter, whose wrapper forwards each result to the view. Every forward checks
 * isViewAttached, so replies that arrive after the view detaches are dropped.
 */
package com.midenix.dongxin.one.detail;

import com.flyup.model.response.BaseResponse;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.OneGetMeUserInfoResponse;
import com.midenix.dongxin.model.response.OneGetUserPhotosResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.presenter.SpacePresenter;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.util.SpacePresenterWrap;

/**
 * 用户详情：资料与相册；关系状态、举报与屏蔽交给SpacePresenter，结果转给界面
 */
public class OneDetailPresenter extends MvpBasePresenter<OneDetailView> {

    /**
     * The blocking callbacks close the progress dialog before the attached check, so the dialog
     * closes even when the view is gone.
     */
    private final SpacePresenter spacePresenter = new SpacePresenter(new SpacePresenterWrap() {
        @Override
        public void onGetRelationShipStatusSuccess(RelationShipStatusResponse response) {
            if (isViewAttached()) {
                getView().setRelationShip(response);
            }
        }

        @Override
        public void onReportSuccess() {
            if (isViewAttached()) {
                getView().onReportSuccess();
            }
        }

        @Override
        public void onReportFail(CommonResponse errorMsg) {
            if (isViewAttached()) {
                getView().onReportFail(errorMsg);
            }
        }

        @Override
        public void onPullblackSuccess() {
            DialogUtils.closeProgressFragment();
            if (isViewAttached()) {
                getView().onPullblackSuccess();
            }
        }

        @Override
        public void onPullblackFail() {
            DialogUtils.closeProgressFragment();
            if (isViewAttached()) {
                getView().onPullblackFail();
            }
        }
    });

    /** 照片按small/big的宽高给出；isChat、source、extra原样交给接口 */
    public void getUserInfo(int smallWidth, int smallHeight, int bigWidth, int bigHeight, String userId, boolean isChat,
                            int source, String extra) {
        // The reply comes back through onSuccess below, which picks it out by the user-info URL.
        NetworkDataApi.getInstance().getUserInfo(smallWidth, smallHeight, bigWidth, bigHeight, userId, isChat, source, extra, this);
    }

    public void getPhotos(long userId) {
        NetworkDataApi.getInstance().getPhotos(userId, this);
    }

    public void getRelationShipStatus(String userId) {
        spacePresenter.getRelationShipStatus(userId);
    }

    public void report(int type, String userId, String nickName) {
        spacePresenter.report(type, userId, nickName);
    }

    public void pullBlack2(String userId, int type) {
        spacePresenter.pullBlack2(userId, type);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // super sees the reply first and ends handling when it returns true. Detached views and
        // unsuccessful responses also stop here, so the view only gets successful data.
        if (super.onSuccess(url, response) || !isViewAttached() || !response.isSuccessful()) {
            return true;
        }
        // Compares url with the request constants by reference, so the url passed back must be the
        // very constant the request used.
        if (url == NetWorkConstants.URL_SPACE_GETUSERINFO) {
            getView().setUserView(((OneGetMeUserInfoResponse) response).getUserView());
        } else if (url == NetWorkConstants.URL_USER_GET_PHOTOS) {
            getView().setPhotos((OneGetUserPhotosResponse) response);
        }
        return true;
    }
}

/*
 * Runs the relationship requests for one user (status, report, block and unblock) and routes each
 * result by its url to the matching SpacePresenterWrap method. All three requests share this one
 * callback, so one instance can serve them all.
 */
package com.midenix.dongxin.presenter;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.model.response.CommonResponse;
import com.midenix.dongxin.model.response.RelationShipStatusResponse;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.util.SpacePresenterWrap;

/**
 * 对某个用户的关系操作：关系状态、举报、屏蔽与取消屏蔽
 */
public class SpacePresenter extends Presenter {

    private final SpacePresenterWrap callback;

    public SpacePresenter(SpacePresenterWrap callback) {
        this.callback = callback;
    }

    public void getRelationShipStatus(String userId) {
        NetworkDataApi.getInstance().getRelationShipStatus(userId, this);
    }

    public void report(int type, String userId, String nickName) {
        NetworkDataApi.getInstance().report(type, userId, nickName, this);
    }

    /** type 1屏蔽，0取消屏蔽 */
    public void pullBlack2(String userId, int type) {
        NetworkDataApi.getInstance().modifyBlackList(userId, type, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // An expired token was already handled by the base class, and none of the wrap's methods
        // is called.
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (url == NetWorkConstants.URL_GET_RELATIONSHIP_STATUS) {
            if (response.isSuccessful()) {
                // An unsuccessful status response calls nothing on the wrap.
                callback.onGetRelationShipStatusSuccess((RelationShipStatusResponse) response);
            }
        } else if (url == NetWorkConstants.URL_REPORT_REPORTUSER) {
            if (response.isSuccessful()) {
                callback.onReportSuccess();
            } else {
                callback.onReportFail((CommonResponse) response);
            }
        } else if (url == NetWorkConstants.URL_MODIFY_BLACKLIST) {
            if (response.isSuccessful()) {
                callback.onPullblackSuccess();
            } else {
                callback.onPullblackFail();
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        if (url == NetWorkConstants.URL_REPORT_REPORTUSER) {
            // A network failure passes null where a server rejection passes its CommonResponse, so
            // onReportFail must accept null.
            callback.onReportFail(null);
        } else if (url == NetWorkConstants.URL_MODIFY_BLACKLIST) {
            callback.onPullblackFail();
        }
        // A failed status request calls nothing, and the base onFailure is never reached from
        // here.
        return true;
    }
}

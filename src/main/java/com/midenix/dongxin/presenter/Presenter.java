/*
 * Base network callback shared by all presenters. onSuccess catches an expired-token status, shows
 * a toast and returns true so subclasses stop; any other status, or a null response, returns
 * false.
 */
package com.midenix.dongxin.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.NetWorkCallBackImpl;
import com.midenix.dongxin.net.NetWorkConstants;

/**
 * 所有Presenter的网络回调基类。onSuccess只在自己处理了返回（如token过期）时返回true，
 * 子类在它返回false时继续处理。
 */
public class Presenter extends NetWorkCallBackImpl<BaseResponse> {

    protected String TAG = getClass().getSimpleName();

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (response != null && response.getStatus() == NetWorkConstants.SERVERCODE_TOKEN_OVERDUE) {
            UIUtils.showToast("登录已过期，请重新登录");
            return true;
        }
        return false;
    }
}

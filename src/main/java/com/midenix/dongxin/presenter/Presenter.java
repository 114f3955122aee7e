package com.midenix.dongxin.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.midenix.dongxin.net.NetWorkConstants;

/**
 * 所有Presenter的网络回调基类。onSuccess只在自己处理了返回（如token过期）时返回true，
 * 子类在它返回false时继续处理。
 */
public class Presenter implements NetWorkCallBack<BaseResponse> {

    protected String TAG = getClass().getSimpleName();

    @Override
    public boolean onStart(String url) {
        return false;
    }

    @Override
    public boolean onLoading(String url, long count, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (response != null && response.getStatus() == NetWorkConstants.SERVERCODE_TOKEN_OVERDUE) {
            UIUtils.showToast("登录已过期，请重新登录");
            return true;
        }
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        return false;
    }
}

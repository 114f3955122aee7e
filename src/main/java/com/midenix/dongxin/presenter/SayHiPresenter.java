/*
 * Sends a greeting with a gift to a user and reports the outcome once, through end. There an
 * optional progress dialog is closed, a toast is shown and the optional SayHiInterface hears
 * success or failure. The type given at construction is sent with every request from this
 * instance.
 */
package com.midenix.dongxin.presenter;

import android.support.v4.app.FragmentActivity;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;
import com.midenix.dongxin.util.DialogUtils;
import com.midenix.dongxin.view.holder.SayHiHolder;

/**
 * 送礼物打招呼；type为打招呼的来源（聊天页5）
 */
public class SayHiPresenter extends Presenter {

    private final FragmentActivity activity;
    private final boolean showProgress;
    private final int type;
    /**
     * Optional; set it before sayHiWithGift to hear the outcome, otherwise only the toast appears.
     */
    private SayHiHolder.SayHiInterface sayHiInterface;

    public SayHiPresenter(FragmentActivity activity, boolean showProgress, int type) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.type = type;
    }

    public void setSayHiInterface(SayHiHolder.SayHiInterface sayHiInterface) {
        this.sayHiInterface = sayHiInterface;
    }

    public void sayHiWithGift(long userId, int giftId, String text) {
        if (showProgress) {
            DialogUtils.showProgressFragment("正在发送…", activity.getSupportFragmentManager());
        }
        NetworkDataApi.getInstance().sayHiWithGift(userId, giftId, text, type, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (!super.onSuccess(url, response) && url == NetWorkConstants.SAY_HI_NEW_GIFT) {
            // A server rejection counts as failure and shows the server's message instead of the
            // success text.
            end(response.isSuccessful(), response.isSuccessful() ? "打招呼成功" : response.getMsg());
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        end(false, "网络异常，请稍后再试");
        return super.onFailure(url, error);
    }

    /**
     * Server and network outcomes both end here, and the dialog is closed only when showProgress
     * is true, matching how sayHiWithGift opened it.
     */
    private void end(boolean success, String tip) {
        if (showProgress) {
            DialogUtils.closeProgressFragment();
        }
        UIUtils.showToast(tip);
        if (sayHiInterface != null) {
            if (success) {
                sayHiInterface.onSayHiEndSuccess();
            } else {
                sayHiInterface.onSayHiEndFailure();
            }
        }
    }
}

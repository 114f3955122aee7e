/*
 * Sends product and order requests through NetworkDataApi with itself as the callback. It then
 * routes each reply to the attached OnePaymentView according to the request's url constant.
 */
package com.midenix.dongxin.one.payment;

import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.dongxin.basemvp.MvpBasePresenter;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.net.NetworkDataApi;

/**
 * 心币商品与下单
 */
public class OnePaymentPresenter extends MvpBasePresenter<OnePaymentView> {

    /** 某类商品（2为心币）与心币余额 */
    public void queryAllProduct(int type) {
        NetworkDataApi.getInstance().queryAllProduct(type, this);
    }

    /** 支付宝下单 */
    public void aliPay(int pId) {
        NetworkDataApi.getInstance().aliPay(pId, this);
    }

    /** 微信下单：装了微信时返回APP支付参数，否则返回H5支付页 */
    public void weChatPay(int pId, boolean isInstallWx) {
        NetworkDataApi.getInstance().weChatPay(pId, isInstallWx, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        // The view is updated only when the base class has not handled the reply and a view is
        // still attached. true is always returned.
        if (!super.onSuccess(url, response) && isViewAttached()) {
            // Every routed url is assumed to answer with an OnePaymentResponse.
            OnePaymentResponse payment = (OnePaymentResponse) response;
            // Urls are compared by reference to the NetWorkConstants fields, so the callback must
            // receive those exact constants.
            if (url == NetWorkConstants.URL_PAYMENT_QUERY_ALL_PRODUCT) {
                if (response.isSuccessful()) {
                    // A failed product query is not reported to the view.
                    getView().setProList(payment);
                }
            } else if (url == NetWorkConstants.ALIPAY) {
                if (response.isSuccessful()) {
                    getView().getAliPayOrderSuccess(payment.orderInfo);
                } else {
                    getView().getAliPayOrderFail();
                }
            } else if (url == NetWorkConstants.WECHAT_PAY) {
                if (response.isSuccessful()) {
                    getView().getWeChatOrderSuccess(payment.orderInfo);
                } else {
                    getView().getWechatOrderFail();
                }
            }
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException error) {
        // Only order requests report failure to the view. A failed product query is left to the
        // base class.
        if (isViewAttached()) {
            if (url == NetWorkConstants.ALIPAY) {
                getView().getAliPayOrderFail();
            } else if (url == NetWorkConstants.WECHAT_PAY) {
                getView().getWechatOrderFail();
            }
        }
        return super.onFailure(url, error);
    }
}

/*
 * Implemented by screens driven by OnePaymentPresenter. The success callbacks receive the order
 * string to pay with.
 */
package com.midenix.dongxin.one.payment;

/**
 * 心币与支付界面：商品列表、支付宝与微信下单的结果
 */
public interface OnePaymentView {

    void setProList(OnePaymentResponse response);

    void getAliPayOrderSuccess(String orderInfo);

    void getWeChatOrderSuccess(String orderInfo);

    void YdPay(String obj);

    void getAliPayOrderFail();

    void getWechatOrderFail();
}

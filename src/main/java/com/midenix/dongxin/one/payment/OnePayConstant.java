package com.midenix.dongxin.one.payment;

/**
 * 支付用到的常量
 */
public class OnePayConstant {
    /** 微信支付的appid，取自第一笔微信订单 */
    public static String APP_ID;
}

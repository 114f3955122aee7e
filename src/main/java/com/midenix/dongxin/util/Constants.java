package com.midenix.dongxin.util;

public class Constants {

    /** 是否显示支付宝支付，0显示 */
    public static int IS_SHOW_ALIPAY = 0;
}

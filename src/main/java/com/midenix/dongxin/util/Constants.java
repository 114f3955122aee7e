package com.midenix.dongxin.util;

public class Constants {

    /** 是否显示支付宝支付，0显示 */
    public static int IS_SHOW_ALIPAY = 0;

    /** 心币页或来电策略页是否正在显示 */
    public static boolean phoneShow = false;
}

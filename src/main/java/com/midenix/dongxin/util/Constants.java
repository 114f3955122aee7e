/*
 * Mutable app-wide static values that different screens read and write: a payment option flag, a
 * screen-showing flag, the startup time, greeted users and pending images.
 */
package com.midenix.dongxin.util;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /** 是否显示支付宝支付，0显示 */
    public static int IS_SHOW_ALIPAY = 0;

    /** 心币页或来电策略页是否正在显示 */
    public static boolean phoneShow = false;

    /** 应用启动的时间（MyApplication启动时记下） */
    public static long START_APP_TIME;

    /** 打过招呼的用户，详情页关闭时清空 */
    public static List<String> sayHiUsers;

    /** 拍照待发的图片 */
    public static final ArrayList<String> mSelectedImage = new ArrayList<>();
}

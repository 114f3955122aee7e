/*
 * Records click events and server-sent events by writing them to the log under one tag.
 */
package com.midenix.dongxin.util;

/**
 * 用户行为统计：点击与服务端下发事件
 */
public class UmsUitl {

    private static final String TAG = "UmsUitl";

    public static void onClick(String event) {
        LogUtil.i(TAG, "click: " + event);
    }

    public static void pullServer(String event) {
        LogUtil.i(TAG, "pull: " + event);
    }
}

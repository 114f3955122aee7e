/*
 * Logs each pushed message twice, once when received and once when processed, tagged with its
 * source.
 */
package com.midenix.dongxin.util;

import com.midenix.dongxin.model.bean.Chat;

/**
 * 推送消息的统计：记下各来源收到与处理完的消息
 */
public class StatisticsUtil {

    private static final String TAG = "StatisticsUtil";

    /** 消息来源：IM连接或本地生成 */
    public enum PushSource {
        socketio, Local
    }

    public static void messageReceived(Chat chat, PushSource source) {
        // A null chat is accepted here and logged as null. messageProcessed requires a non-null
        // chat.
        LogUtil.i(TAG, source + " received: " + (chat == null ? null : chat.getMsgId()));
    }

    public static void messageProcessed(Chat chat, PushSource source) {
        LogUtil.i(TAG, source + " processed: " + chat.getMsgId() + " type " + chat.getType());
    }
}

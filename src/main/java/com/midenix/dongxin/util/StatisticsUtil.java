package com.midenix.dongxin.util;

import com.midenix.dongxin.model.bean.Chat;

/**
 * 推送消息的统计：各来源收到与处理完的条数
 */
public class StatisticsUtil {

    private static final String TAG = "StatisticsUtil";

    /** 消息来源：IM连接或本地生成 */
    public enum PushSource {
        socketio, Local;

        int received;
        int processed;
    }

    public static synchronized void messageReceived(Chat chat, PushSource source) {
        source.received++;
        LogUtil.i(TAG, source + " received " + source.received + ": " + (chat == null ? null : chat.getMsgId()));
    }

    public static synchronized void messageProcessed(Chat chat, PushSource source) {
        source.processed++;
        LogUtil.i(TAG, source + " processed " + source.processed + ": " + chat.getMsgId() + " type " + chat.getType());
    }
}

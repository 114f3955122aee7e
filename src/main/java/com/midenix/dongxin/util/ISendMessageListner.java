/*
 * Callback through which a caller hands a MessageBean over for sending.
 */
package com.midenix.dongxin.util;

import com.midenix.dongxin.model.bean.MessageBean;

/**
 * 要发出一条消息
 */
public interface ISendMessageListner {

    void onSendMessage(MessageBean messageBean);
}

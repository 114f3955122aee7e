package com.midenix.dongxin.view;

/**
 * 聊天列表对聊天页的请求
 */
public interface IChatNewView {

    /** 打开送礼打招呼 */
    void openGift();

    /** 举报对方的消息 */
    void messageReport();
}

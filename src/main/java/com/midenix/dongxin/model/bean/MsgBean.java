/*
 * Holds a push receipt as a plain mutable bean: a message id string and an int status that reads 0
 * until set.
 */
package com.midenix.dongxin.model.bean;

/**
 * 推送的回执：消息id与处理状态
 */
public class MsgBean {

    private String msgId;
    private int status;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

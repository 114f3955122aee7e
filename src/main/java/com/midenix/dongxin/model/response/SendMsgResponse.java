/*
 * Response shared by both sendMessage overloads, for text requests and multipart media uploads
 * alike. sendTime is a long, and clientMsgId is an int that matches the field of the same name on
 * SendMsgRequestNew. relation stays null when the reply carries no relation object, so check it
 * before reading source or freeCount.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.dongxin.model.bean.RelationBean;

/**
 * 发消息的返回：服务器的消息id、发送时间、回传的客户端消息id与最新的关系
 */
public class SendMsgResponse extends BaseResponse {

    private String msgId;
    private long sendTime;
    private int clientMsgId;
    private RelationBean relation;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public RelationBean getRelation() {
        return relation;
    }

    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }
}

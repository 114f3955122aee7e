/*
 * Text-message request that the bean form of NetworkDataApi.sendMessage serializes to JSON through
 * its getters, so each getter name becomes a JSON key. clientMsgId is an int that the caller
 * chooses. SendMsgResponse has a matching clientMsgId field, which is how a reply can be paired
 * with the request that produced it.
 */
package com.midenix.dongxin.model.request;

/**
 * 发送文字消息的请求
 */
public class SendMsgRequestNew {

    private String receiveId;
    private String message;
    /**
     * Primitive ints are always serialized, as 0 when never set. A String field left null is left
     * out of the JSON, because fastjson skips nulls by default.
     */
    private int clientMsgId;
    private String typeId;
    private int answerType;
    private String answerTypeStr;

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getAnswerTypeStr() {
        return answerTypeStr;
    }

    public void setAnswerTypeStr(String answerTypeStr) {
        this.answerTypeStr = answerTypeStr;
    }
}

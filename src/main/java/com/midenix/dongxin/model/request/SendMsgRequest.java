/*
 * Request bean holding only the target user's id; sayHi serializes it to JSON.
 */
package com.midenix.dongxin.model.request;

/**
 * 打招呼的请求：对方id
 */
public class SendMsgRequest {

    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}

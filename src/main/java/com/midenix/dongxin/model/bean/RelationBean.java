/*
 * Holds the relation to the other user as two ints that read 0 when not set; SendMsgResponse
 * carries one of these.
 */
package com.midenix.dongxin.model.bean;

/**
 * 与对方的关系：来源（如70为见面）与剩余的免费消息数
 */
public class RelationBean {

    private int source;
    private int freeCount;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }
}

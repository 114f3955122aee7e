/*
 * Models one notification by adding its own fields to the ext fields it inherits from NotiExtObj,
 * so a single object exposes both sets of getters. Every field is a plain mutable property with no
 * checks. sendTime and lifeTime are kept as strings in whatever form they were given, and isRead
 * is a boxed Integer, so it reads null until set. The class holds two separate identifiers, id and
 * msgId, and setting one never changes the other.
 */
package com.midenix.dongxin.model.bean;

/**
 * 一条通知，带着通知ext的字段；isRead 1已读 0未读。字段名即通知表的列名
 */
public class NotifyCommonObj extends NotiExtObj {

    /**
     * The ext string sits beside the ext fields inherited from NotiExtObj, and nothing here keeps
     * them in step: setting this string leaves the inherited getters unchanged, and setting those
     * leaves this string unchanged.
     */
    private String ext;
    private String msgId;
    private String id;
    private String title;
    private String sendId;
    private String contentLink;
    private String noticeLink;
    /**
     * Boxed, so it is null until set; unboxing it into an int without a null check throws
     * NullPointerException.
     */
    private Integer isRead;
    private String sendTime;
    private String lifeTime;
    private String sendUserIcon;
    private String sendUserNickName;
    private String toUserId;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getContentLink() {
        return contentLink;
    }

    public void setContentLink(String contentLink) {
        this.contentLink = contentLink;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getLifeTime() {
        return lifeTime;
    }

    public void setLifeTime(String lifeTime) {
        this.lifeTime = lifeTime;
    }

    public String getSendUserIcon() {
        return sendUserIcon;
    }

    public void setSendUserIcon(String sendUserIcon) {
        this.sendUserIcon = sendUserIcon;
    }

    public String getSendUserNickName() {
        return sendUserNickName;
    }

    public void setSendUserNickName(String sendUserNickName) {
        this.sendUserNickName = sendUserNickName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}

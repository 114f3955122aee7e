/*
 * Carries one chat message between MessageDao, which copies most fields to and from the message
 * table, and the rest of the app. The media, answer and source fields have no column in that
 * table, so they live only in memory and are lost on a round trip through the database. ext and
 * typeId are raw values that getExtObject and getMessageType interpret on demand.
 */
package com.midenix.dongxin.model.bean;

import com.flyup.net.MediaType;
import com.midenix.dongxin.config.ConfigMessageUtil;
import com.midenix.dongxin.config.model.ConfigMessage_MessageType;

/**
 * 一条聊天消息（message表的一行）；nickName与avatar总是对方的
 */
public class MessageBean {

    private String msgId;
    /**
     * 0 means no client id; MessageDao.insertMsg stores only values above 0.
     */
    private int clientMsgId;
    private String sendId;
    private String receiveId;
    private String nickName;
    private String avatar;
    private String content;
    /**
     * Send time as stored in send_time; getMsgByPage orders on it and sum compares it with
     * lastReadedTime.
     */
    private long sendTime;
    private String typeId;
    private int sex;
    /**
     * Stored as 1 or 0 in is_create_by_myself.
     */
    private boolean isCreateByMyself;
    private String ext;
    private String pic;
    /** 1显示，0隐藏，2招呼 */
    private int isShow = 1;
    private int msgStatus;
    /** 对方已读我发的这条 */
    private int otherRead;
    private MediaType mediaType;
    /**
     * Public, unlike the other fields, and not saved by MessageDao.
     */
    public String mediaId;
    private int answerType;
    private String answerTypeStr;
    /** 回复的那条消息的类型与id，发送成功后据此清理 */
    private String sourceTypeId;
    /**
     * Like sourceTypeId, it is never written to the message table.
     */
    private String sourceMsgid;

    public MessageExt getExtObject() {
        // Parsed again on every call; null when ext is empty or not valid JSON.
        return MessageExt.parse(ext);
    }

    public ConfigMessage_MessageType getMessageType() {
        // Resolved through ConfigMessageUtil on every call rather than cached.
        return ConfigMessageUtil.MessageType(typeId);
    }

    /** 以本地时间为发送时间 */
    public void syncSendTime(long time) {
        // Has the same effect as setSendTime; the caller supplies the local time.
        this.sendTime = time;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getClientMsgId() {
        return clientMsgId;
    }

    public void setClientMsgId(int clientMsgId) {
        this.clientMsgId = clientMsgId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public boolean isCreateByMyself() {
        return isCreateByMyself;
    }

    public void setIsCreateByMyself(boolean isCreateByMyself) {
        this.isCreateByMyself = isCreateByMyself;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        // insertMsg with show set to true overwrites this with 1 before saving.
        this.isShow = isShow;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getOtherRead() {
        return otherRead;
    }

    public void setOtherRead(int otherRead) {
        // Set only from the other_read column when reading. MessageDao never writes this field
        // from the bean; the column is changed by updateOtherReadMeState.
        this.otherRead = otherRead;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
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

    public String getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(String sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public String getSourceMsgid() {
        return sourceMsgid;
    }

    public void setSourceMsgid(String sourceMsgid) {
        this.sourceMsgid = sourceMsgid;
    }
}

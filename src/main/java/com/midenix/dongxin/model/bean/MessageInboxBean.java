/*
 * Bean for one inbox contact, passed to the chat screen as a Parcelable. Only userId, nickName,
 * receiveIcon and lastReadedTime are written to the parcel, so fromUserId and receiveId arrive
 * null on the other side.
 */
package com.midenix.dongxin.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收件箱中的一个联系人（contacts表的一行），打开聊天页时带上
 */
public class MessageInboxBean implements Parcelable {

    private String userId;
    private String nickName;
    private String receiveIcon;
    /**
     * Send-time cutoff; MessageDao.sum returns messages from this user sent strictly after it.
     */
    private long lastReadedTime;
    /** 同城列表用：发信人与收信人（收件箱里为对方与自己） */
    private String fromUserId;
    private String receiveId;

    public MessageInboxBean() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReceiveIcon() {
        return receiveIcon;
    }

    public void setReceiveIcon(String receiveIcon) {
        this.receiveIcon = receiveIcon;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public long getLastReadedTime() {
        return lastReadedTime;
    }

    public void setLastReadedTime(long lastReadedTime) {
        this.lastReadedTime = lastReadedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR exactly, because the parcel holds
        // no field names.
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(receiveIcon);
        // Written as a long and read back with readLong in the same position.
        dest.writeLong(lastReadedTime);
    }

    public static final Creator<MessageInboxBean> CREATOR = new Creator<MessageInboxBean>() {
        @Override
        public MessageInboxBean createFromParcel(Parcel source) {
            // Fields are assigned directly, in the order they were written, so adding a parceled
            // field means changing both methods together.
            MessageInboxBean bean = new MessageInboxBean();
            bean.userId = source.readString();
            bean.nickName = source.readString();
            bean.receiveIcon = source.readString();
            bean.lastReadedTime = source.readLong();
            return bean;
        }

        @Override
        public MessageInboxBean[] newArray(int size) {
            return new MessageInboxBean[size];
        }
    };
}

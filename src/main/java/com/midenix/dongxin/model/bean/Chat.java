/*
 * Bean for one pushed message, filled by fastjson from the JSON of a socket.io event, so its field
 * names follow the JSON keys. convert builds it from the event's arguments, and getExtObject
 * parses the ext string on each call. toString and the Parcelable methods both go through the same
 * JSON form.
 */
package com.midenix.dongxin.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * 推送来的一条消息（socket.io "message"事件的JSON）
 */
public class Chat implements Parcelable {

    private String msgId;
    private String type;
    private String from;
    private String toUser;
    private String msg;
    private String ext;
    private String icon;
    private String nickname;
    /**
     * Send time that GirlFriendsMessageContacts.insert copies into send_time.
     */
    private long cTime;
    private int sex;
    private String pic;
    private String targetId;

    public Chat() {
    }

    /** socket.io事件的参数：第一个是消息JSON，其后可能是回执 */
    public static Chat convert(Object... args) {
        // No arguments, or a null first argument, yield null, so callers must check the result.
        if (args == null || args.length == 0 || args[0] == null) {
            return null;
        }
        // The first argument is turned into text with toString and parsed; later arguments are
        // ignored.
        return JSON.parseObject(args[0].toString(), Chat.class);
    }

    public MessageExt getExtObject() {
        // Parsed again on each call; null when ext is empty or not valid JSON.
        return MessageExt.parse(ext);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getcTime() {
        return cTime;
    }

    public void setcTime(long cTime) {
        this.cTime = cTime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String toString() {
        // Serialized with fastjson on each call, so logs show the JSON form.
        return JSON.toJSONString(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one JSON string, so only what fastjson serializes
        // survives the trip.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<Chat> CREATOR = new Creator<Chat>() {
        @Override
        public Chat createFromParcel(Parcel source) {
            // Reads back that single string, so it must stay in step with writeToParcel.
            return JSON.parseObject(source.readString(), Chat.class);
        }

        @Override
        public Chat[] newArray(int size) {
            return new Chat[size];
        }
    };
}

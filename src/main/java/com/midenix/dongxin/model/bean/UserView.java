package com.midenix.dongxin.model.bean;

/**
 * 用户资料；sex 0男 1女
 */
public class UserView {

    private String userId;
    private int sex;
    private String purpose;
    private String nickName;
    private String userIcon;
    private String voiceSign;
    private String sign;
    private int visitUnReadNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getVoiceSign() {
        return voiceSign;
    }

    public void setVoiceSign(String voiceSign) {
        this.voiceSign = voiceSign;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getVisitUnReadNum() {
        return visitUnReadNum;
    }

    public void setVisitUnReadNum(int visitUnReadNum) {
        this.visitUnReadNum = visitUnReadNum;
    }
}

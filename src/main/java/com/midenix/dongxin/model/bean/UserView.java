package com.midenix.dongxin.model.bean;

/**
 * 用户资料；sex 0男 1女
 */
public class UserView {

    private String userId;
    private int sex;
    private String purpose;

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
}

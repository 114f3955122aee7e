/*
 * Plain data holder for an account summary, with a getter and setter per field and no logic of its
 * own.
 */
package com.flyup.model.bean;

/**
 * 服务器返回的账号概要
 */
public class UserInfo {

    private String userId;
    /**
     * sex and purposeId are primitives, so an unset value reads as 0.
     */
    private int sex;
    private String nickName;
    private int purposeId;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }
}

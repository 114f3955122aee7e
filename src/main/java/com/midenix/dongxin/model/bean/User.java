/*
 * Holds the signed-in user's profile as a mutable bean, and UserDataResponse carries it back from
 * getUserData. provinceId and cityId are numeric ids, like those that registSCV2 sends, while
 * birthday stays a string in whatever form it was supplied. The int fields read 0 until set, so an
 * unset id cannot be told apart from a real zero. An unset sex also reads 0, the same value the
 * class comment gives for male.
 */
package com.midenix.dongxin.model.bean;

/**
 * 当前登录的用户；sex 0男 1女
 */
public class User {

    private String userId;
    private int sex;
    private int vipLevel;
    private String nickname;
    private int purposeId;
    private String mobileNo;
    private String password;
    private int provinceId;
    private int cityId;
    private String birthday;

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

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}

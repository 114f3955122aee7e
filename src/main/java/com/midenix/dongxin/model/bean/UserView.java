/*
 * Carries another user's profile and lets it be passed between Android components as a Parcelable.
 * writeToParcel and CREATOR work as a pair: the writer emits the fields in one fixed order, and
 * the reader takes them back in exactly that order. A field that is added, removed or moved on one
 * side must be changed on the other as well, or every later value is read into the wrong field.
 */
package com.midenix.dongxin.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料；sex 0男 1女
 */
public class UserView implements Parcelable {

    private String userId;
    private int sex;
    private String purpose;
    private String nickName;
    private String userIcon;
    private String voiceSign;
    private String sign;
    private int visitUnReadNum;
    private String age;
    private AreaView area;

    public UserView() {
    }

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public AreaView getArea() {
        return area;
    }

    public void setArea(AreaView area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing parcelled here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(sex);
        dest.writeString(purpose);
        // userIcon is written before nickName, which differs from the order of the declarations;
        // the reader follows this write order, not the declarations.
        dest.writeString(userIcon);
        dest.writeString(nickName);
        dest.writeString(age);
        dest.writeString(voiceSign);
        dest.writeString(sign);
        dest.writeInt(visitUnReadNum);
        // Only the city name of area survives parcelling, and any other AreaView data is dropped.
        // A null area is written as a null string, which the reader uses to tell the two cases
        // apart.
        dest.writeString(area == null ? null : area.getCityName());
    }

    public static final Creator<UserView> CREATOR = new Creator<UserView>() {
        @Override
        public UserView createFromParcel(Parcel source) {
            // Built with the empty constructor and filled by direct field access, so no setter
            // runs. The reads go userId, sex, purpose, userIcon, nickName, age, voiceSign, sign,
            // visitUnReadNum, then the city name, mirroring writeToParcel.
            UserView view = new UserView();
            view.userId = source.readString();
            view.sex = source.readInt();
            view.purpose = source.readString();
            view.userIcon = source.readString();
            view.nickName = source.readString();
            view.age = source.readString();
            view.voiceSign = source.readString();
            view.sign = source.readString();
            view.visitUnReadNum = source.readInt();
            String cityName = source.readString();
            // A null name means area was null when it was written, so area stays null here.
            // Otherwise a new AreaView that holds only the city name takes the original's place.
            if (cityName != null) {
                view.area = new AreaView();
                view.area.setCityName(cityName);
            }
            return view;
        }

        @Override
        public UserView[] newArray(int size) {
            return new UserView[size];
        }
    };
}

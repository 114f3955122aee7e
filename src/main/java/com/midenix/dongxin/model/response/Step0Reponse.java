/*
 * Holds a province id, a city id and a nickname, and can be passed between components as a
 * Parcelable. The protected Parcel constructor reads provinceId, cityId and nickName in the same
 * order that writeToParcel writes them, so the two must change together. Only these three fields
 * are parcelled. Anything inherited from BaseResponse is not written, so it is lost after a round
 * trip through a Parcel.
 */
package com.midenix.dongxin.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.flyup.model.response.BaseResponse;

/**
 * 注册第一步得到的资料：地区与昵称，用来预填注册资料页
 */
public class Step0Reponse extends BaseResponse implements Parcelable {

    private int provinceId;
    private int cityId;
    private String nickName;

    public Step0Reponse() {
    }

    /**
     * Reached only through CREATOR; the reads must mirror the writes in writeToParcel, field for
     * field.
     */
    protected Step0Reponse(Parcel in) {
        provinceId = in.readInt();
        cityId = in.readInt();
        nickName = in.readString();
    }

    public static final Creator<Step0Reponse> CREATOR = new Creator<Step0Reponse>() {
        @Override
        public Step0Reponse createFromParcel(Parcel in) {
            return new Step0Reponse(in);
        }

        @Override
        public Step0Reponse[] newArray(int size) {
            return new Step0Reponse[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(provinceId);
        dest.writeInt(cityId);
        dest.writeString(nickName);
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

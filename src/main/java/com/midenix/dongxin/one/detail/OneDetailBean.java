/*
 * Parcelled as id, then online flag. createFromParcel reads them back in that same order, so any
 * new field must be added to both methods at the same position.
 */
package com.midenix.dongxin.one.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详情页要看的一个用户：id与是否在线（1在线）
 */
public class OneDetailBean implements Parcelable {

    public String id;
    public int online;

    /**
     * Public no-argument constructor used by createFromParcel, which fills the fields afterwards.
     */
    public OneDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(online);
    }

    public static final Creator<OneDetailBean> CREATOR = new Creator<OneDetailBean>() {
        @Override
        public OneDetailBean createFromParcel(Parcel source) {
            OneDetailBean bean = new OneDetailBean();
            bean.id = source.readString();
            bean.online = source.readInt();
            return bean;
        }

        @Override
        public OneDetailBean[] newArray(int size) {
            return new OneDetailBean[size];
        }
    };
}

/*
 * Same-city user passed between screens as a Parcelable. Fields are written and read in one fixed
 * order. Interests travel as a plain list of names and are rebuilt into Interest objects on the
 * other side.
 */
package com.midenix.dongxin.one.city;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城列表里的一个用户；sex 1女，isOnline 1在线
 */
public class OneUser implements Parcelable {

    public String userId;
    public String nickName;
    public String userIcon;
    public int sex;
    public int age;
    public String city;
    public int isOnline;
    public List<Interest> interest;

    /**
     * Only the name survives parcelling, so any field added here would be lost in transit.
     */
    public static class Interest {
        public String name;
    }

    public OneUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel exactly; a field added on one side only shifts
        // every later read.
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(userIcon);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeString(city);
        dest.writeInt(isOnline);
        // 兴趣只有名字，按名字列表写
        ArrayList<String> names = null;
        if (interest != null) {
            names = new ArrayList<>();
            for (Interest i : interest) {
                names.add(i.name);
            }
        }
        // A null interest list is written as null and read back as null, and an empty list stays
        // empty.
        dest.writeStringList(names);
    }

    public static final Creator<OneUser> CREATOR = new Creator<OneUser>() {
        @Override
        public OneUser createFromParcel(Parcel source) {
            OneUser user = new OneUser();
            user.userId = source.readString();
            user.nickName = source.readString();
            user.userIcon = source.readString();
            user.sex = source.readInt();
            user.age = source.readInt();
            user.city = source.readString();
            user.isOnline = source.readInt();
            // Returns null when null was written, so the interest field keeps the difference
            // between no list and an empty list.
            ArrayList<String> names = source.createStringArrayList();
            if (names != null) {
                user.interest = new ArrayList<>();
                for (String name : names) {
                    Interest i = new Interest();
                    i.name = name;
                    user.interest.add(i);
                }
            }
            return user;
        }

        @Override
        public OneUser[] newArray(int size) {
            return new OneUser[size];
        }
    };
}

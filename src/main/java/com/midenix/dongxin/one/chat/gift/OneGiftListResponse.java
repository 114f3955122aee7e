/*
 * Gift list plus coin balance, parcelled as a single fastjson string so the whole object crosses a
 * Bundle in one write.
 */
package com.midenix.dongxin.one.chat.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 礼物列表与我的心币余额（bei）；送礼物的返回也只带余额
 */
public class OneGiftListResponse extends BaseResponse implements Parcelable {

    public List<OneGift> giftList;
    public int bei;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes whatever fastjson serializes of this object, including inherited response fields.
        // createFromParcel parses that string back, so both sides must stay symmetric.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<OneGiftListResponse> CREATOR = new Creator<OneGiftListResponse>() {
        @Override
        public OneGiftListResponse createFromParcel(Parcel source) {
            return JSON.parseObject(source.readString(), OneGiftListResponse.class);
        }

        @Override
        public OneGiftListResponse[] newArray(int size) {
            return new OneGiftListResponse[size];
        }
    };
}

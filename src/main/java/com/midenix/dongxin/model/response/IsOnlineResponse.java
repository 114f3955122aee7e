/*
 * Response for isOnline; a reply without the isOnline key leaves it at 0, which is not the online
 * value.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * 对方是否在线：1在线
 */
public class IsOnlineResponse extends BaseResponse {

    private int isOnline;

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }
}

/*
 * Response for getUserData; user stays null when the reply carries no user object.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.dongxin.model.bean.User;

/**
 * 当前登录用户的资料
 */
public class UserDataResponse extends BaseResponse {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}

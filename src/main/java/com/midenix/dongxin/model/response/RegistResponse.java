/*
 * Shared by registSCV2 and login, so both paths give the same userId and token pair; each stays
 * null if the server omits it.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * 注册成功后返回的用户id与token
 */
public class RegistResponse extends BaseResponse {

    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

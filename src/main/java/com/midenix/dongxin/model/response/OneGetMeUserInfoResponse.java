/*
 * Response for both getOneMeUserInfo and getUserInfo; fastjson fills the public userView field,
 * which has no setter.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.dongxin.model.bean.UserView;

/**
 * 自己的资料（我的空间）
 */
public class OneGetMeUserInfoResponse extends BaseResponse {

    public UserView userView;

    public UserView getUserView() {
        return userView;
    }
}

/*
 * Response for getUserByDeviceId; fastjson fills the list of accounts, and list stays null when
 * the reply has no list key.
 */
package com.midenix.dongxin.model.response;

import com.flyup.model.bean.UserInfo;
import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 本机设备注册过的账号
 */
public class GetUserByDeviceIdResponse extends BaseResponse {

    private List<UserInfo> list;

    public List<UserInfo> getList() {
        return list;
    }

    public void setList(List<UserInfo> list) {
        this.list = list;
    }
}

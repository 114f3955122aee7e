/*
 * Response model exposing the returned users through one public list field.
 */
package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * 同城用户的一页
 */
public class OneTheCityResponse extends BaseResponse {

    public List<OneUser> userList;
}

package com.midenix.dongxin.one.city;

import com.flyup.model.response.BaseResponse;

/**
 * 打招呼的返回
 */
public class OneSayHiResponse extends BaseResponse {
}

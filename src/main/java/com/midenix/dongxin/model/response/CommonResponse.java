package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * 只有状态与提示的通用返回
 */
public class CommonResponse extends BaseResponse {
}

package com.midenix.dongxin.model.response;

import com.flyup.model.response.BaseResponse;

/**
 * 发布照片的返回
 */
public class UploadImageResponse extends BaseResponse {
}

/*
 * Callbacks through which the registration profile screen receives registration results, prefill
 * data from the first step and the device's existing account.
 */
package com.midenix.dongxin.registlogin.view;

import com.midenix.dongxin.model.response.GetUserByDeviceIdResponse;
import com.midenix.dongxin.model.response.Step0Reponse;

/**
 * 注册资料页
 */
public interface FullInfoV2View {

    void registSCSuccess();

    void registSCFailure();

    /** 账号已注册过 */
    void registedSecond();

    /** 用注册第一步的资料预填 */
    void refreshUI(Step0Reponse step0Response);

    /** 本机注册过的账号；请求失败时为null */
    void getUserByDeviceId(GetUserByDeviceIdResponse userResponse);
}

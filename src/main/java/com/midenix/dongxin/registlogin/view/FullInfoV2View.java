package com.midenix.dongxin.registlogin.view;

/**
 * 注册资料页
 */
public interface FullInfoV2View {

    void registSCSuccess();

    void registSCFailure();

    /** 账号已注册过 */
    void registedSecond();
}

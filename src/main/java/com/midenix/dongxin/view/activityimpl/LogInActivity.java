package com.midenix.dongxin.view.activityimpl;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 账号密码登录
 */
public class LogInActivity extends OneBaseActivity {
}

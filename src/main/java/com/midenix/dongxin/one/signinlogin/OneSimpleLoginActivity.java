package com.midenix.dongxin.one.signinlogin;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 其他方式登录
 */
public class OneSimpleLoginActivity extends OneBaseActivity {
}

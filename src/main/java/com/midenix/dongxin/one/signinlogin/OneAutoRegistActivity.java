package com.midenix.dongxin.one.signinlogin;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 一键注册
 */
public class OneAutoRegistActivity extends OneBaseActivity {
}

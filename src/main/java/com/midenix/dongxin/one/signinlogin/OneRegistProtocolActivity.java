package com.midenix.dongxin.one.signinlogin;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 用户协议
 */
public class OneRegistProtocolActivity extends OneBaseActivity {
}

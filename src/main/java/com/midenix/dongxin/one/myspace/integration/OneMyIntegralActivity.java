package com.midenix.dongxin.one.myspace.integration;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 我的积分
 */
public class OneMyIntegralActivity extends OneBaseActivity {
}

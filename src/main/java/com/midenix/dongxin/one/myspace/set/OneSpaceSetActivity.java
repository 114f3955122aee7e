package com.midenix.dongxin.one.myspace.set;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 设置
 */
public class OneSpaceSetActivity extends OneBaseActivity {
}

package com.midenix.dongxin.one.myspace.noti;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 通知
 */
public class OneSpaceNotifyActivity extends OneBaseActivity {
}

package com.midenix.dongxin.one.chat;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 视频来电页（只被打开）
 */
public class OneVideoCallActivity extends OneBaseActivity {
}

package com.midenix.dongxin.one.myspace.audio;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 录制语音签名
 */
public class OneSpaceAudioRecordActivity extends OneBaseActivity {
}

package com.midenix.dongxin.one.signinlogin;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 注册后上传头像
 */
public class OneUploadAvatarActivity extends OneBaseActivity {
}

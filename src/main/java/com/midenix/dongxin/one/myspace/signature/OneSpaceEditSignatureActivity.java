package com.midenix.dongxin.one.myspace.signature;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 编辑个性签名
 */
public class OneSpaceEditSignatureActivity extends OneBaseActivity {
}

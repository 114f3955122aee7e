package com.midenix.dongxin.one.myspace.editinfo;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 编辑资料
 */
public class OneSpaceEditInfoActivity extends OneBaseActivity {
}

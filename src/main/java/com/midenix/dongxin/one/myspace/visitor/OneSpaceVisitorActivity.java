package com.midenix.dongxin.one.myspace.visitor;

import com.midenix.dongxin.one.OneBaseActivity;

/**
 * 谁查看了我
 */
public class OneSpaceVisitorActivity extends OneBaseActivity {
}

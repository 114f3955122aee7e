package com.midenix.dongxin.one;

import android.support.v4.app.FragmentActivity;

/**
 * 所有界面的基类
 */
public class OneBaseActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();
}

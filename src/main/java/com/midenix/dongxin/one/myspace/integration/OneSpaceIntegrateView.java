/*
 * Personal space row for the points entry. It uses OneSpaceItemView unchanged, so the content
 * label is hidden by default.
 */
package com.midenix.dongxin.one.myspace.integration;

import android.content.Context;
import android.util.AttributeSet;

import com.midenix.dongxin.one.myspace.OneSpaceItemView;

/**
 * 我的积分入口
 */
public class OneSpaceIntegrateView extends OneSpaceItemView {

    public OneSpaceIntegrateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Item row for the signature. Its content label is shown from construction instead of being
 * hidden.
 */
package com.midenix.dongxin.one.myspace.signature;

import android.content.Context;
import android.util.AttributeSet;

import com.midenix.dongxin.one.myspace.OneSpaceItemView;

/**
 * 个性签名一行：签名一直显示
 */
public class OneSpaceSignatureView extends OneSpaceItemView {

    public OneSpaceSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentVisiable(true);
    }
}

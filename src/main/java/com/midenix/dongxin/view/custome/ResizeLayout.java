/*
 * A RelativeLayout that reports each size change, such as the shrink when the soft keyboard opens,
 * to one listener with the new and old width and height.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 大小变化（如软键盘弹出）时告诉监听者
 */
public class ResizeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener listener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the super call, so the layout already has its new size; with no listener the
        // change is ignored.
        if (listener != null) {
            listener.OnResize(w, h, oldw, oldh);
        }
    }
}

/*
 * Tells an OnScrollListener when the first block of the content scrolls under the target view, and
 * again when it scrolls back out. setTarget must be called before the first scroll event arrives.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 详情页的滚动：内容的第一块（顶部资料）滚到target（固定在导航下的标签栏）下面时告诉listener为true，滚回来为false
 */
public class OneDetailScrollView extends ScrollView {

    private View target;
    private OnScrollListener listener;
    private boolean covered;

    public interface OnScrollListener {
        void onNavStateChanged(boolean isNoNetView);
    }

    public OneDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The block counts as covered once offset t reaches the block's height minus target's
        // bottom. For example, a 600px block under a target that ends at 150px flips to covered at
        // t = 450. The t > 0 test keeps the top position uncovered.
        boolean state = t > 0 && t >= ((ViewGroup) getChildAt(0)).getChildAt(0).getHeight() - target.getBottom();
        if (state != covered && listener != null) {
            covered = state;
            listener.onNavStateChanged(state);
        }
    }
}

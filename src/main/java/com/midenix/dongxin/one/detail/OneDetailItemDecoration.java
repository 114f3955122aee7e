/*
 * Gives every item 1dp on each side, so neighbouring photos end up 2dp apart and the grid edge
 * keeps 1dp.
 */
package com.midenix.dongxin.one.detail;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyup.common.utils.UIUtils;

/**
 * 照片之间留2dp
 */
public class OneDetailItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = UIUtils.dip2px(1);
        outRect.set(space, space, space, space);
    }
}

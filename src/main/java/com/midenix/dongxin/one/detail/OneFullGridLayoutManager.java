/*
 * Grid layout that never scrolls vertically by itself.
 */
package com.midenix.dongxin.one.detail;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在ScrollView里全部展开的网格，自己不滚
 */
public class OneFullGridLayoutManager extends GridLayoutManager {

    public OneFullGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returning false stops the RecyclerView from taking vertical drags, which leaves scrolling to
     * the enclosing scroll container.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

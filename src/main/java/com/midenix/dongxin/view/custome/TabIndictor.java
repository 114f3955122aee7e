/*
 * Draws one equal-width title tab per page and keeps it in step with a ViewPager: a tap sets the
 * current page, and a page change recolours the tabs. Because the pager sits inside a scroll
 * container, fit measures the current page at the pager's width with unbounded height and copies
 * that height onto the given layout. fit runs on every page selection and every global layout
 * pass, so the height follows both page switches and content changes.
 */
package com.midenix.dongxin.view.custome;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyup.common.utils.UIUtils;
import com.midenix.dongxin.R;

import java.util.List;

/**
 * ViewPager的标签栏：每页一个标签（页的标题），点了翻到那页。
 * layout是装ViewPager的布局：在ScrollView里ViewPager撑不开，按当前页内容的高度给它定高
 */
public class TabIndictor extends LinearLayout {

    private ViewPager pager;
    private List<Fragment> fragments;
    private View layout;

    public TabIndictor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Call once per pager. Later page sets go through notifies, which swaps the fields that these
     * listeners read.
     */
    public void setupWithViewPager(ViewPager pager, List<Fragment> fragments, View layout) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fit();
            }
        });
        notifies(pager, fragments, layout);
    }

    /** 换了一组页 */
    public void notifies(final ViewPager pager, List<Fragment> fragments, View layout) {
        this.pager = pager;
        this.fragments = fragments;
        this.layout = layout;
        removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            // Titles come from the pager's adapter, so the adapter must already be set and have a
            // page for each fragment.
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Marks the current tab, which also calls fit.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(UIUtils.getColor(i == position ? R.color.color_4a82fa : R.color.color_999999));
        }
        fit();
    }

    private void fit() {
        View page = fragments.get(pager.getCurrentItem()).getView();
        // Skips until the page view exists and the pager has been laid out, because a zero width
        // would measure the page at width 0.
        if (page == null || pager.getWidth() == 0) {
            return;
        }
        // An UNSPECIFIED height asks for the page's full content height: a list 1800 px tall on a
        // 600 px screen measures at 1800.
        page.measure(MeasureSpec.makeMeasureSpec(pager.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Setting the params only on a change avoids a new layout pass each time, which would call
        // fit again through the global layout listener.
        if (params.height != page.getMeasuredHeight()) {
            params.height = page.getMeasuredHeight();
            layout.setLayoutParams(params);
        }
    }
}

/*
 * Pager adapter over a swappable list of fragments, with titles from a fixed two-entry array.
 */
package com.midenix.dongxin.one.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 详情页的两页：资料与互动；换人时换上新的一组
 */
public class OneDetailFragmentAdapter extends FragmentStatePagerAdapter {

    private static final String[] TITLES = {"资料", "互动"};
    private List<Fragment> fragments;

    public OneDetailFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Reaches the pager only after notifyDataSetChanged, when getItemPosition is asked about each
     * old fragment.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 换人后旧的页都不要了
        return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the fixed array, so the list must hold at most two fragments.
        return TITLES[position];
    }
}

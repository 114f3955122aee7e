/*
 * Home screen with two tabs, each backed by a fragment. Both fragments stay added and are switched
 * with show and hide, so each one keeps its state. Without a stored user id, the screen sends the
 * user to OneFullInfoV2Activity and closes. Otherwise it starts the IM service, reloads user data
 * and builds the tabs. The fragments and tabs arrays are index-aligned: 0 is the city tab and 1 is
 * the personal space tab.
 */
package com.midenix.dongxin.one.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.flyup.common.utils.StringUtils;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.one.OneBaseActivity;
import com.midenix.dongxin.one.city.OneCityFragment;
import com.midenix.dongxin.one.myspace.OneMySpaceFragment;
import com.midenix.dongxin.one.signinlogin.OneFullInfoV2Activity;
import com.midenix.dongxin.presenter.LogInPresenter;
import com.midenix.dongxin.util.IMConnect;

/**
 * 首页：同城与我的两个tab，切换时显示/隐藏对应的Fragment
 */
public class OneHomeActivity extends OneBaseActivity implements View.OnClickListener {

    private final Fragment[] fragments = new Fragment[2];
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有登录的用户时去注册
        if (StringUtils.isEmpty(UserPreference.getUserId())) {
            startActivity(new Intent(this, OneFullInfoV2Activity.class));
            finish();
            // Returning before setContentView keeps the rest of onCreate, which needs the layout,
            // from running on a finishing activity.
            return;
        }
        // 已登录：连上IM，重新取用户资料
        IMConnect.startIMService();
        LogInPresenter.loadUserDatas();
        setContentView(R.layout.one_home_activity);
        // 重建时用恢复出来的Fragment
        fragments[0] = getSupportFragmentManager().findFragmentByTag("city");
        fragments[1] = getSupportFragmentManager().findFragmentByTag("myspace");
        // Only the first tag is checked. Both fragments are added in one transaction, so they are
        // always restored together.
        if (fragments[0] == null) {
            fragments[0] = new OneCityFragment();
            fragments[1] = new OneMySpaceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragments[0], "city")
                    .add(R.id.home_container, fragments[1], "myspace").commit();
        }
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_city), (TextView) findViewById(R.id.tab_myspace)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Tab 0 is selected on every create, including after recreation.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than tab_city selects tab 1.
        selectTab(v.getId() == R.id.tab_city ? 0 : 1);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}

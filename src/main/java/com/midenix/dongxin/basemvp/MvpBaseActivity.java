/*
 * Base activity that creates its presenter through createPresenter, attaches itself as the view,
 * and detaches it on destroy.
 */
package com.midenix.dongxin.basemvp;

import android.os.Bundle;

import com.midenix.dongxin.one.OneBaseActivity;

public abstract class MvpBaseActivity<P extends MvpBasePresenter> extends OneBaseActivity {

    protected P mBasePresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is ready before super.onCreate, so code run during the parent's onCreate
        // can already use mBasePresenter.
        mBasePresenter = createPresenter();
        mBasePresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mBasePresenter.detachView();
        super.onDestroy();
    }
}

/*
 * Fragment counterpart of the base activity: the presenter is created and attached after
 * super.onCreate and detached before super.onDestroy, so the presenter holds no view once the
 * fragment is destroyed.
 */
package com.midenix.dongxin.basemvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class MvpBaseFragment<P extends MvpBasePresenter> extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}

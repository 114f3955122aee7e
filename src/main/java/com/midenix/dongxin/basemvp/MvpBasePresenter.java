/*
 * Holds one view reference between attachView and detachView; isViewAttached tells whether getView
 * would return null.
 */
package com.midenix.dongxin.basemvp;

import com.midenix.dongxin.presenter.Presenter;

/**
 * 持有界面的Presenter：界面存在期间attach，销毁时detach
 */
public class MvpBasePresenter<V> extends Presenter {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}

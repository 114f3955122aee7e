package com.midenix.dongxin.basemvp;

import com.midenix.dongxin.presenter.Presenter;

import java.lang.ref.WeakReference;

/**
 * 持有界面的Presenter：界面存在期间attach，销毁时detach
 */
public class MvpBasePresenter<V> extends Presenter {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}

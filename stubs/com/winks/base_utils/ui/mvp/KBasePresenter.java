/*
 * Stand-in for KBasePresenter of the com.winks.base_utils library, which no registry here serves.
 * Only the members the app uses.
 */
package com.winks.base_utils.ui.mvp;

/**
 * Holds the attached view; requests check isViewAttached() before touching it.
 */
public class KBasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }
}

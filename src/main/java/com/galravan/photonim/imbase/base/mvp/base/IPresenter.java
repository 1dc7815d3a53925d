package com.galravan.photonim.imbase.base.mvp.base;

/**
 * Base of the IM screens' presenters: holds the view it drives.
 */
public class IPresenter<V> {
    protected V view;

    public IPresenter(V view) {
        this.view = view;
    }
}

package com.libs.base_net.rx;

import com.libs.baselibs.mvp.MvpView;

/**
 * The sign-in presenters' observer: the same handling as
 * {@link com.libs.base_net.observer.BaseObserver}, with loading shown.
 */
public abstract class BaseObserver<T> extends com.libs.base_net.observer.BaseObserver<T> {

    /**
     * Loading is always shown; no constructor here turns it off.
     */
    public BaseObserver(MvpView view) {
        super(view);
    }
}

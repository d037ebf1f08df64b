package com.libs.base_net.observer;

import com.libs.base_bean.base.BaseBean;
import com.libs.baselibs.mvp.MvpView;

/**
 * Observer for replies in the {@link BaseBean} form: errcode 0 is success, anything else goes to
 * {@link #onFailure}, as in {@link BaseObserver}.
 */
public abstract class BaseBeanObserver<T extends BaseBean> extends BaseObserver<T> {

    /**
     * Always shows loading, as the one-argument BaseObserver constructor does.
     */
    public BaseBeanObserver(MvpView view) {
        super(view);
    }
}

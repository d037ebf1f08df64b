/*
 * Contract for binding a view to a presenter and later releasing it.
 */
package com.libs.baselibs.mvp;

public interface MvpPresenter<V extends MvpView> {

    /**
     * 注入view到mvpPresenter中
     */
    void attachView(V mvpView);

    /**
     * 解绑view
     */
    void detachView();

}

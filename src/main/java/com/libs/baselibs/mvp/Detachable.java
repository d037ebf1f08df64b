/*
 * Declares the cleanup hook a presenter calls on its model when detaching.
 */
package com.libs.baselibs.mvp;

/**
 * Description : Presenter解绑View时，Model层执行的清理操作
 */
public interface Detachable {

    void onDetach();

}

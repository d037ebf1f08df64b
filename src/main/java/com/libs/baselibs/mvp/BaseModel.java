/*
 * Model base that gathers RxJava subscriptions in one container, created on first use, and
 * disposes them when a presenter detaches it through Detachable. As a LifecycleObserver it also
 * removes itself from the owner's lifecycle on destroy.
 */
package com.libs.baselibs.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseModel implements LifecycleObserver, Detachable {

    protected final String TAG = this.getClass().getSimpleName();

    protected CompositeDisposable mCompositeDisposable;

    /** 将 {@link Disposable} 加入管理容器 */
    public void addDispose(Disposable subscription) {
        // The container is created on the first add, so a model that never subscribes allocates
        // nothing.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    /** 取消订阅，清空所有请求 */
    public void unDispose() {
        if (mCompositeDisposable != null) {
            // clear() disposes the held subscriptions but keeps the container usable, so later
            // addDispose calls still take effect.
            mCompositeDisposable.clear();
        }
    }

    /** 解绑时取消所有订阅 */
    @Override
    public void onDetach() {
        unDispose();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

}

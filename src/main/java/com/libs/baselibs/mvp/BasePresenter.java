/*
 * Presenter base that holds a view and a model, both typed by the subclass. attachView stores the
 * view and, when it is a LifecycleOwner, registers the presenter on its lifecycle, plus the model
 * if the model is a LifecycleObserver; each removes itself on ON_DESTROY. detachView reverses
 * this: it unregisters from EventBus, disposes the presenter's subscriptions, calls the model's
 * onDetach and drops every reference. attachView therefore comes first and detachView last.
 */
package com.libs.baselibs.mvp;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import com.libs.baselibs.utils.Preconditions;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<M extends Detachable, V extends MvpView> implements LifecycleObserver, MvpPresenter<V> {

    protected final String Tag = this.getClass().getSimpleName();

    private V view;

    protected CompositeDisposable compositeDisposable;

    /**
     * 获取M承担者,M承担者可以等于null
     */
    private M model = createModel();

    /**
     * 获取VIEW层
     */
    public V getView() {
        Preconditions.checkNotNull(view, "%s cannot be null", new Object[]{MvpView.class.getName()});
        return view;
    }

    /**
     * 获取MODEL层
     */
    public M getModel() {
        Preconditions.checkNotNull(model, "%s cannot be null", new Object[]{Detachable.class.getName()});
        return model;
    }

    /**
     * 创建Model层
     */
    protected abstract M createModel();

    /**
     * 是否使用eventBus,默认为不使用(false)
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * 绑定View&LifeCycle
     */
    @Override
    public void attachView(V view) {
        this.view = view;
        if (view != null && view instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = ((LifecycleOwner) view);
            lifecycleOwner.getLifecycle().addObserver(this);
            if (model != null && model instanceof LifecycleObserver) {
                lifecycleOwner.getLifecycle().addObserver((LifecycleObserver) model);
            }
        }
        if (isEventBusEnabled()) {
            // With the flag on, EventBus needs the subclass to declare at least one @Subscribe
            // method, otherwise register throws.
            EventBus.getDefault().register(this);
        }
    }


    /**
     * 解除View绑定并释放资源
     */
    @Override public void detachView() {
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        unDispose();
        if (model != null) {
            model.onDetach();
        }
        // The model is not created again afterwards, so a presenter that is attached again keeps a
        // null model.
        model = null;
        view = null;
        compositeDisposable = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    /** 将 {@link Disposable} 加入管理容器 */
    public void addDispose(Disposable subscription) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    /** 取消订阅，清空所有请求 */
    public void unDispose() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

}

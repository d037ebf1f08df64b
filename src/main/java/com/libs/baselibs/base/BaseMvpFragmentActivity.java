/*
 * Gives a fragment-hosting activity the same presenter wiring. initData creates the presenter and
 * attaches this view, onDestroy detaches it and clears the field, and bindToLife ends Rx streams
 * at the activity's DESTROY event.
 */
package com.libs.baselibs.base;

import android.os.Bundle;

import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 *  mvp的FragmentActivity基类封装
 */

public abstract class BaseMvpFragmentActivity<P extends BasePresenter> extends BaseFragmentActivity implements MvpView{
	protected P presenter;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A null presenter is allowed; attach and the later detach are then both skipped.
		presenter = createPresenter();
		if (presenter != null) {
			presenter.attachView(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detachView();
		}
		// Cleared so the destroyed activity holds no presenter reference.
		presenter = null;
	}

	@Override
	public <T> LifecycleTransformer<T> bindToLife() {
		return bindUntilEvent(ActivityEvent.DESTROY);
	}

	/**
	 * 创建Presenter
	 */
	protected abstract P createPresenter();
}

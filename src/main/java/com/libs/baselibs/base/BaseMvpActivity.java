/*
 * Ties a presenter of type P to an activity's lifetime: onRestoreState creates it and attaches
 * this view, and onDestroy detaches it and drops the reference. bindToLife gives Rx streams a
 * transformer that ends them at the DESTROY event. useNightMode switches the app-wide night
 * setting, then recreates the activity so the new mode takes effect.
 */
package com.libs.baselibs.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;

import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * MVPActivity基类封装
 */

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements MvpView {
	protected P presenter;


	@Override
	protected void onRestoreState(Bundle savedInstanceState) {
		// createPresenter may return null, in which case the activity runs with no presenter and
		// the detach in onDestroy is skipped.
		presenter = createPresenter();
		if (presenter!=null){
			presenter.attachView(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != presenter) {
			presenter.detachView();
		}
		// Cleared after detaching so the destroyed activity keeps no reference to the presenter.
		presenter = null;
	}

	@Override
	public <T> LifecycleTransformer<T> bindToLife() {
		return bindUntilEvent(ActivityEvent.DESTROY);
	}

	@Override
	public void useNightMode(boolean isNight) {
		// Below Honeycomb the whole call does nothing, not even recreate.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (isNight) {
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
			} else {
				getDelegate();
				AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
			}
			// Recreating reloads the activity so the night setting chosen above applies to it.
			recreate();
		}
	}

	/**
	 * 创建Presenter
	 */
	protected abstract P createPresenter();
}

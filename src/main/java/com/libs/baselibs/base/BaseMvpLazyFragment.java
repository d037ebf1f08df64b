/*
 * Defers a fragment's first initView and loadData until it is both marked visible to the user and
 * has a created view, then reports later visibility changes through onVisibilityChanged.
 * setUserVisibleHint and onViewCreated both call lazyLoad, so whichever comes second triggers the
 * one-time load. visibleDispatched records that a visible state was reported, so a hidden report
 * only ever follows a visible one. onDestroyView detaches the presenter and resets every flag, so
 * a recreated view loads again, and bindToLife ends Rx streams at DESTROY_VIEW.
 */
package com.libs.baselibs.base;

import android.os.Bundle;
import android.view.View;

import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;
import com.libs.baselibs.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

public abstract class BaseMvpLazyFragment<P extends MvpPresenter> extends BaseFragment implements MvpView {
/**
 * True once visible has been dispatched; it gates the matching hidden dispatch.
 */
private boolean visibleDispatched=false;
	private boolean isVisible = false;
	private boolean isInitView = false;
	private boolean isFirstLoad = true;						//是否为第一次加载，此表示证能在数据加载前执行一次
	protected P presenter;
	@Override
	protected void afterViewInflated(){
		// If the hint already said visible when this hook runs, visible is dispatched, though
		// dispatchVisibility still drops it unless isInitView is set.
		if (isVisible){
			visibleDispatched=true;
			dispatchVisibility(isInitView,visibleDispatched);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.info("----" + simpleName + "执行：", "onViewCreated___setUserVisibleHint" + this.getClass().getSimpleName());
		// Set before lazyLoad below so the view-created condition can pass there.
		isInitView=true;
		presenter =createPresenter();
		if (presenter!=null){
			presenter.attachView(this);
		}


		//视图创建后尝试进行首次加载
		lazyLoad();

	}



	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LogUtils.info("----" + simpleName + "执行：", "setUserVisibleHint " + isVisibleToUser);
		// Stored first so the lazyLoad call below sees the new value.
		isVisible=isVisibleToUser;

		if (isVisibleToUser){
			lazyLoad();
		}
		// With no root view nothing can be dispatched yet, so only the platform hint is updated.
		if(rootView==null) {
			super.setUserVisibleHint(isVisibleToUser);
			return;
		}
		if (isVisibleToUser){
			visibleDispatched = true;
			dispatchVisibility(isInitView,visibleDispatched);
			super.setUserVisibleHint(isVisibleToUser);
			return;
		}else if (visibleDispatched){
			visibleDispatched = false;
			dispatchVisibility(isInitView,visibleDispatched);
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 可见且视图已创建时执行首次加载
	 */
	private void lazyLoad() {

		if (isFirstLoad){
			LogUtils.info("----" + simpleName + "执行：", "第一次加载 isFirstLoad :" + isFirstLoad+" isInitView  :" +isInitView+"  isVisible  :"+isVisible);
		}else {
			LogUtils.info("----" + simpleName + "执行：", "不是第一次加载isFirstLoad :" + isFirstLoad+" isInitView  :" +isInitView+"  isVisible  :"+isVisible);
		}

		// All three must hold; for example a true hint before the view exists fails on isInitView,
		// and the later onViewCreated call passes. Once isFirstLoad is false, later hints skip the
		// load entirely.
		if (isVisible && isInitView && isFirstLoad){

			LogUtils.info("----" + simpleName + "执行：", "完成数据第一次加载" );
			if (rootView!=null){
				initView(rootView);
			}
			loadData();
			// visibleDispatched may still be false here, because the hint came before the view, so the
			// first dispatch can report hidden.
			dispatchVisibility(isInitView,visibleDispatched);
			isFirstLoad=false;
		}
	}

	private void dispatchVisibility(boolean init,boolean isVisible){
		if (init){
			//仅在View创建后分发可见状态
			onVisibilityChanged(isVisible);
		}
	}
	/**
	 * Puts every flag back to its starting value so the next onViewCreated behaves as a first
	 * load.
	 */
	private void resetState(){
		visibleDispatched=false;
		isFirstLoad=true;
		isInitView=false;
		isVisible=false;
	}

	@Override
	public <T> LifecycleTransformer<T> bindToLife() {
		// Streams end with the view, matching the presenter, which is detached in onDestroyView.
		return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.info("----" + simpleName + "执行：", "onDestroyView" );
		if (null!=presenter){
			presenter.detachView();
		}
		rootView =null;
		presenter =null;
		resetState();
	}

	//是否可见回调
	protected abstract void onVisibilityChanged(boolean isVisible);
	//初始化view
	protected abstract void initView(View view);
	//加载data
	protected abstract void loadData();
	//创建presenter
	protected abstract P createPresenter();
}

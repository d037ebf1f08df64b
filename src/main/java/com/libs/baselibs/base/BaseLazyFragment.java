/*
 * Adds lazy loading to BaseFragment for pages driven by setUserVisibleHint, as in a ViewPager.
 * Data loads once per view lifetime, through initLazyViews and loadData, and only when the
 * fragment is both visible and has its view created. Both setUserVisibleHint and onViewCreated
 * attempt the load, so whichever call completes that pair performs it. Visibility changes reach
 * onVisibilityChanged only after the view is initialized. onDestroyView resets every flag, so a
 * recreated view loads again.
 */
package com.libs.baselibs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.libs.baselibs.utils.LogUtils;

public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * isVisibleToUser is set by the pager; visibleDispatched tracks whether visible was last reported;
     * isFirstLoad allows one loadData per view lifetime.
     */
    private boolean isVisibleToUser = false;
    private boolean visibleDispatched = false;
    private boolean isFirstLoad = true;
    /**
     * True from onViewCreated until onDestroyView; gates both loading and visibility reports.
     */
    private boolean isViewInitialized = false;

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 该方法用于实现懒加载过程中界面可见性改变的回调
     *
     * @param isVisible true Fragment对用户可见
     *                  false Fragment对用户不可见
     */
    protected abstract void onVisibilityChanged(boolean isVisible);

    protected abstract void initLazyViews(View rootView);

    @Override
    protected void afterViewInflated() {
        if (isVisibleToUser) {
            visibleDispatched = true;
            // isViewInitialized is still false at this point, so dispatchVisibility reports
            // nothing here; onViewCreated reports it.
            dispatchVisibility(isViewInitialized, visibleDispatched);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info("----" + simpleName + "执行：", "onViewCreated" + "___setUserVisibleHint" + getClass().getSimpleName());
        isViewInitialized = true;
        // The view may become ready after the fragment is already visible, so loading is tried
        // again here, and the visibility held back by afterViewInflated is reported.
        lazyLoad();
        if (visibleDispatched) {
            dispatchVisibility(isViewInitialized, visibleDispatched);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.info("----" + simpleName + "执行：", "setUserVisibleHint " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Tried before the rootView check, so the load happens as soon as the view also
            // exists.
            lazyLoad();
        }
        // Before the view exists, only the flag is stored; afterViewInflated and onViewCreated act
        // on it later.
        if (rootView == null) {
            super.setUserVisibleHint(isVisibleToUser);
            return;
        }

        if (isVisibleToUser) {
            visibleDispatched = true;
            dispatchVisibility(isViewInitialized, visibleDispatched);
            super.setUserVisibleHint(isVisibleToUser);
            return;
        } else {
            // A hide is reported only after a show was, so a page never reported visible gets no
            // hidden callback.
            if (visibleDispatched) {
                visibleDispatched = false;
                dispatchVisibility(isViewInitialized, visibleDispatched);
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    // 视图已创建且对用户可见时，仅首次加载数据
    private void lazyLoad() {
        if (isFirstLoad) {
            LogUtils.info("----" + simpleName + "执行：", "第一次加载" + " isFirstLoad :" + isFirstLoad + " isInitView  :" + isViewInitialized + "  isVisible  :" + isVisibleToUser);

        } else {
            LogUtils.info("----" + simpleName + "执行：", "不是第一次加载" + "isFirstLoad :" + isFirstLoad + " isInitView  :" + isViewInitialized + "  isVisible  :" + isVisibleToUser);

        }
        // For example, a visible hint that arrives with no view loads nothing. onViewCreated then
        // sets isViewInitialized, so this check passes there. A later visible hint finds
        // isFirstLoad false and skips.
        if (isVisibleToUser && isViewInitialized && isFirstLoad) {
            LogUtils.info("----" + simpleName + "执行：", "完成数据第一次加载");
            if (rootView != null) {
                initLazyViews(rootView);
            }
            loadData();
            // Cleared only after loadData returns, so if loadData throws, the next attempt loads
            // again.
            isFirstLoad = false;
        }

    }

    private void dispatchVisibility(boolean isViewInitialized, boolean isVisible) {
        if (isViewInitialized) {
            onVisibilityChanged(isVisible);
        }
    }

    private void resetState() {
        visibleDispatched = false;
        isFirstLoad = true;
        isViewInitialized = false;
        isVisibleToUser = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info("----" + simpleName + "执行：", "onDestroyView");
        // After the reset, the next view lifetime loads again once it is both visible and created.
        resetState();
    }
}

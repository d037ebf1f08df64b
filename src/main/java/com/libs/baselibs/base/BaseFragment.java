/*
 * Base for fragments built on an RxJava-lifecycle support fragment, with setup split across
 * lifecycle steps. onCreate stores the application context, builds the loading dialog and calls
 * initData. onCreateView inflates the layout once and caches it, registering with EventBus and
 * calling afterViewInflated only on a fresh inflation. onViewCreated builds the title bar and
 * calls initViews, and onActivityCreated calls initEvents and initListeners. Destroying the view
 * unregisters EventBus and drops the cache; destroying the fragment dismisses the loading dialog
 * and hands the fragment to LeakCanary.
 */
package com.libs.baselibs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.libs.baselibs.R;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.dialog.Loading.LoadingDialog;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment extends RxFragment implements TitleBarHelper.OnRightTitleClickListener, TitleBarHelper.OnLeftBarBackClickListener {

    protected final String simpleName = getClass().getSimpleName();
    /**
     * Application context of the host activity; set in onCreate and cleared in onDestroy after the
     * leak-watcher lookup.
     */
    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * Cached inflated view, reused while non-null and reset to null in onDestroyView so that the
     * next onCreateView inflates afresh.
     */
    protected View rootView;

    protected TitleBarHelper.Builder titleBarBuilder;
    private RxPermissions rxPermissions;

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.info("----" + simpleName + "执行：", "onCreate");
        context = getActivity().getApplicationContext();
        loadingDialog = new LoadingDialog.Builder(getActivity())
                .setStyle(1)
                .setMessage(getString(R.string.net_loading))
                .create();
        // initData runs here, before onCreateView, so there are no views yet for it to touch.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.info("----" + simpleName + "执行：", "onCreateView");
        if (rootView == null) {
            // Inflated with a null parent, so layout params on the layout's root element are not
            // resolved against a container.
            rootView = inflater.inflate(getLayoutId(), null);
            // Registration happens only on a fresh inflation and is undone in onDestroyView, which
            // gives each view lifetime one register and one unregister.
            if (isEventBusEnabled()) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            afterViewInflated();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.info("----" + simpleName + "执行：", "onViewCreated");
        setupTitleBar(view);
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.info("----" + simpleName + "执行：", "onActivityCreated");
        initEvents();
        initListeners();
    }

    protected void setupTitleBar(View view) {
        // Casts the host to BaseActivity, so a fragment hosted by any other activity throws
        // ClassCastException here.
        titleBarBuilder = new TitleBarHelper.Builder((BaseActivity) getActivity());
        titleBarBuilder.setView(view);
        titleBarBuilder.setRightTitleListener(this);
        titleBarBuilder.setLeftBackListener(this);
        // The subclass hook receives a builder already bound to this fragment's view and to both
        // tap listeners.
        initTitleBar(titleBarBuilder);
    }

    /**
     * Empty by default; subclasses override this to react to bar taps.
     */
    @Override
    public void onLeftBarBackClick(View btnView) {

    }

    @Override
    public void onRightTitleClick(View btnView) {

    }

    protected abstract void initEvents();

    protected abstract void initListeners();

    protected abstract void initViews(View view);

    protected abstract void initTitleBar(TitleBarHelper.Builder barBuilder);

    protected abstract void afterViewInflated();

    protected abstract void initData();

    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.info("----" + simpleName + "执行：", "onDestroyView");
        if (isEventBusEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Clearing the cache makes the next onCreateView inflate a new layout instead of returning
        // the old view.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info("----" + simpleName + "执行：", "onDestroy");
        hideLoading();
        // 内存泄漏监听
        initLeakCanary();
        context = null;
    }

    @Override
    public void startActivity(Intent intent) {
        LogUtils.info("----" + simpleName + "执行：", "frag--startActivity");
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        LogUtils.info("----" + simpleName + "执行：", "frag--startActivityForResult");

        super.startActivityForResult(intent, requestCode, null);
    }

    /**
     * 公用封装，是否使用夜间模式
     *
     * @param isUseNightMode 是否使用夜间模式
     */
    public void useNightMode(boolean isUseNightMode) {
        // HONEYCOMB is API level 11, where Activity.recreate first appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isUseNightMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // The default night mode is process-wide; recreating the host activity applies it
            // right away.
            getActivity().recreate();
        }
    }

    private void initLeakCanary() {
        LogUtils.info("----" + simpleName + "执行：", "initLeakCanary");
        BaseLibsApplication.getRefWatcher(context).watch(this);
    }

    public void showLoading() {
        LogUtils.debug("---showLoading", getClass().getSimpleName() + "frag加载....");
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        LogUtils.debug("---hideLoading", getClass().getSimpleName() + "frag....");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 加载的显示信息
     */
    public void showMsg(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        showDefaultMsg(msg);
    }

    /**
     * 加载的显示信息
     */
    public void showDefaultMsg(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        // Uses the stored application context, which becomes null after onDestroy.
        new ToastUtils(context, msg).show();
    }

    /**
     * 请求网络返回的数据状态
     */
    public void returnRequestNetStatus(int status, String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        showDefaultMsg(msg);
    }

    /**
     * 显示错误信息，采用系统弹出框
     *
     * @param errorMsg 错误信息
     */
    public void showErrorMsg(String errorMsg) {
        // Default listener, in which both buttons just dismiss the dialog.
        showErrorDialog(errorMsg, new FragmentClickListener() {

            @Override
            public void onPositiveClick(DialogFragment dialog, Object data) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogFragment dialog, Object data) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 错误信息提示
     */
    public void showErrorDialog(String title, FragmentClickListener listener) {
        if (TextUtils.isEmpty(title))
            return;
        // Shown through the fragment manager under a fixed tag; an empty title shows nothing.
        new CommonSystemDialogFragment.Builder()
                .setFirstTitle("提示")
                .setSecondTitle(title)
                .setLeftText("")
                .setRightText("确定")
                .setCancelable(true)
                .setClickListener(listener)
                .show(getFragmentManager(), "baseFragmentErrorTag");
    }

}

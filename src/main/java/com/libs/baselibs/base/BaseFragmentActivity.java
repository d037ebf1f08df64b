/*
 * Base for screens on an RxJava-lifecycle FragmentActivity, without a title bar. onCreate acts
 * only when getLayoutId returns nonzero. It sets the content view, builds the loading dialog and
 * optionally registers with EventBus. It then calls initData with the saved state, then initViews
 * and initListeners, in that order. The class provides toast and dialog message helpers, slide
 * animations after each start and finish, a night-mode switch, and EventBus unregistration on
 * destroy.
 */
package com.libs.baselibs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.MenuItem;

import com.libs.baselibs.R;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.dialog.Loading.LoadingDialog;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

public abstract class BaseFragmentActivity extends RxFragmentActivity {

    /**
     * Application context, set at the start of onCreate.
     */
    public Context mContext;
    /**
     * Stays null when getLayoutId returns 0; showLoading and hideLoading check for that.
     */
    private LoadingDialog loadingDialog;
    protected final String simpleName = getClass().getSimpleName();
    private RxPermissions rxPermissions;

    /**
     * Return true to register with the default EventBus; onDestroy reads this again, so the answer
     * must stay constant.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Each call builds a fresh RxPermissions with logging on.
     */
    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        int id = getLayoutId();
        if (id != 0) {
            setContentView(id);
            loadingDialog = new LoadingDialog.Builder(this)
                    .setStyle(1)
                    .setMessage(getString(R.string.net_loading))
                    .create();
            if (isEventBusEnabled()) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            // initData runs before initViews here, so it gets the saved state but cannot rely on
            // anything initViews sets up.
            initData(savedInstanceState);
            initViews();
            initListeners();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts as back, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * 加载的显示信息
     */
    public void showDefaultMsg(String msg) {
        // Shows msg as given; callers that need empty text skipped must check first, as
        // returnRequestNetStatus does.
        new ToastUtils(this, msg).show();
    }

    /**
     * 显示错误信息，默认采用系统弹出框
     *
     * @param errorMsg 错误信息
     */
    public void showErrorMsg(String errorMsg) {
        // Default listener, in which both buttons just dismiss the dialog.
        showErrorMsg(errorMsg, new FragmentClickListener() {
            @Override
            public void onPositiveClick(DialogFragment dialogFragment, Object extra) {
                dialogFragment.dismiss();
            }

            @Override
            public void onNegativeClick(DialogFragment dialogFragment, Object extra) {
                dialogFragment.dismiss();
            }
        });
    }

    /**
     * 显示错误信息，采用系统弹出框
     *
     * @param errorMsg 错误信息
     */
    public void showErrorMsg(String errorMsg, FragmentClickListener listener) {
        if (TextUtils.isEmpty(errorMsg))
            return;
        // Fixed heading with the message as the second line, an empty left text and a confirm
        // right button, shown on this activity.
        new CommonSystemDialogFragment.Builder()
                .setFirstTitle("提示")
                .setSecondTitle(errorMsg)
                .setLeftText("")
                .setRightText("确定")
                .setCancelable(true)
                .setClickListener(listener)
                .show(this);
    }

    /**
     * 显示信息
     */
    public void showMsg(String msg) {
        showDefaultMsg(msg);
    }

    /**
     * 请求网络返回的数据状态
     */
    public void returnRequestNetStatus(int status, String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        showDefaultMsg(msg);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide must follow finish to replace the default close animation.
        applyExitTransition();
    }

    @Override
    public void startActivity(Intent intent) {
        LogUtils.info("----" + simpleName + "执行：", "startActivity");
        super.startActivity(intent);
        // The enter slide must follow the start call to replace that launch's default animation.
        applyEnterTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        LogUtils.info("----" + simpleName + "执行：", "startActivityForResult");
        super.startActivityForResult(intent, requestCode,null);
        applyEnterTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads the same flag as onCreate, so registration and unregistration stay paired.
        if (isEventBusEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 公用封装，是否使用夜间模式
     *
     * @param isUseNightMode 是否使用夜间模式
     */
    public void useNightMode(boolean isUseNightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isUseNightMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
            // The night-mode default is process-wide, and recreate redraws this activity with it.
            recreate();
        }
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected void applyEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.slide_form_right, R.anim.slide_to_left);
        }
    }

    protected void applyExitTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.slide_form_left, R.anim.slide_to_right);
        }
    }


}

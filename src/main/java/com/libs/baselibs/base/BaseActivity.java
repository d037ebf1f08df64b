/*
 * Base for app screens built on an RxJava-lifecycle AppCompatActivity. onCreate runs a fixed setup
 * sequence only when getLayoutId returns nonzero: set the content view, optionally register with
 * EventBus, build the loading dialog, and build the title bar with immersive bar styling. It then
 * calls initViews, onRestoreState, initSavedState, initListeners and initData in that order. The
 * class also supplies toast and dialog message helpers and a dialog that leads to the app's system
 * settings page. It adds slide animations after each start and finish, and on destroy it
 * unregisters EventBus, dismisses the loading dialog and hands itself to LeakCanary's watcher.
 */
package com.libs.baselibs.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.libs.baselibs.R;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.dialog.Loading.LoadingDialog;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity implements TitleBarHelper.OnRightTitleClickListener, TitleBarHelper.OnLeftBarBackClickListener {

    /**
     * Holds the application context, not the activity, so it outlives this screen and must not be
     * used for activity-themed UI.
     */
    public Context mContext;
    /**
     * Created only in onCreate when the layout id is nonzero; otherwise it stays null, which
     * showLoading and hideLoading check for.
     */
    public LoadingDialog mDialog;
    private AlertDialog alertDialog;
    private AlertDialog.Builder alertBuilder;
    /**
     * Class name of the concrete subclass, used as the prefix of every lifecycle log tag.
     */
    private String simpleName = getClass().getSimpleName();

    public TitleBarHelper.Builder mBarBuilder;
    private RxPermissions rxPermissions;

    /**
     * Subclasses return true to register with the default EventBus in onCreate and unregister in
     * onDestroy; both steps read this method, so its answer must not change during the activity's
     * life.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    /**
     * Each call builds a fresh RxPermissions with logging on and replaces the stored one.
     */
    public RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    // 跳转应用设置中心
    public void goToAppSetting() {
        // The dialog is built once and reused. Both buttons close it; the positive one also opens
        // this package's details page in system settings, using request code 1050.
        if (alertBuilder == null || alertDialog == null) {
            alertBuilder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
            alertBuilder.setTitle(R.string.DIALOG_SET_UP_TITLE);
            alertBuilder.setMessage(R.string.DIALOG_SET_UP_CONTENT);
            // Not cancelable, so the user has to pick one of the two buttons.
            alertBuilder.setCancelable(false);
            alertBuilder.setPositiveButton(R.string.DIALOG_SET_UP_GO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    alertDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 1050);
                }
            });
            alertBuilder.setNegativeButton(R.string.DIALOG_SET_UP_CANCEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    alertDialog.dismiss();
                }
            });
            alertDialog = alertBuilder.create();
        }
        // Skips show while the dialog is already on screen.
        if (!alertDialog.isShowing())
            alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored so that getContext never hands out the activity
        // itself.
        mContext = getApplicationContext();
        LogUtils.info("----" + simpleName + "执行：", "onCreate");
        int id = getLayoutId();
        // A layout id of 0 skips all view setup and every init hook, which leaves mDialog and
        // mBarBuilder null.
        if (id != 0) {
            setContentView(id);
            if (isEventBusEnabled()) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            mDialog = new LoadingDialog.Builder(this)
                    .setStyle(1)
                    .setMessage(getString(R.string.net_loading))
                    .create();
            // Runs before the subclass hooks, so mBarBuilder already exists by the time initViews
            // is called.
            initTitleBar(true);//初始化沉浸式标题头，含标题/左右按钮
            initViews();
            // onRestoreState and initSavedState get the same bundle, which is null on a fresh
            // start.
            onRestoreState(savedInstanceState);
            initSavedState(savedInstanceState);
            initListeners();
            initData();
        }
    }

    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing())
            mDialog.show();
    }

    public void hideLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 加载的显示信息
     */
    public void showDefaultMsg(String msg) {
        // Null or empty messages are dropped without showing anything.
        if (TextUtils.isEmpty(msg))
            return;
        ToastUtils.makeText(this, msg).show();
    }

    /**
     * 显示错误信息，采用系统弹出框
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
        // Fixed heading with the message as the second line, an empty left button text and a
        // confirm right button, shown on this activity.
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
        if (TextUtils.isEmpty(msg))
            return;
        showDefaultMsg(msg);
    }

    /**
     * 请求网络返回的数据状态
     */
    public void returnRequestNetStatus(int status, String msg) {
        // The status code is not used; only a non-empty msg is passed on to showDefaultMsg.
        if (TextUtils.isEmpty(msg))
            return;
        showDefaultMsg(msg);
    }

    @SuppressWarnings("EmptyMethod")
    protected void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.info("----" + simpleName + "执行：", "onStart");
    }

    protected abstract void initSavedState(Bundle savedInstanceState);

    /**
     * Reuses mBarBuilder if one is already set and attaches this activity as both back and
     * right-title listener before building. When immersionBar is true, it colors the status and
     * navigation bars with the primary color and uses dark status-bar text.
     */
    protected void initTitleBar(boolean immersionBar) {

        if (mBarBuilder == null) {
            mBarBuilder = new TitleBarHelper.Builder(this);
        }
        mBarBuilder.setLeftBackListener(this);
        mBarBuilder.setRightTitleListener(this);
        mBarBuilder.build();
        if (immersionBar) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.colorPrimary)
                    .navigationBarColor(R.color.colorPrimary)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

    }

    @Override
    public void onLeftBarBackClick(View btnView) {
        // A left back tap finishes the activity, and finish also plays the exit slide.
        finishActivity();
    }

    @Override
    public void onRightTitleClick(View btnView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back key, and the event is still passed on to
        // super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivity(Intent intent) {
        LogUtils.info("----" + simpleName + "执行：", "startActivity");
        super.startActivity(intent);
        // overridePendingTransition has to follow the start call for it to replace that launch's
        // default animation.
        applyEnterTransition();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        LogUtils.info("----" + simpleName + "执行：", "startActivityForResult");
        super.startActivityForResult(intent, requestCode, null);
        applyEnterTransition();
    }

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    /**
     * Logs the call, then defers to finish, which applies the exit slide.
     */
    public void finishActivity() {
        LogUtils.info("----" + simpleName + "执行：", "finishActivity");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        LogUtils.info("----" + simpleName + "执行：", "finish");
        // Must come right after super.finish so the slide replaces the default close animation.
        applyExitTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("----" + simpleName + "执行：", "onDestroy");
        if (isEventBusEnabled()) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        // Dismisses the loading dialog so that no dialog stays tied to the destroyed window.
        hideLoading();
        //初始化leakCanary
        initLeakCanary();
    }

    private void initLeakCanary() {
        LogUtils.info("----" + simpleName + "执行：", "initLeakCanary");
        // Registers this destroyed activity with the application's RefWatcher, which reports it if
        // it is later not garbage-collected.
        BaseLibsApplication.getRefWatcher(this).watch(this);
    }


    protected void applyEnterTransition() {
        // ECLAIR is API level 5.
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

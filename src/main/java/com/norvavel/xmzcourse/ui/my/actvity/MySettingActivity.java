/*
 * Runs the settings screen, which shows the app version and the cache size, and handles four taps:
 * change password, clear cache, log out and check for an update. Each tap reads the stored user id
 * again. Password change and logout send a user with no id to the quick-login screen. The update
 * path runs from the notification check through requestCheckVersion and the presenter's
 * loadVersion to returnCheckVersion, then a permission request. It then registers a
 * DownloadReceiver, shows the update dialog and turns download broadcasts into progress values.
 * onDestroy unregisters whichever receiver is current.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.CacheCleaner;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.version.UpdateNotifier;
import com.norvavel.libs_download.version.util.UpdateDialog;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.contract.VersionContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActSettingPresenter;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.AppActivityManager;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.baselibs.utils.rxtools.DataSizeUtils;
import com.libs.baselibs.utils.rxtools.FileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.LinkedHashMap;

public class MySettingActivity extends BaseMvpActivity implements View.OnClickListener, VersionContract.VersionView {
    private TextView updatePwdText;
    private TextView versionText;
    private Button logoutButton;
    private RelativeLayout clearCacheLayout;
    private TextView clearCacheText;
    private TextView clearCacheSizeText;
    private RelativeLayout updateVersionLayout;
    /**
     * Refreshed at the start of every onClick, so it reflects the login state at tap time rather
     * than when the screen opened.
     */
    private String userId;

    @Override
    protected BasePresenter createPresenter() {
        // requestCheckVersion casts the presenter to ActSettingPresenter, so newPresenter must
        // keep returning that type or the version check fails with a ClassCastException.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        updatePwdText = findViewById(R.id.tv_set_updata_pwd);
        versionText = findViewById(R.id.tv_set_updata_version);
        logoutButton = findViewById(R.id.btn_my_out_login);
        clearCacheLayout = findViewById(R.id.rl_set_clear_cache);
        clearCacheText = findViewById(R.id.tv_set_clear_cache);
        clearCacheSizeText = findViewById(R.id.tv_set_clear_cache_num);
        // Sums the cache directory's size and formats it for display; showClearCacheDialog repeats
        // the same expression after deleting, so both labels come from one directory.
        clearCacheSizeText.setText(DataSizeUtils.formatSize(FileUtils.getFolderSize(FileUtils.getCacheDirectory(mContext))));
        updateVersionLayout = findViewById(R.id.rl_set_updata_version);
    }

    @Override
    protected void initTitleBar(boolean shouldInitTitleBar) {
        super.initTitleBar(shouldInitTitleBar);
        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("设置")
                .build();
    }

    @Override
    protected void initData() {
        // Prefixes the version name with "v", so a version name of 2.3.1 shows as "v2.3.1".
        versionText.setText("v"+ AppInfoUtils.getVersionName(mContext));
    }

    @Override
    protected void initListeners() {
        updatePwdText.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        updateVersionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every tap so that a login or logout done elsewhere is picked up; a null or empty
        // id counts as logged out in the branches below.
        userId = ConfigPreferences.getUserId();
        switch (v.getId()) {
            case R.id.tv_set_updata_pwd:
                // Without a user id the login screen opens instead, and the return skips building
                // the password-change intent.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(mContext, QuickLoginActivity.class));
                    return;
                }
                Intent intent = new Intent(mContext, SendPhoneCodeActivity.class);
                // The extra selects the password flow inside SendPhoneCodeActivity, which is
                // shared with other phone-code flows through KEY_Intent_Type.
                intent.putExtra(SendPhoneCodeActivity.KEY_Intent_Type, SendPhoneCodeActivity.intentType_pwd);
                startActivity(intent);
                break;
            case R.id.rl_set_clear_cache:
                RxPermissions rxPermissions = getRxPermissions();
                // requestEachCombined emits one Permission for both storage permissions; it is
                // granted only when every requested permission is granted.
                rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        handleCacheClearPermission(permission);
                    });

                break;
            case R.id.btn_my_out_login:
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(mContext, QuickLoginActivity.class));
                    return;
                }
                // Only onNegativeClick runs the logout steps; onPositiveClick just dismisses the
                // dialog.
                new CommonSystemDialogFragment.Builder().setFirstTitle("提示").setSecondTitle("是否退出登录？")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .setClickListener(new FragmentClickListener() {
                            @Override
                            public void onPositiveClick(DialogFragment dialogFragment, Object s) {
                                dialogFragment.dismiss();

                            }

                            @Override
                            public void onNegativeClick(DialogFragment dialogFragment, Object o) {
                                dialogFragment.dismiss();

                                // The in-memory id is cleared first, then the preferences are
                                // wiped. The two flags below are written after clearAll so that
                                // the wipe does not erase them: go_guide becomes 0 and
                                // SHOW_OPEN_SERVICE becomes 1.
                                AppConfig.userId = "";

                                ConfigPreferences.getInstance(mContext).clearAll();
                                ConfigPreferences.putInt("go_guide",0);
                                ConfigPreferences.getInstance(mContext).putInt("SHOW_OPEN_SERVICE", 1);

                                LogUtils.debug("---sp-:", "" + ConfigPreferences.getUserId());
                                LogUtils.debug("---sp-222:", "" + ConfigPreferences.getUserName());
                                // Finishing every tracked activity before starting the login
                                // screen keeps logged-in screens from staying on the back stack.
                                AppActivityManager.getInstance().finishAllActivities();
                                startActivity(new Intent(mContext, QuickLoginActivity.class));
                            }
                        })
                        .show(this);

                break;
            case R.id.rl_set_updata_version:
                // When notifications are disabled, only the permission dialog is shown and no
                // version request is sent; the check runs only once notifications are enabled.
                NotificationManagerCompat manager = NotificationManagerCompat.from(this);
                boolean isOpened = manager.areNotificationsEnabled(); //是否已经授权开启通知

                if (!isOpened) {

                    UpdateNotifier.showNotificationPermissionDialog(this, null);
                } else {
                    // 已开启
                    requestCheckVersion();
                }

                break;

        }
    }

    /**
     * Both denial branches act the same way: one for a plain denial and one where rationale is
     * suggested. Each shows a toast and opens the app settings, and the cache is not cleared.
     */
    private void handleCacheClearPermission(Permission permission) throws Exception {
        if (permission.granted) {
            showClearCacheDialog();
        } else if (permission.shouldShowRequestPermissionRationale) {
            ToastUtils.makeText(mContext,"缺少必要权限！").show();
            goToAppSetting();
        } else {
            ToastUtils.makeText(mContext,"缺少必要权限！").show();
            goToAppSetting();
        }
    }

    /**
     * app_type is always sent and uid only when a user is logged in; the presenter's reply comes
     * back through returnCheckVersion.
     */
    private void requestCheckVersion() {

        LinkedHashMap lmap = new LinkedHashMap();
        lmap.put("app_type", AppConfig.APP_TYPE);

        String userId = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            lmap.put("uid", userId);
        }

        ((ActSettingPresenter) presenter).loadVersion(lmap);
    }

    protected ActSettingPresenter newPresenter() {

        return new ActSettingPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only after an update permission was granted, so the null check
        // avoids unregistering a receiver that was never registered.
        if (downloadReceiver != null) {
            this.unregisterReceiver(downloadReceiver);
        }

    }

    /**
     * A numeric version string is parsed into a code; anything else gives 0, which no installed
     * version code is below, so no update is offered. For example, a server value of "25" with
     * installed code 24 gives 24 < 25, so permissions are requested.
     */
    @Override
    public void returnCheckVersion(UpdateBean resultBean) {

        String newVersionId = "";
        int newVersionCode;
        if (DataSizeUtils.isNumeric(resultBean.getData().getVersion())) {
            newVersionId = "" + resultBean.getData().getVersion();
            newVersionCode = Integer.parseInt(newVersionId);
        } else newVersionCode = 0;
        if (resultBean != null && AppInfoUtils.getVersionCode(mContext) < newVersionCode) {
            RxPermissions rxPermissions = getRxPermissions();

            // All three permissions are folded into one emission, so handleUpdatePermission runs
            // once per check.
            rxPermissions
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,  Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(permission -> {

                        handleUpdatePermission(resultBean, permission);
            });
        }

    }

    /**
     * Holds the receiver currently registered with this activity; it is replaced on each granted
     * update and unregistered in onDestroy.
     */
    DownloadReceiver downloadReceiver;

    private void handleUpdatePermission(UpdateBean resultBean, Permission permission) throws Exception {
        if (permission.granted) {

            // Unregistering the previous receiver before creating a new one keeps repeated checks
            // from leaving several receivers registered, each redrawing the progress dialog.
            if (downloadReceiver != null) {
                this.unregisterReceiver(downloadReceiver);
            }
            downloadReceiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();

            // Only broadcasts whose action string equals one of these six values reach
            // DownloadReceiver.
            filter.addAction("ACTION_START");
            filter.addAction("ACTION_DOWN");
            filter.addAction("ACTION_STOP");
            filter.addAction("ACTION_PAUSE");
            filter.addAction("ACTION_ERROR");
            filter.addAction("ACTION_FINISHED");
            this.registerReceiver(downloadReceiver, filter);
            
            UpdateDialog.showUpdateDialogWithIcon(this, resultBean.getData().getDescription(),
                    resultBean.getData().getApkurl(), R.drawable.plc_app_icon);
        } else if (permission.shouldShowRequestPermissionRationale) {
            ToastUtils.makeText(mContext,"缺少必要权限！").show();
            goToAppSetting();
        } else {
            ToastUtils.makeText(mContext,"缺少必要权限！").show();
            goToAppSetting();
        }
    }

    /**
     * It is an inner class because it needs MySettingActivity.this to show the progress dialog.
     */
    class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the six filter actions, so any other action is ignored.
            if ("ACTION_START".equals(intent.getAction()) || "ACTION_DOWN".equals(intent.getAction()) || "ACTION_PAUSE".equals(intent.getAction()) || "ACTION_STOP".equals(intent.getAction()) || "ACTION_ERROR".equals(intent.getAction()) || "ACTION_FINISHED".equals(intent.getAction())) {
                //下载状态刷新
                int position = intent.getIntExtra("id", 0);
                String filename = intent.getStringExtra("filename");
                int filetype = intent.getIntExtra("filetype", 6);
                String savePath = intent.getStringExtra("savePath");
                String url = intent.getStringExtra("url");
                String baseUrl = intent.getStringExtra("baseUrl");
                long countLength = intent.getLongExtra("countLength", 0);
                long readLength = intent.getLongExtra("readLength", 0);
                // Missing extras fall back to these defaults: state 1, filetype 6, position 0 and
                // both lengths 0.
                int state = intent.getIntExtra("state", 1);

                DownFileInfo downFileInfo = new DownFileInfo();
                downFileInfo.setPosition(position);
                downFileInfo.setFilename(filename);
                downFileInfo.setFiletype(filetype);
                downFileInfo.setSavePath(savePath);
                downFileInfo.setUrl(url);
                downFileInfo.setBaseUrl(baseUrl);
                downFileInfo.setCountLength(countLength);
                downFileInfo.setReadLength(readLength);
                downFileInfo.setState(state);

                // Gives the percent downloaded. The product is taken in long arithmetic before the
                // cast, and a zero total is replaced by 1 to avoid dividing by zero. For example,
                // 512 read of 2048 gives 51200 / 2048 = 25.
                int prcnt = (int) (downFileInfo.getReadLength() * 100 / (downFileInfo.getCountLength() > 0 ? downFileInfo.getCountLength() : 1));
                // States 5 and 6 send -1 to the dialog instead of a percentage.
                if (state == 5 || state == 6) {
                    prcnt = -1;
                }
                UpdateDialog.showProgressDialog(prcnt, MySettingActivity.this, true);

            }
        }
    }

    /**
     * After confirmation it deletes, in order, internal cache, internal data, internal files, the
     * CacheCleaner store, the files in the "log" disk directory and the cache directory. It then
     * recomputes the size label.
     */
    private void showClearCacheDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MySettingActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage("确定清空缓存?");

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        FileUtils.cleanInternalCache(mContext);

                        FileUtils.cleanInternalData(mContext);
                        FileUtils.cleanInternalFiles(mContext);
                        CacheCleaner.getInstance(mContext).clear();
                        FileUtils.deleteFilesInDir(FileUtils.getDiskDir(MySettingActivity.this,"log"));

                        FileUtils.deleteDir(FileUtils.getCacheDirectory(mContext));
                        // The size is measured again after deletion, so the label shows whatever
                        // remains rather than assuming zero.
                        clearCacheSizeText.setText(DataSizeUtils.formatSize(FileUtils.getFolderSize(FileUtils.getCacheDirectory(mContext))));
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }
}

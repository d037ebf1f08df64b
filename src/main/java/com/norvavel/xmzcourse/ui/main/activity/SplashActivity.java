/*
 * Launch screen that shows a terms-and-privacy dialog on first run and continues only after the
 * user agrees, saving that choice so later launches skip the dialog. Once the user agrees, it
 * saves the channel name and posts a delayed message to splashHandler, which keeps the screen
 * visible for about one second counted from initSavedState. When that message arrives, the handler
 * sends user and device details to the presenter. Unless shouldNavigate is false, it then opens
 * either the guide or the course home and closes this screen. The same handler also parses a JSON
 * MD5 result message and stores its data string, and helper methods check runtime permissions
 * against the permissions list.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.norvavel.course_xiti.listener.DialogActions;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.bean.GetMd5CodeBean;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.MyToast;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.StartAppContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActSplashPresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SplashActivity extends BaseMvpActivity implements StartAppContract.View2 {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int REQUEST_PERMISSIONS = 1021;
    private ArrayList<String> permissions;


    /**
     * Message what-value that marks a JSON MD5 result; any other what, such as the 0 sent by
     * postDelayedSplash, is handled as the splash timeout.
     */
    private static final int MSG_MD5_RESULT = 1991;
    /**
     * Set in initSavedState and read by postDelayedSplash to measure how long the splash has
     * already been shown.
     */
    private long startTime;
    /**
     * Raw classid query value from the launch URI, or null when the intent carries no data; it is
     * parsed only when navigating.
     */
    private String classId;


    @Override
    protected BasePresenter createPresenter() {
        return createActSplashPresenter();
    }

    @Override
    protected void initTitleBar(boolean initInflate) {
        // Ignores the caller's flag and always passes false, then makes the status bar transparent
        // so the splash layout shows behind it.
        super.initTitleBar(false);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // Recorded first so that the minimum display time is counted from here.
        startTime = System.currentTimeMillis();
        ConfigPreferences.getInstance(this);
        Uri u = getIntent().getData();
        if (u != null) {
            // getQueryParameter returns null when the key is absent, and the handler treats a null
            // classId the same as no classid.
            classId = u.getQueryParameter("classid");
            LogUtils.log("----", "" + "获得的数据classid=" + classId);
        } else {
            LogUtils.log("----", "" + "获得的数据name=uri=null");
        }

        ConfigPreferences.getInstance(mContext);
        // The value is 1 only after the user has agreed once; the default of 0 means the dialog
        // still has to be shown.
        int show_open_service = ConfigPreferences.getInt("SHOW_OPEN_SERVICE", 0);
        if (show_open_service == 1) {
            onAgreedPrivacy();
            return;
        }

        showOpenService(this, new DialogActions(){

            @Override
            public void onConfirm() {
                ConfigPreferences.getInstance(SplashActivity.this);
                // Saved before continuing, so the dialog is not shown again on the next launch.
                ConfigPreferences.putInt("SHOW_OPEN_SERVICE", 1);
                onAgreedPrivacy();
            }

            @Override
            public void onCancel() {
                // Declining closes the splash without posting the delayed message, so no report is
                // sent and no screen is opened.
                SplashActivity.this.finish();
            }

            @Override
            public void onDismiss() {


            }

        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    /**
     * When false, the timeout message still sends the start-app report but does not open the next
     * screen.
     */
    private boolean shouldNavigate = true;


    /**
     * 同意协议后进入启动流程并保存渠道号
     * */
    private void onAgreedPrivacy() {
        //进入页面的逻辑
        //发送延迟消息
        postDelayedSplash();

        //取得当前渠道号
        String channelName = AppInfoUtils.getChannelName(SplashActivity.this);
        // Stored under ConfigPreferences.channelName after the delayed message has already been
        // posted.
        ConfigPreferences.getInstance(SplashActivity.this).putString(ConfigPreferences.channelName, channelName);
    }


    /**
     * 用户条款和隐私政策dialog
     * **/
    public static void showOpenService(final Context mContext, final DialogActions listener) {
        // Declared final so that the button listeners below can dismiss it.
        final Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Inflated with no parent; it is placed into the dialog window only after show().
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_protocol, null);
        TextView positiveButton = (TextView) view.findViewById(R.id.btn_protocol_ok);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_protocol_title);
        TextView contentText = (TextView) view.findViewById(R.id.tv_protocol_content);
        TextView negativeButton = (TextView) view.findViewById(R.id.tv_protocol_no);

        titleTextView.setText("用户条款和隐私政策");
        negativeButton.setText("不同意并退出App");
        positiveButton.setText("同意");

        // The cast assumes the content view sits inside a LinearLayout in dialog_protocol.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentText
                .getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // The span offsets below are fixed character positions in this text, so any edit before
        // them changes which characters are clickable.
        spannable.append(
                "请你务必审慎阅读，充分理解“用户条款和隐私政策”个条款，包括不限于：为了向您" +
                        "提供一键登录、支付、即时通讯、内容分享等服务，我们需要收集你的设备信息、操" +
                        "作日志等个人信息，你可以“设置”中查看、变更、删除个人信息并管理您的授权\n" +
                        "你可阅读《用户条款》和《隐私政策》了解详细信息。如你同意，请你点击" +
                        "“同意”开始接受我们的" +
                        "服务。");
        // Characters 116 to 122 open the terms page in WebViewActivity, passing the URL and title
        // under AppConfig keys.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //用户条款
                Intent termsIntent = new Intent(mContext, WebViewActivity.class);
                termsIntent.putExtra(AppConfig.WEB_URL_KEY, "http://www.training.example/service.html");
                termsIntent.putExtra(AppConfig.MEMBER_LEVEL_KEY, "用户条款");
                mContext.startActivity(termsIntent);
            }
        },116, 122, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 123 to 129 open the privacy page, passing the URL and title under literal
        // extra keys.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent webIntent = new Intent(mContext, WebViewActivity.class);
                webIntent.putExtra("url_web", "http://www.training.example/help/yinSiTiaokuan.html");
                webIntent.putExtra("Member_level", "隐私条款");
                mContext.startActivity(webIntent);
            }
        },  123,129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A single colour span covers 116 to 129, which spans both link ranges and the one
        // character between them.
        spannable.setSpan(
                new ForegroundColorSpan(Color.parseColor("#409eff")),
                116,
                129, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        contentText.setLayoutParams(layoutParams);
        // Without LinkMovementMethod, taps on the ClickableSpan ranges are not delivered.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannable);
        dialog = builder.create();
        dialog.show();
        // Called after show() because AlertDialog installs its own content on first show, which
        // would otherwise replace the inflated view.
        dialog.getWindow().setContentView(view);
        // Back presses and outside taps cannot close the dialog, so only the two buttons do.
        dialog.setCancelable(false);
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so after onCancel the dismiss listener still
                // fires onDismiss.
                listener.onCancel();
                dialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        // Fires after either button, following onCancel or onConfirm.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
    }


    /**新sdk动态权限申请**/

    public static boolean usesRuntimePermissions() {
        // True on API 23 and above, where permissions are granted at run time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Returns a new list of the entries in needs that are not yet granted, in the same order;
     * empty input gives an empty list.
     */
    private ArrayList<String> filterUngranted(ArrayList<String> needs) {
        ArrayList<String> requestPermissions = new ArrayList<>();
        for (String str : needs) {
            if (!isPermissionGranted(str)) {
                requestPermissions.add(str);
            }
        }
        return requestPermissions;
    }

    private boolean isPermissionGranted(String permission) {
        if (usesRuntimePermissions()) {
            // The double negation makes this true exactly when checkSelfPermission reports
            // PERMISSION_GRANTED.
            return !(checkSelfPermission(permission) !=
                    PackageManager.PERMISSION_GRANTED);
        }
        // Below API 23, permissions are granted at install time, so each one counts as granted.
        return true;
    }

    /**
     * 返回尚未授予的权限
     */
    private ArrayList<String> filterUngrantedList(ArrayList<String> needs) {
        ArrayList<String> list = new ArrayList<>();
        for (String str : needs) {
            if (!isPermissionGranted(str)) {
                list.add(str);
            }
        }
        return list;
    }

    private boolean allPermissionsGranted() {
        // Stops at the first permission that is not granted and returns true for an empty list.
        for (int i = 0; i < permissions.size(); i++) {
            if (!isPermissionGranted(permissions.get(i))) {
                return false;
            }
        }
        return true;
    }

    private void logPermissionStatus() {
        Log.i("", "已获取所有权限" + allPermissionsGranted());
        Log.i("", "已获取所有权限" + Build.VERSION.SDK_INT);
        // Posts the same delayed timeout message that follows agreement to the privacy dialog.
        postDelayedSplash();
    }


    /**
     * The no-argument Handler constructor binds to the looper of the thread creating the activity,
     * so handleMessage runs on the main thread.
     */
    final Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_MD5_RESULT) {
                String jsonresult = (String) msg.obj;
                // Gson maps the JSON onto GetMd5CodeBean; success needs errcode 0 and errmsg
                // exactly "ok".
                GetMd5CodeBean basebean = new Gson().fromJson(jsonresult,GetMd5CodeBean.class);
                int errcode = basebean.getErrcode();
                String md5errormsg = basebean.getErrmsg();
                if (errcode == 0 && "ok".equals(md5errormsg)) {
                    // An empty data string leaves any earlier md5_leanerid value unchanged.
                    if (!TextUtils.isEmpty(basebean.getData())) {
                        ConfigPreferences.getInstance(SplashActivity.this).putString("md5_leanerid", basebean.getData());

                    }
                } else {
                    MyToast.getMyToast(SplashActivity.this, " 获取个人信息error: " + md5errormsg);
                }
            } else {

                String uid = ConfigPreferences.getUserId();
                AppConfig.userId = ConfigPreferences.getUserId();
                String grade = ConfigPreferences.getInstance(SplashActivity.this).getString(ConfigPreferences.MEMBERSHIP_GRADE_KEY);
                //用户信息
                if (TextUtils.isEmpty(uid)) {
                    // With no stored user id, the cached md5_leanerid is cleared and the report is
                    // sent with uid "0".
                    ConfigPreferences.getInstance(SplashActivity.this).putString("md5_leanerid","");
                    uid = "0";
                }
                if (TextUtils.isEmpty(grade)) {
                    grade = "";
                }
                //用户设备信息
                String deviceModel = Build.MODEL;
                String deviceMaker = Build.MANUFACTURER;
                // LinkedHashMap keeps insertion order, so the presenter receives the parameters in
                // the order they are put here.
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("uid", uid);
                params.put("grade", grade);
                params.put("source", "1");
                params.put("ver", AppInfoUtils.getAppVersion(SplashActivity.this) + ""); //apk版本
                params.put("os_version", Build.VERSION.RELEASE);
                // For example, a manufacturer of "Acme" and a model of "X1" give "Acme_X1".
                params.put("device", deviceMaker + "_" + deviceModel);
                ((ActSplashPresenter) presenter).requestStartApp(new LinkedHashMap<String, Object>(params));

                if (shouldNavigate) {
                    int classidInt = 0;
                    try {
                        // A null or non-numeric classId makes parseInt throw, which leaves
                        // classidInt at 0 and sends it down the guide-or-home branch.
                        classidInt = Integer.parseInt(classId);
                    } catch (Exception e) {
                    }
                    // A valid non-zero classid from the launch URI skips the guide and opens the
                    // course home.
                    if (TextUtils.isEmpty(classId) || classidInt == 0) {
                        /**
                         * 跳转页面   1：新功能引导  否则：进入课程主页
                         */
                            Intent mIntent = null;
                            // go_guide defaults to 1, so the guide opens unless that key has been
                            // set to some other value.
                            if (1 == ConfigPreferences.getInt("go_guide", 1)) {
                                mIntent = new Intent(SplashActivity.this, GuideActivity.class);
                            } else {
                                mIntent = new Intent(SplashActivity.this, MainCourseActivity.class);
                            }
                            startActivity(mIntent);
                            finishActivity();
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainCourseActivity.class));
                        finishActivity();
                    }
                }
            }

        }
    };

    private void postDelayedSplash() {
        // Example: if 300 ms have passed since startTime, the delay is 700 ms; after 1000 ms or
        // more the delay is clamped to 0 and the message is handled at once.
        long shownTime = System.currentTimeMillis() - startTime;
        long delay = 1000 - shownTime;
        if (delay < 0) {
            delay = 0;
        }
        // What 0 marks the timeout message, which the handler tells apart from MSG_MD5_RESULT.
        splashHandler.sendEmptyMessageDelayed(0, delay);
    }

    /**
     * The start-app response is ignored, and navigation does not wait for it.
     */
    @Override
    public void returnStartApp(String message) {

    }

    protected ActSplashPresenter createActSplashPresenter() {
        return new ActSplashPresenter();
    }
}

/*
 * Runs a quick-login screen with two sign-in paths: WeChat authorization through a ShareSDK
 * helper, and carrier one-key phone login. Both end in a user-info request sent through
 * ActQuickLoginPresenter. A WeChat sign-in saves the open id and encoded user info in fields and
 * asks the presenter whether that open id is bound; returnCheckWechatOauthBind then loads the
 * bound user or opens a web page to bind. Coming back from that page runs the check again with
 * bindChecking set. returnUserMsgLoginResult saves the profile in ConfigPreferences and opens the
 * main screen.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.base_location_bean.my.OneKeyLoginBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.utils.MyToast;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.account.contract.OneKeyLoginContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActQuickLoginPresenter;
import com.norvavel.xmzcourse.utils.ShareSDKUtils;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.config.PayConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickLoginActivity extends BaseMvpActivity implements View.OnClickListener, OneKeyLoginContract.View2 {

    //logo+应用名称
    private TextView logoNameText;
    //底部说明信息
    private LinearLayout bottomLine;
    //微信一键登录按钮
    private LinearLayout wechatLoginLayout;
    //微信一键登录文字
    private TextView wechatLoginText;


    //服务协议
    private TextView logonAgreementText;
    //本机号码
    private TextView topPhoneText;
    //其他本机登录方式
    private TextView otherPhoneText;
    //一键登录
    private TextView oneKeyLoginText;

    //用户协议
    private TextView userAgreementText;
    //隐私政策
    private TextView privacyAgreementText;
    //运营商认证服务协议
    private TextView mobileAgreementText;
    //移动服务协议
    private TextView mobileManagerText;


    /**
     * Set in the WeChat onComplete callback and read later when the bind page URL is built and in
     * onActivityResult. Both stay null until an authorization completes.
     */
    private String userInfoEncoded,openId;

    /**
     * Same query as the bind-check params, handed to the bind web page as the extra
     * "check_yanzheng_url".
     */
    private String checkBindUrl;
    private static final int REQUEST_CODE_LOGIN = 1007;
    /**
     * Only this request code is handled in onActivityResult.
     */
    private static final int REQUEST_CODE_BIND_CHECK = 1009;


    /**
     * Created and registered with PayConfig.APP_ID in initData.
     */
    IWXAPI wxApi;

    /**
     * When true, an unbound answer from the bind check does not open the bind page again.
     * onActivityResult sets it before re-checking, and each WeChat tap clears it.
     */
    private boolean bindChecking = false;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a protected factory method, so a subclass can supply a different
        // ActQuickLoginPresenter; the casts below rely on that type.
        return createActQuickLoginPresenter();
    }

    protected ActQuickLoginPresenter createActQuickLoginPresenter() {
        return new ActQuickLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_login;
    }


    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // Only looks up views; the saved-state bundle is not read.
        logoNameText = (TextView) findViewById(R.id.tv_quick_logo_name);
        bottomLine = (LinearLayout) findViewById(R.id.ly_quick_bottom_line);
        wechatLoginLayout = (LinearLayout) findViewById(R.id.ly_quick_wechat_login);
        wechatLoginText = (TextView) findViewById(R.id.tv_quick_wechat_login);
        logonAgreementText = (TextView) findViewById(R.id.tv_quick_logon_xieyi);
        topPhoneText = (TextView) findViewById(R.id.tv_quick_top_phone);
        otherPhoneText = (TextView) findViewById(R.id.tv_quick_otherphone);
        oneKeyLoginText = (TextView) findViewById(R.id.tv_quick_onekey_login);
        userAgreementText = (TextView) findViewById(R.id.tv_login_xy_userq);
        privacyAgreementText = (TextView) findViewById(R.id.tv_login_xy_ysq);
        mobileAgreementText = (TextView) findViewById(R.id.tv_login_xy_mobile);
        mobileManagerText = (TextView) findViewById(R.id.tv_mobile_manager);

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The API handle must be created before registerApp is called on it with the same app id.
        wxApi = WXAPIFactory.createWXAPI(mContext, PayConfig.APP_ID, true);
        wxApi.registerApp(PayConfig.APP_ID);


        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


        // The early return happens only when none of the three permissions is granted; any one
        // granted permission is enough to go on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // 没有读取本机号码的权限
            return;
        }
        tm.getLine1Number();

    }

    @Override
    protected void initTitleBar(boolean isLight) {
        super.initTitleBar(isLight);
        // Swaps the default back arrow for a close icon; build() applies the bar settings.
        mBarBuilder.setBackIcon(R.drawable.ic_login_close).build();
    }

    @Override
    protected void initListeners() {


        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Authorization results come back through this listener rather than as a return
                // value, so all later WeChat steps run inside onComplete.
                ShareSDKUtils.create().authorize(mContext, "", ShareSDKUtils.ShareMobType.Wechat, new PlatformActionListener() {

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        try {
                            LogUtils.debug("---share-onComplete--json:", "");

                            // json is the HashMap's toString text, e.g. {openid=abc, nickname=x},
                            // not JSON; that text, URL-encoded, is what the bind page receives as
                            // userinfo.
                            String json = res.toString();
                            JSONObject userInfo = new JSONObject(res);
                            LogUtils.debug("---share-onComplete--json:", userInfo.toString());


                            userInfoEncoded = URLEncoder.encode(json, "utf-8");
                            // getString throws JSONException when "openid" is absent, which skips
                            // the bind check; the finally block logs in every case.
                            openId = userInfo.getString("openid");
                            //绑定检查参数
                            final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                            params.put("open_id", openId);
                             params.put("type", "5");
                            params.put("func", "getbinduser");

                            checkBindUrl = "http://app.course.example/oauth/root/oauth_handle.aspx?open_id="+openId+"&type=5&func=getbinduser";

                            LogUtils.debug("---share-onComplete--check_yanzheng_url:", checkBindUrl);



                            // View.post queues the presenter call on the UI thread's message
                            // queue, whatever thread delivered the callback.
                            wechatLoginLayout.post(new Runnable() {
                                public void run() {
                                    ((ActQuickLoginPresenter) presenter).requestCheckWechatOauthBind(params);
                                }
                            });
                        } catch (UnsupportedEncodingException e) {
                            LogUtils.debug("---share-onComplete--error:", e.getMessage());
                            e.printStackTrace();

                        } catch (JSONException e) {
                            LogUtils.debug("---share-onComplete--JSONException:", e.getMessage());
                            e.printStackTrace();

                        } finally {
                            LogUtils.debug("---share-onComplete--finally:", "");

                        }
                    }

                    // Errors and cancels are only logged; the user sees no message.
                    @Override
                    public void onError(Platform platform, int action, Throwable t) {
                        LogUtils.debug("---share-onError:", t.toString() + t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        LogUtils.debug("---share-onCancel:", platform.getName().toString());

                    }
                });

                // Runs as soon as authorize has been started, before any callback, so a fresh
                // attempt can open the bind page again.
                bindChecking = false;
            }

        });
        oneKeyLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // requestEachCombined emits one result: granted only if both permissions are
                // granted, and the rationale flag is set if at least one was denied without "don't
                // ask again".
                getRxPermissions().requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
                        .subscribe(granted -> {
                            if (granted.granted) {
                                //已经同意该权限
                                ShareSDKUtils.create().oneKeyLogin(QuickLoginActivity.this, new ShareSDKUtils.ResultCallback() {
                                    @Override
                                    public void onResult(LinkedHashMap<String, Object> map) {
                                        ((ActQuickLoginPresenter) presenter).requestOneKeyLogin(map);
                                    }
                                });
                            } else if (granted.shouldShowRequestPermissionRationale) {
                                //权限被拒绝，可再次询问
                                showMsg("缺少必要权限！");

                                //禁止后直接进入系统应用权限设置页赋权

                                goToAppSetting();
                            } else {
                                //勾选了拒绝并且不再询问
                                showMsg("缺少必要权限！");
                                // Both denial branches show the same message and open the app's
                                // system settings page.
                                goToAppSetting();
                            }
                        });


            }

        });




        // These views share the activity's own onClick, which switches on the view id.
        otherPhoneText.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyAgreementText.setOnClickListener(this);
        mobileAgreementText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quick_otherphone:
                startActivity(new Intent(mContext,PhoneLoginActivity.class));

                break;
            case R.id.tv_login_xy_userq:
                Intent agreement = new Intent(mContext, WebViewActivity.class);
                agreement.putExtra(AppConfig.WEB_URL_KEY, "");
                agreement.putExtra(AppConfig.MEMBER_LEVEL_KEY, "");
                startActivity(agreement);
                break;
            case R.id.tv_login_xy_ysq:
                Intent privacyAgreement = new Intent(mContext, WebViewActivity.class);
                privacyAgreement.putExtra(AppConfig.WEB_URL_KEY, "");
                privacyAgreement.putExtra(AppConfig.MEMBER_LEVEL_KEY, "");
                startActivity(privacyAgreement);
                break;
            case R.id.tv_login_xy_mobile:
                Intent mobileAgreement = new Intent(mContext, WebViewActivity.class);
                // This is the only agreement entry given a fixed page address and title.
                mobileAgreement.putExtra(AppConfig.WEB_URL_KEY, "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                mobileAgreement.putExtra(AppConfig.MEMBER_LEVEL_KEY, "中国联通认证服务协议");
                startActivity(mobileAgreement);
                break;

            default:
                break;
        }
    }


    /**
     * 一键登录结果
     *
     * @param loginResult 一键登录结果
     */
    @Override
    public void returnOneKeyLoginResult(OneKeyLoginBean loginResult) {
        // Success needs errcode 0 and an errmsg exactly equal to ""; a null errmsg counts as
        // failure.
        int errcode = loginResult.getErrcode();
        String errmsg = loginResult.getErrmsg();

        if (0 == errcode && "".equals(errmsg)) {
            // Only states 200 and 201 go on. Example: errcode 0, errmsg "", state 201, learnerId
            // "123" saves user id "123", logs a register event and opens UpdateUserinfoActivity.
            if (loginResult.getData().getState() == 200 || loginResult.getData().getState() == 201) {

                if (!TextUtils.isEmpty(loginResult.getData().getLearnerId())) {
                    // Concatenating with "" passes the learner id as a String.
                    ConfigPreferences.getInstance(mContext).setUserId("" + loginResult.getData().getLearnerId());
                    LogUtils.info("-----一键预登录：", "");

                    // 201 is treated as a new registration that still needs profile details, going
                    // by the message shown.
                    if (201 == loginResult.getData().getState()) {

                        showMsg("注册成功, 首次登录需要完善个人信息");
                        StatService.onEvent(mContext, "register", "", 1);
                        //注册成功
                        startActivity(new Intent(mContext, UpdateUserinfoActivity.class));
                    } else {
                        //用户信息
                        LogUtils.info("", " " + ConfigPreferences.getUserId());

                        // The uid is read back through the static getter right after setUserId
                        // stored it.
                        final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("uid", ConfigPreferences.getUserId());

                        ((ActQuickLoginPresenter) presenter).requestUserMsgLogin(params);
                        Map<String, String> map = new HashMap<>();
                        map.put("", "手机号码一键登录");
                        // Counts a phone one-key login under the "login" event with the label map.
                        StatService.onEvent(mContext, "login", "", 1, map);

                    }


                } else {
                    // Every failure branch of this method shows the same toast.
                    MyToast.showTwo(mContext, "", R.drawable.test_toast);

                }
            } else {

                MyToast.showTwo(mContext, "", R.drawable.test_toast);

            }

        } else {

            MyToast.showTwo(mContext, "", R.drawable.test_toast);


        }

    }

    /**
     * 用户信息返回
     *
     * @param loginResult 用户信息返回
     */

    @Override
    public void returnUserMsgLoginResult(LoginCallBackBean loginResult) {
        // Only error "0" counts as success; any other value shows the server's msg.
        String error = loginResult.getError();
        if ("0".equals(error)) {
            String mobileStr = "";
            try {
                // The mobile field is URL-decoded, then Base64-decoded to UTF-8 text. Any
                // exception, such as a null or malformed value, leaves an empty phone string and
                // saving goes on.
                String mobile = URLDecoder.decode(loginResult.getMobile(), "utf-8");
                byte[] bytes = Base64.decode(mobile, Base64.DEFAULT);
                mobileStr = new String(bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                mobileStr = "";
            }

            // The whole result is stored as its toString text under the loginMessage key.
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.loginMessage, loginResult.toString());
            ConfigPreferences.getInstance(mContext).putString("user_phone", mobileStr);
            ConfigPreferences.getInstance(mContext).setUserId(loginResult.getUid());
            // The uid is kept both in preferences and in the static AppConfig.userId.
            AppConfig.userId = loginResult.getUid();
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.userIcon, loginResult.getImg());

            String username = loginResult.getUsername();
            String nickname = loginResult.getNickname();
            ConfigPreferences.getInstance(mContext).putString("jc_user_name", username);
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.nickname, nickname);
            // Display name is the username when non-empty, else the nickname, else "". Example:
            // username "" and nickname "Amy" gives "Amy".
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.userSelectName, TextUtils.isEmpty(username) ? (TextUtils.isEmpty(nickname) ? "" : nickname) : username);

            showMsg("信息获取成功");
            // Posts StringHolder("1") on the default EventBus for any subscribers of that type.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder("1"));

            // Opens the main screen; this activity is not finished here.
            startActivity(new Intent(mContext, MainCourseActivity.class));


        } else {
            showErrorMsg(loginResult.getMsg());
        }
    }


    /**
     * 微信授权绑定检查结果
     *
     * @param result 绑定检查返回的json
     */
    @Override
    public void returnCheckWechatOauthBind(String result) {
        LogUtils.info("----", "userinfo绑定=" + result);

        try {
            // A missing errcode or errmsg throws JSONException; the catch only prints it, so
            // nothing else happens.
            JSONObject jsonObject = new JSONObject(result);
            String errcode = jsonObject.getString("errcode");
            String errmsg = jsonObject.getString("errmsg");

            // Bound means errcode "0" and an empty errmsg; "data" then holds the user id to load.
            if ("0".equals(errcode) && "".equals(errmsg)) {
                //已绑定，获取当前学员信息
                LogUtils.info("", "" + openId);
                ConfigPreferences.getInstance(mContext).setUserId(jsonObject.getString("data"));
                final LinkedHashMap<String, Object> userparams = new LinkedHashMap<>();
                userparams.put("uid", ConfigPreferences.getUserId());

                ((ActQuickLoginPresenter) presenter).requestUserMsgLogin(userparams);
                Map<String, String> map = new HashMap<>();
                map.put("", "");
                StatService.onEvent(mContext, "login", "", 1, map);
            } else {

                // An unbound open id opens the bind page only on the first check; a re-check after
                // returning from the page does nothing more.
                if (!bindChecking) {
                    //网页登录并绑定微信授权
                    Intent bindIntent = new Intent(mContext, WebViewActivity.class);
                    // Channel name is the app flavor joined directly to the stored channel name.
                    String channelName = AppConfig.APP_FLAVOR + ConfigPreferences.getInstance(mContext).getString(ConfigPreferences.channelName);
                    // userinfo was URL-encoded in onComplete, while openId is put into the query
                    // as it is.
                    bindIntent.putExtra(AppConfig.WEB_URL_KEY, "http://app.course.example/oauth/binding-information.aspx?source=3&regCode=" + channelName + "&open_type=5&open_id=" + openId + "&userinfo=" + userInfoEncoded);
                    bindIntent.putExtra(AppConfig.MEMBER_LEVEL_KEY, "");
                    bindIntent.putExtra("check_yanzheng_url", checkBindUrl);
                    // The page's result comes back to onActivityResult under
                    // REQUEST_CODE_BIND_CHECK.
                    startActivityForResult(bindIntent, REQUEST_CODE_BIND_CHECK);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, then the bind-check case is dispatched.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {


            // Any result code, including a cancel, triggers a re-check; the returned Intent is not
            // read.
            case REQUEST_CODE_BIND_CHECK:
                showMsg("正在检查绑定信息");

                // Set before the request, so an unbound answer from the re-check does not reopen
                // the bind page.
                bindChecking = true;
                final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("open_id", openId);
                params.put("type", "5");
                params.put("func", "getbinduser");
                ((ActQuickLoginPresenter) presenter).requestCheckWechatOauthBind(params);
                break;
            default:
                break;

        }
    }


}

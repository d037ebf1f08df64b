/*
 * Provides three login routes: one-key phone login after a runtime permission request, WeChat
 * authorization followed by a bind check, and typing a phone number to check whether it is
 * registered before opening the code screen. Each route sends a request through the presenter, and
 * the answer returns through one of the LoginContract.View2 callbacks below. The WeChat route
 * stores openId, encodedUserInfo and checkBindUrl in fields during authorization, and the
 * bind-check callback reads them later. The one-key route (state 200) and a successful bind check
 * both end in requestUserMsgLogin, whose callback saves the profile and opens the main course
 * screen.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.norvavel.xmzcourse.mvp.account.contract.LoginContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPhoneLoginPresenter;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.norvavel.xmzcourse.utils.ShareSDKUtils;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseMvpActivity implements View.OnClickListener,LoginContract.View2{


    private LinearLayout getCodeLayout;

    private TextView logoNameText;
    private LinearLayout bottomLineLayout;
    private LinearLayout phoneLoginLayout;
    private TextView phoneLoginText;
    private LinearLayout wechatLoginLayout;
    private TextView wechatLoginText;
    private Button getCodeButton;
    private TextView toPwdLoginText;
    private  EditText phoneInput;
    private  TextView userAgreementText;
    private  TextView privacyPolicyText;
    /**
     * Set from the "openid" entry of the authorization result. Later used both in the binding page
     * query and in the bind recheck after that page returns.
     */
    private String openId;
    /**
     * URL-encoded form of the authorization map's toString() text, not JSON, appended to the
     * binding page URL.
     */
    private String encodedUserInfo;
    /**
     * Holds the same open_id, type and func values as the bind-check request map, and is handed to
     * the binding page as the "check_yanzheng_url" extra.
     */
    private String checkBindUrl;
    /**
     * Set true once the binding page has returned. A failed bind check then stops opening the page
     * again. It is reset on each new WeChat tap.
     */
    private boolean oauthRedirected = false;
    private static final int REQUEST_CODE_PHONE = 1007;
    /**
     * Request code for the binding web page. onActivityResult matches it to start the bind
     * recheck.
     */
    private static final int REQUEST_CODE_BIND = 1009;

    @Override
    protected BasePresenter createPresenter() {
        // Every presenter call in this class casts presenter to ActPhoneLoginPresenter, so an
        // override of createPhoneLoginPresenter must still return that type or a subclass, or
        // those casts throw.
        return createPhoneLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }


/**
     * 功能:创建PhoneLoginPresenter
     *
     */
    protected ActPhoneLoginPresenter createPhoneLoginPresenter() {
        return new ActPhoneLoginPresenter();
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // Binds every view that the listeners and callbacks below touch. A field left unbound here
        // would be null when its listener is attached.
        getCodeLayout = (LinearLayout) findViewById(R.id.ly_phone_login_getcode);

        logoNameText = (TextView) findViewById(R.id.tv_phone_logo_name);
        bottomLineLayout = (LinearLayout) findViewById(R.id.ly_phone_bottom_line);
        phoneLoginLayout = (LinearLayout) findViewById(R.id.ly_phone_phone_login);
        phoneLoginText = (TextView) findViewById(R.id.tv_phone_phone_login);
        wechatLoginLayout = (LinearLayout) findViewById(R.id.ly_phone_wechat_login);
        wechatLoginText = (TextView) findViewById(R.id.tv_phone_wechat_login);
        phoneInput= (EditText) findViewById(R.id.edt_input_loginphone);
        getCodeButton= (Button) findViewById(R.id.btn_phone_get_code);
        toPwdLoginText= (TextView) findViewById(R.id.tv_to_pwd_login);
        userAgreementText= (TextView) findViewById(R.id.tv_login_xy_user);
        privacyPolicyText= (TextView) findViewById(R.id.tv_login_xy_ys);

    }

    @Override
    protected void initTitleBar(boolean isDarkStatusBarFont) {
        super.initTitleBar(isDarkStatusBarFont);
        // Adds a right-hand title button that opens the feedback screen.
        this.mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send))
                .setRightTitleColor(R.color.public_txt_gray_color1)
                .setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View view) {
                       startActivity(new Intent(mContext, MyFeedbackActivity.class));
                    }
                }).build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

        toPwdLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,PWDLoginActivity.class));
            }
        });
        phoneLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEachCombined emits one Permission for both phone permissions together.
                // granted is true only if both were granted. shouldShowRequestPermissionRationale
                // is true if one was denied without "never ask again". Both denial branches behave
                // the same: a message, then the app settings screen.
                getRxPermissions().requestEachCombined("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS")
                        .subscribe((Consumer<Permission>) permission -> {
                            // The map produced by the one-key login SDK is passed unchanged to the
                            // presenter, and the server's answer arrives in
                            // returnOneKeyLoginResult.
                            if (permission.granted) {
                                // 用户已经同意该权限
                                ShareSDKUtils.create().oneKeyLogin(PhoneLoginActivity.this, new ShareSDKUtils.ResultCallback() {
                                    @Override
                                    public void onResult(LinkedHashMap<String, Object> requestMap) {
                                        ((ActPhoneLoginPresenter) presenter).requestOneKeyLogin(requestMap);
                                    }
                                });

                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，但未选中『不再询问』
                                showMsg("缺少必要权限！");
                                goToAppSetting();
                            }else{
                                showMsg("缺少必要权限！");
                                goToAppSetting();
                            }
                        });

            }

        });
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);

        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authorization results arrive through the listener below. Only onComplete
                // continues the flow; errors and cancellation are just logged.
                ShareSDKUtils.create().authorize(mContext,"", ShareSDKUtils.ShareMobType.Wechat, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.d("---share-onComplete:",hashMap.toString());

                        try {
                            LogUtils.d("---share-onComplete--json:", "");
                            // toString() gives the map's brace-and-equals text, for example
                            // {openid=abc, nickname=x}. That text, not the JSON form, is what gets
                            // URL-encoded.
                            String userInfoText = hashMap.toString();
                            // The JSONObject exists only to read "openid". getString throws
                            // JSONException if the key is missing, which skips the bind check.
                            // encodedUserInfo is assigned on the next-but-one line before that
                            // lookup, so it can be updated even when openId is not.
                            JSONObject userInfo = new JSONObject(hashMap);
                            LogUtils.d("---share-onComplete--json:", userInfo.toString());
                            encodedUserInfo = URLEncoder.encode(userInfoText, "utf-8");
                            openId = userInfo.getString("openid");

                                // These three parameters must stay in step with checkBindUrl and
                                // with the recheck map built in onActivityResult, because all
                                // three describe the same bind query.
                                LinkedHashMap<String,Object> userInfoMap = new LinkedHashMap<>();
                                userInfoMap.put("open_id", openId);
                                userInfoMap.put("type", "5");
                                userInfoMap.put("func", "getbinduser");
                                checkBindUrl = "http://app.example/oauth/root/oauth_handle.aspx?open_id="+openId+"&type=5&func=getbinduser";
                                LogUtils.d("---share-onComplete--check_yanzheng_url:",checkBindUrl);
                                // View.post queues the presenter request on the main thread,
                                // whichever thread delivers onComplete.
                                wechatLoginLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ActPhoneLoginPresenter) presenter).requestCheckWechatOauthBind(userInfoMap);
                                    }
                                });

                        } catch (UnsupportedEncodingException e) {
                            // On either exception no bind check is sent, and the user gets no
                            // feedback beyond the log.
                            LogUtils.d("---share-onComplete--error:", e.getMessage());
                            e.printStackTrace();
                        } catch (JSONException e) {
                            LogUtils.d("---share-onComplete--JSONException:", e.getMessage());
                            e.printStackTrace();
                        }finally {
                            LogUtils.d("---share-onComplete--finally:", "");
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.d("---share-onError:",throwable.toString()+throwable.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.d("---share-onCancel:",platform.getName().toString());
                    }
                });
                // This reset runs as soon as authorization has been started, not when it
                // completes. A fresh WeChat attempt may therefore open the binding page again.
                oauthRedirected = false;
            }
        });


        //获取验证码
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation checks only the trimmed length of exactly 11. Digits are not checked,
                // so " 12345678901 " passes while "1234567890" shows the input-error toast.
                String phone=phoneInput.getText().toString().trim();
                if(phoneInput.getText().toString().trim().length()==11){
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("mobile", phone);
                    ((ActPhoneLoginPresenter) presenter).requestCheckRegisterPhone(map);
                }else{
                    ToastUtils.makeText(mContext,"手机号码输入有误").show();
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void returnCheckRegisterResult(String result) {

        // The phone extra is re-read from the input box rather than taken from the request. An
        // edit made while the request was pending therefore changes which number is passed on.
        LogUtils.d("",result);
        Intent intent=new Intent(mContext,PhoneEmailCodeActivity.class);
        intent.putExtra(PhoneEmailCodeActivity.KEY_Login_Phone,phoneInput.getText().toString().trim());
        // Only the exact result "1" counts as registered (status true, intent type 1). Any other
        // value, including null, gives status false and intent type 0.
        if("1".equals(result)){
            intent.putExtra(PhoneEmailCodeActivity.KEY_RegisterStatus,true);
            intent.putExtra(PhoneEmailCodeActivity.KEY_intentType,1);
        }else{
            intent.putExtra(PhoneEmailCodeActivity.KEY_RegisterStatus,false);
            intent.putExtra(PhoneEmailCodeActivity.KEY_intentType,0);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Both agreement links open WebViewActivity with the same pair of extras. Only the view id
        // chooses the branch.
        switch (v.getId()){
            case R.id.tv_login_xy_user:
                Intent agreementIntent=new Intent(mContext, WebViewActivity.class);
                agreementIntent.putExtra(AppConfig.WEB_URL_KEY,"");
                agreementIntent.putExtra(AppConfig.MEMBER_LEVEL_KEY,"");
                startActivity(agreementIntent);
                break;
            case R.id.tv_login_xy_ys:
                Intent intent=new Intent(mContext, WebViewActivity.class);
                intent.putExtra(AppConfig.WEB_URL_KEY,"");
                intent.putExtra(AppConfig.MEMBER_LEVEL_KEY,"");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void returnUserMsgLoginResult(LoginCallBackBean callBackBean) {
        String error = callBackBean.getError();
        // Only the error string "0" is success. Any other value shows the server's msg and stores
        // nothing.
        if("0".equals(error)) {
            String mobile = callBackBean.getMobile();
            String phoneNumber ="";
            try {
                // The mobile value is URL-decoded and then Base64-decoded as UTF-8. Any failure,
                // including a null mobile, leaves the stored phone empty but the login still
                // completes.
                byte[] bytes = Base64.decode(URLDecoder.decode(mobile , "utf-8"),Base64.DEFAULT);
                phoneNumber = new String(bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                phoneNumber = "";
            }
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.loginMessage, callBackBean.toString());
            ConfigPreferences.getInstance(mContext).putString("user_phone", phoneNumber);
            ConfigPreferences.getInstance(mContext).setUserId(callBackBean.getUid());
            AppConfig.userId = callBackBean.getUid();
            String userName = callBackBean.getUsername();
            String nickname = callBackBean.getNickname();

            ConfigPreferences.getInstance(mContext).putString("jc_user_name", userName);
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.nickname, nickname);
            // The display name falls back in order: username, then nickname, then empty. For
            // example, username "" with nickname "Amy" stores "Amy".
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.userSelectName, TextUtils.isEmpty(userName)? (TextUtils.isEmpty(nickname)? "":nickname):userName);
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.userIcon, callBackBean.getImg());
            showMsg("信息获取成功");
            // Subscribers are notified with StringHolder("1") before the main screen is started.
            EventBus.getDefault().post(new StringHolder("1"));
            Intent mainIntent=new Intent(mContext, MainCourseActivity.class);
            startActivity(mainIntent);
        } else {
            showErrorMsg(callBackBean.getMsg());
        }
    }

    @Override
    public void returnOneKeyLoginResult(OneKeyLoginBean oneKeyLoginBean) {
        int errcode = oneKeyLoginBean.getErrcode();
        String errmsg = oneKeyLoginBean.getErrmsg();
        // Success needs both errcode 0 and an exactly empty errmsg. A null errmsg counts as
        // failure and shows the image toast.
        if(errcode == 0 && "".equals(errmsg)) {
            //根据数据结果返回实际的状态（200：直接登录；201：注册并登录）
            int state = oneKeyLoginBean.getData().getState();
            // A state outside 200/201, or an empty learner id, shows the same failure toast as a
            // bad errcode.
            if((state == 200 || state == 201) && !TextUtils.isEmpty(oneKeyLoginBean.getData().getLearnerId())) {
                // The learner id is stored before branching, so both the new-user screen and the
                // profile request can read it through ConfigPreferences.
                ConfigPreferences.getInstance(mContext).setUserId(oneKeyLoginBean.getData().getLearnerId()+"");
                LogUtils.i("-----一键预登录：","");
                // A newly registered user records a "register" statistics event and goes to the
                // profile completion screen without requesting user info. State 200 fetches the
                // profile, which ends in returnUserMsgLoginResult.
                if(201 == oneKeyLoginBean.getData().getState()){
                    showMsg("注册成功, 首次登录需要完善个人信息");
                    StatService.onEvent(mContext, "register", "", 1);
                    Intent intent=new Intent(mContext, UpdateUserinfoActivity.class);
                    startActivity(intent);
                } else {
                    LogUtils.i("", " " + ConfigPreferences.getUserId());
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", ConfigPreferences.getUserId());
                    ((ActPhoneLoginPresenter) presenter).requestUserMsgLogin(map);
                }
            } else {
                MyToast.showTwo(mContext, "", R.drawable.test_toast);
            }
        } else {
            MyToast.showTwo(mContext, "", R.drawable.test_toast);
        }
    }

    @Override
    public void returnCheckWechatOauthBind(String result) {
        LogUtils.i("----", "userinfo绑定=" + result);

        try {
            // A missing errcode, errmsg or data key throws JSONException. That is caught below, so
            // a malformed reply leaves the user on this screen with nothing shown.
            JSONObject data = new JSONObject(result);
            String errcode = data.getString("errcode");
            String errmsg = data.getString("errmsg");
            if ("0".equals(errcode) && "".equals(errmsg)) {
                LogUtils.i("", "" + openId);
                // On a successful bind check the "data" field is the user id. It is stored first
                // so the profile request can read it back.
                ConfigPreferences.getInstance(mContext).setUserId(data.getString("data"));
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("uid", ConfigPreferences.getUserId());
                ((ActPhoneLoginPresenter) presenter).requestUserMsgLogin(map);

                Map<String, String> maps = new HashMap<>();
                maps.put("", "");
                // Records a "login" statistics event with a single-entry attribute map.
                StatService.onEvent(mContext, "login", "", 1, maps);
            } else {
                // The binding page opens only while oauthRedirected is false. After it has
                // returned once, a still-unbound result falls through silently.
                if (!oauthRedirected) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    // The registration code is the app flavor string followed directly by the
                    // stored channel name.
                    String regCode = AppConfig.APP_FLAVOR + ConfigPreferences.getInstance(mContext).getString(ConfigPreferences.channelName);
                    // openId is appended as-is, and the user info uses the URL-encoded text
                    // prepared during authorization.
                    intent.putExtra(AppConfig.WEB_URL_KEY, "http://app.example/oauth/binding-information.aspx?source=3&regCode="+ regCode +"&open_type=5&open_id=" + openId + "&userinfo=" + encodedUserInfo);
                    intent.putExtra(AppConfig.MEMBER_LEVEL_KEY,"");
                    intent.putExtra("check_yanzheng_url", checkBindUrl);
                    // The request code routes the page's return into onActivityResult, which
                    // starts the recheck.
                    startActivityForResult(intent, REQUEST_CODE_BIND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recheck runs for any result code the binding page returns, including cancellation.
        switch (requestCode) {
            case REQUEST_CODE_BIND:
                showMsg("正在检查绑定信息");
                // The flag is set before the recheck is sent, so if the account is still unbound,
                // returnCheckWechatOauthBind does not reopen the page.
                oauthRedirected = true;
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("open_id", openId);
                map.put("type", "5");
                map.put("func", "getbinduser");
                ((ActPhoneLoginPresenter) presenter).requestCheckWechatOauthBind(map);
                break;
            default:
                break;
        }
    }
}

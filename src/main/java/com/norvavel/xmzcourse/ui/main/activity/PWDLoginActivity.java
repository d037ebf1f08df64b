/*
 * Drives a phone-and-password login screen built on the MVP base activity. Pressing login first
 * checks the inputs locally, then asks the presenter whether the phone number is registered. The
 * answer arrives in returnCheckRegisterResult, which either sends the real login request or offers
 * a switch to phone-code login. The login reply arrives in returnLoginUserResult, which on success
 * stores the user's phone, id and icon, sets the global user id, posts an event and opens the main
 * course screen. The presenter comes from an overridable factory and is cast back to its concrete
 * type for each request.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvavel.base_location_bean.my.LoginCallBackBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.account.contract.PwdLoginContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPwdLoginPresenter;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.widget.ClearEditText;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PWDLoginActivity extends BaseMvpActivity implements PwdLoginContract.View2 {

    /**
     * Intent extra key under which a caller passes a phone number to prefill the phone field.
     */
    public static String KEY_PWD_LOGIN_Phone = "KEY_PWD_LOGIN_Phone";

    @Override
    protected BasePresenter createPresenter() {
        return createActPresenter();
    }

    /**
     * Overridable factory used by createPresenter; every request below casts presenter to
     * ActPwdLoginPresenter, so an override must return that type or a subclass.
     */
    protected ActPwdLoginPresenter createActPresenter() {
        return new ActPwdLoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_login;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        toPhoneLoginView = (TextView) findViewById(R.id.tv_to_phone_login);
        pwdProtocolView = (TextView) findViewById(R.id.tv_pwd_protocol);
        forgetPwdView = (TextView) findViewById(R.id.tv_forget_pwd);
        userAgreementView = (TextView) findViewById(R.id.tv_login_xy_user);
        privacyPolicyView = (TextView) findViewById(R.id.tv_login_xy_ys);
        phoneInput = (ClearEditText) findViewById(R.id.edt_pwd_input_phone);
        passwordInput = (ClearEditText) findViewById(R.id.edt_pwd_input_password);
        loginButton = (Button) findViewById(R.id.btn_pwd_login);

        // Needs initViews to have run first, since initialPhone is assigned only there.
        phoneInput.setText(initialPhone);
    }

    @Override
    protected void initTitleBar(boolean isFirstCreate) {
        super.initTitleBar(isFirstCreate);

        // Adds a right-side title entry that opens the feedback screen.
        mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send))
                .setRightTitleColor(R.color.public_txt_gray_color1)
                .setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View v) {
                        startActivity(new Intent(mContext, MyFeedbackActivity.class));//意见反馈
                    }
                }).build();
    }

    @Override
    protected void initViews() {
        initialPhone = getIntent().getStringExtra(KEY_PWD_LOGIN_Phone);
        // A null extra becomes an empty string, so the field is never given null.
        initialPhone = null==initialPhone || initialPhone.isEmpty() ? "" : initialPhone;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initListeners() {

        //切换至手机号登录
        toPhoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PhoneLoginActivity.class));
            }
        });

        //忘记密码
        forgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, PWDFindActivity.class));
            }
        });

        //用户协议
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the web view screen; the privacy link below builds the same intent with
                // the same extras.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(AppConfig.WEB_URL_KEY, "");
                intent.putExtra(AppConfig.MEMBER_LEVEL_KEY, "");
                startActivity(intent);
            }
        });

        //隐私政策
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra(AppConfig.WEB_URL_KEY, "");
                intent.putExtra(AppConfig.MEMBER_LEVEL_KEY, "");
                startActivity(intent);
            }
        });

        //登录
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation uses the raw text, so a phone made only of spaces passes here even
                // though the login request later sends it trimmed. A failed check shows a message
                // and sends nothing.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    if (passwordInput.getText().toString().length() > 0) {
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        // Only the mobile number goes out at this step; the password is read again
                        // after the server confirms registration.
                        params.put("mobile", phoneInput.getText().toString());
                        ((ActPwdLoginPresenter) presenter).requestCheckRegisterPhone(params);
                    } else {
                        showMsg("密码输入有误！");
                    }
                } else {
                    showMsg("账号输入有误！");
                }
            }
        });

    }


    /**
     * View references assigned in initSavedState; a listener or call that reaches them before then
     * hits null.
     */
    private ClearEditText phoneInput;
    private ClearEditText passwordInput;
    private Button loginButton;
    private TextView toPhoneLoginView;
    private TextView forgetPwdView;
    private TextView pwdProtocolView;
    private TextView userAgreementView;
    private TextView privacyPolicyView;


    /**
     * Phone number for prefill, taken from the KEY_PWD_LOGIN_Phone extra.
     */
    private String initialPhone;


    @Override
    public void returnCheckRegisterResult(String result) {

        // Only the exact string "1" counts as registered; any other value, including null, takes
        // the dialog branch.
        if ("1".equals(result)) {
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            // Both credentials are trimmed here, so a password typed as "ab " is sent as "ab".
            params.put("username", phoneInput.getText().toString().trim());
            params.put("upass", passwordInput.getText().toString().trim());
            params.put("", Build.VERSION.RELEASE);
            params.put("", AppInfoUtils.getAppVersion(mContext) + "");
            params.put("source", "1");
            params.put("appname", AppConfig.APP_FLAVOR_ALIAS + "");
            ((ActPwdLoginPresenter) presenter).requestPwdLogin(params);
        } else {
            // Dialog shown when the server reports the number as not registered.
            CommonSystemDialogFragment.newInstance("", getResources().getString(R.string.login_no_register),
                    "",
                    "")
                    .setListener(new FragmentClickListener() {
                        @Override
                        public void onPositiveClick(DialogFragment dialog, Object data) {
                            // The positive button only closes the dialog, leaving the user on this
                            // screen to retry.
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogFragment dialog, Object data) {
                            // The negative button moves the user to phone-code login and closes
                            // this screen, so back does not return here.
                            dialog.dismiss();
                            startActivity(new Intent(mContext, PhoneLoginActivity.class));
                            finishActivity();
                        }
                    }).show(this);
        }
    }

    @Override
    public void returnLoginUserResult(LoginCallBackBean loginUserBean) {
        // Success is an error code of "0", compared ignoring case; any other code shows the
        // server's message instead.
        if ("0".equalsIgnoreCase(loginUserBean.getError())) {
            String phone = loginUserBean.getMobile();
            String realPhone = "";
            try {
                // The server's mobile value is URL-decoded, then Base64-decoded and read as UTF-8.
                // If either step throws, the trace is printed and realPhone keeps its initial
                // value, which is still saved below.
                byte[] phoneByte = Base64.decode(URLDecoder.decode(phone, "utf-8"), Base64.DEFAULT);
                realPhone = new String(phoneByte, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            ConfigPreferences.getInstance(mContext).putString("user_phone", realPhone);
            ConfigPreferences.getInstance(mContext).setUserId(loginUserBean.getUid());

            // The uid is also kept in the static AppConfig field, so code reading it sees the
            // logged-in user without going through preferences.
            AppConfig.userId = loginUserBean.getUid();
            ConfigPreferences.getInstance(mContext).putString(ConfigPreferences.userIcon, loginUserBean.getImg());
            //发送广播
            showMsg("");
            // Posts an event carrying "1" so EventBus subscribers learn of the login.
            org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder("1"));

            //进入主页
            startActivity(new Intent(mContext, MainCourseActivity.class));

            //百度统计
            Map<String, String> pvParam = new HashMap<>();
            pvParam.put("", "");
            // Records a "login" event with count 1 through the Baidu statistics SDK.
            StatService.onEvent(mContext, "login", "", 1, pvParam);
            // Closes the login screen so back from the main screen does not return to it.
            finishActivity();
        } else {
            showErrorMsg(loginUserBean.getMsg());
        }
    }

}

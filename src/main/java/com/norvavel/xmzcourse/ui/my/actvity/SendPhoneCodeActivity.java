/*
 * Collects a phone number and an SMS verification code, and sets its title for either a password
 * change or a phone change from the int extra under KEY_Intent_Type. Tapping the get-code view
 * checks the number's length, asks for READ_PHONE_STATE, then asks the presenter whether the
 * number is registered. A result of "1" leads to a signed send-code request, and the presenter's
 * callbacks report the outcome and can start a 60-second countdown that locks the get-code view.
 * In password mode the next button forwards the entered phone and code to PassWordUpdateActivity.
 * Both click handlers write the shared phone field, and buildSendCodeParams reads it later.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.contract.PhoneVerifyContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActSendPhoneCodePresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.SignUtils;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.baselibs.widget.ClearEditText;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.LinkedHashMap;

public class SendPhoneCodeActivity extends BaseMvpActivity implements PhoneVerifyContract.PhoneVerifyView {

    /**
     * Its value is one of the two int constants below.
     */
    public static String KEY_Intent_Type = "KEY_Intent_Type";
    public static int intentType_pwd = 0;
    public static int intentType_Update_Phone = 1;

    private LinearLayout getCodeLayout;
    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private TextView titleView;
    private TextView getCodeButton;
    private Button nextButton;
    public SendCodeTimer mCount;

    /**
     * Holds the most recent trimmed text read from phoneEdit, so the send-code parameters use the
     * number captured at the last tap.
     */
    private String phone;
    private String code;

    // 类型，作用于Intent，取值见本类常量，根据该类型的值，判断是修改密码跳转还是更换手机跳转
    private int intentType = 0;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone1;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        nextButton = findViewById(R.id.btn_phone_code_next);
        getCodeLayout = findViewById(R.id.ly_phone_login_getcode);
        titleView = findViewById(R.id.tv_phonecode_act_title);
        phoneEdit = findViewById(R.id.edt_input_send_phone_number);
        getCodeButton = findViewById(R.id.tv_send_phone_code);
        codeEdit = findViewById(R.id.edt_input_send_phone_code);
    }

    @Override
    protected void initTitleBar(boolean setBar) {
        super.initTitleBar(setBar);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // A missing extra yields 0, so an activity started without the key behaves as the password
        // flow.
        intentType = intent.getIntExtra(KEY_Intent_Type, 0);
    }

    @Override
    protected void initData() {
        // Any type other than intentType_pwd gets the phone-change title, not only
        // intentType_Update_Phone.
        if (intentType == intentType_pwd) {
            titleView.setText("修改密码");
        } else {
            titleView.setText("更换手机");
        }
    }

    @Override
    protected void initListeners() {

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = phoneEdit.getText().toString().trim();
                // Only the trimmed length is checked, not the characters: "13800000000" passes,
                // while "138 0000 0000" (13 chars) is rejected with a toast.
                if (phone.length() == 11) {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("mobile", phone);
                    // requestEach emits one Permission per requested permission, so the subscriber
                    // runs once here, and the registration check starts only after a grant.
                    getRxPermissions()
                            .requestEach(Manifest.permission.READ_PHONE_STATE)
                            .subscribe(permission -> {
                                handlePermission(params, permission);
                            });
                } else {
                    ToastUtils.makeText(mContext, "手机号码输入有误").show();
                }
            }

            private void handlePermission(LinkedHashMap<String, Object> params, Permission permission) throws Exception {
                // A grant continues to the registration check; both denial kinds, with or without
                // the rationale flag, get the same toast and open the app settings screen.
                if (permission.granted) {//成功
                    ((ActSendPhoneCodePresenter) presenter).requestCheckRegisterPhone(params);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ToastUtils.makeText(mContext, "缺少必要权限！").show();
                    goToAppSetting();
                } else {
                    ToastUtils.makeText(mContext, "缺少必要权限！").show();
                    goToAppSetting();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                code = codeEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();

                // Only emptiness is checked; the code is not validated locally but is handed to
                // the next screen together with the phone.
                if (code.isEmpty()) {
                    showMsg("验证码不能为空");
                    return;
                }
                if (intentType == intentType_pwd) {
                    Intent intent = new Intent(mContext, PassWordUpdateActivity.class);
                    intent.putExtra(PassWordUpdateActivity.KEY_PWD_SET_TXT1, PassWordUpdateActivity.mUpdatePwdTxt1);
                    intent.putExtra(PassWordUpdateActivity.KEY_PWD_SET_TXT2, PassWordUpdateActivity.mUpdatePwdTxt2);
                    intent.putExtra(PassWordUpdateActivity.KEY_PWD_Phone, phone);
                    intent.putExtra(PassWordUpdateActivity.KEY_PWD_Code, code);
                    startActivity(intent);
                } else if (intentType == intentType_Update_Phone) {

                }
            }
        });
    }

    @Override
    public void returnCheckRegisterResult(String bean) {
        // The string "1" means the number is registered and triggers the send-code request at
        // once; any other value, including null, shows the not-registered message.
        if ("1".equals(bean)) {//是返回结果1，才是注册过的
            ((ActSendPhoneCodePresenter) presenter).requestUpdateVerificationCode(buildSendCodeParams());
        } else {
            showMsg("该手机号未注册");
        }
    }

    /**
     * Builds the send-code parameters from the phone field: mobile, token, then key, which is the
     * SignUtils signature of the phone, kept in that order because LinkedHashMap preserves
     * insertion order.
     */
    private LinkedHashMap<String, Object> buildSendCodeParams() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        SignUtils signUtils = new SignUtils();
        String key = signUtils.sign(phone);

        map.put("mobile", phone);
        map.put("token", "YOUR_API_TOKEN");
        map.put("key", key);
        return map;
    }

    @Override
    public void returnUpdateVerificationCodeResult(SendPhoneCodeBean bean) {
        // An error field equal to "0" means the code was sent; anything else shows the server's
        // msg text.
        if ("0".equals(bean.getError())) {
            showMsg("已发送");
        } else {
            showErrorMsg(bean.getMsg());
        }
    }

    @Override
    public void startCountdown() {
        // 60000 ms in total with 1000 ms ticks gives about one label update per second for a
        // minute.
        mCount = new SendCodeTimer(60000, 1000);
        mCount.start();
    }

    protected ActSendPhoneCodePresenter newPresenter() {
        return new ActSendPhoneCodePresenter();
    }

    /**
     * A non-static inner timer that writes to the activity's getCodeButton, keeping it disabled
     * while ticking and restoring its label and enabled state at the end.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText("获取验证码");
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42500 ms left shows "42s" followed by a tab and the
            // resend hint.
            getCodeButton.setText(millisUntilFinished / 1000 + "s\t后可重新发送");
            getCodeButton.setEnabled(false);
        }
    }
}

/*
 * Lets the user set a new password for the account identified by a phone number and verification
 * code passed in the launching Intent, checks the three password fields locally, and sends a reset
 * request through ActPwdFindPresenter. initSavedState prefills the fields from values that
 * initViews reads from the Intent, so it relies on initViews having run first. The presenter
 * answers through returnResetPwdResult, which on success posts a StringHolder event and opens
 * MainCourseActivity.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.account.contract.ResetPasswordContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPwdFindPresenter;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.EncryptUtils;
import com.libs.baselibs.widget.ClearEditText;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class PassWordUpdateActivity extends BaseMvpActivity implements ResetPasswordContract.View2 {

    private LinearLayout loginGetCodeLayout;
    private ClearEditText pwdEdit1, pwdEdit2, pwdEdit3;
    /**
     * Intent extra keys a launcher uses to pass the prefill text, phone number and verification
     * code; they are static but not final.
     */
    public static String KEY_PWD_SET_TXT1 = "KEY_PWD_SET_TXT1";
    public static String KEY_PWD_SET_TXT2 = "KEY_PWD_SET_TXT2";
    public static String KEY_PWD_Phone = "KEY_PWD_Phone";
    public static String KEY_PWD_Code = "KEY_PWD_Code";
    /**
     * Static, so these values outlive this activity instance and are visible to other code; the
     * click handler overwrites them with the submitted passwords.
     */
    public static String mUpdatePwdTxt1, mUpdatePwdTxt2;
    private Button updateButton;
    private String phone;
    private String code;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void initViews() {
        // getStringExtra returns null for an absent key, which is why the click handler checks
        // phone and code for null as well as empty.
        Intent intent = getIntent();
        mUpdatePwdTxt1 = intent.getStringExtra(KEY_PWD_SET_TXT1);
        mUpdatePwdTxt2 = intent.getStringExtra(KEY_PWD_SET_TXT2);
        phone = intent.getStringExtra(KEY_PWD_Phone);
        code = intent.getStringExtra(KEY_PWD_Code);
    }


    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        loginGetCodeLayout = (LinearLayout) findViewById(R.id.ly_phone_login_getcode);
        pwdEdit1 = (ClearEditText) findViewById(R.id.edt_update_pwd1);
        pwdEdit2 = (ClearEditText) findViewById(R.id.edt_update_pwd2);
        pwdEdit3 = (ClearEditText) findViewById(R.id.edt_update_pwd3);
        updateButton = (Button) findViewById(R.id.btn_phone_update_pwd);

        // The second extra fills both the new-password and confirmation fields, so the two start
        // out equal.
        pwdEdit1.setText(mUpdatePwdTxt1);
        pwdEdit2.setText(mUpdatePwdTxt2);
        pwdEdit3.setText(mUpdatePwdTxt2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens before the length checks, so surrounding spaces do not count: "
                // 12345 " becomes "12345", length 5, and is rejected.
                String pwdOld_String = pwdEdit1.getText().toString().trim();
                String pwdNew_String = pwdEdit2.getText().toString().trim();
                String pwdNew2_String = pwdEdit3.getText().toString().trim();

                // Phone and code come only from the Intent, so missing extras block submission
                // before any password is checked.
                if (phone == null || phone.isEmpty()) {
                    showMsg("手机号不能为空");
                    return;
                }
                if (code == null || code.isEmpty()) {
                    showMsg("验证码不能为空");
                    return;
                }

                // The checks run in order and stop at the first failure; each failure shows its
                // own message and sends nothing.
                if (pwdOld_String.length() < 6) {
                    showMsg("原密码输入有误");
                    return;
                }

                if (pwdNew_String.length() < 6) {
                    showMsg("新密码输入有误");
                    return;
                }

                if (pwdNew2_String.length() < 6) {
                    showMsg("确认密码输入有误");
                    return;
                }

                // The comparison uses the trimmed strings, so "abc123 " and "abc123" count as
                // equal.
                if (!pwdNew_String.equals(pwdNew2_String)) {
                    showMsg("两次新密码不一致");
                    return;
                }

                mUpdatePwdTxt1 = pwdOld_String;
                mUpdatePwdTxt2 = pwdNew_String;
                // The key sent with the request is derived from the phone number by EncryptUtils.
                String key = new EncryptUtils().encrypt(phone);//参数Key
                // LinkedHashMap keeps the parameters in insertion order. The request carries the
                // new password and its confirmation; the old-password field is only
                // length-checked.
                LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                params.put("utel", phone);
                params.put("upass", pwdNew_String);
                params.put("upass2", pwdNew2_String);
                params.put("code", code);
                params.put("token", "YOUR_API_TOKEN");
                params.put("key", key);
                ((ActPwdFindPresenter) presenter).requestResetPwd(params);
            }
        });

    }

    @Override
    public void returnResetPwdResult(SendPhoneCodeBean result) {
        // An error value of "0" means success; written this way, a null error counts as failure
        // instead of throwing.
        if ("0".equals(result.getError())) {
            showMsg("修改密码成功");
            Intent intent = new Intent(mContext, MainCourseActivity.class);
            // The event is posted before the main screen starts, so subscribers receive the "0"
            // string as soon as the reset succeeds.
            EventBus.getDefault().post(new StringHolder("0"));
            startActivity(intent);
        } else {
            showErrorMsg(result.getMsg());
        }
    }

    @Override
    public void returnCheckRegisterResult(String result) {

    }


    /**
     * Factory used by createPresenter; the click handler casts the presenter back to this type.
     */
    protected ActPwdFindPresenter newPresenter() {
        return new ActPwdFindPresenter();
    }
}

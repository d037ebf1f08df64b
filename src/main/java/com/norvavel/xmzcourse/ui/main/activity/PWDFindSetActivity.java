/*
 * Final step of password recovery: reads the phone and verification code from the launching
 * intent, takes a new password typed twice, validates it and asks the presenter to reset it. On a
 * reply whose error is "0" it opens PWDLoginActivity with the phone; any other reply shows the
 * server message. The static mUpdatePwdTxt is filled from the KEY_PWD_SET_TXT extra, pre-fills
 * both password fields, and is overwritten with the new password on submit. The pre-fill reads
 * mUpdatePwdTxt in initSavedState, so it reflects this intent's extra only if initViews has
 * already run; otherwise it shows whatever an earlier instance left there.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.ResetPasswordContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPwdFindPresenter;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.KeyEncoder;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.widget.ClearEditText;

import java.util.LinkedHashMap;

public class PWDFindSetActivity extends BaseMvpActivity implements ResetPasswordContract.View2 {
    /**
     * Extra keys callers use to pass the pre-filled password, phone and code into this screen.
     */
    public static String KEY_PWD_SET_TXT = "KEY_PWD_SET_TXT";
    public static String KEY_PWD_Phone = "KEY_PWD_Phone";
    public static String KEY_PWD_Code = "KEY_PWD_Code";

    private ClearEditText pwdEdit, pwdAgainEdit;
    private Button okButton; //确认修改按钮
    private String phone = "";
    private String code = "";

    /**
     * Static, so the value is shared by every instance and outlives this activity.
     */
    public static String mUpdatePwdTxt = "";

    @Override
    protected BasePresenter createPresenter() {
        return createActPwdFindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd_set;
    }

    @Override
    protected void initTitleBar(boolean isScrollPager) {
        super.initTitleBar(isScrollPager);

        mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send)).setRightTitleColor(R.color.public_txt_gray_color1)
                .setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View view) {
                        // Feedback opens only when a user id is stored; with an empty or missing
                        // id the screen shows a not-logged-in message instead.
                        if (!TextUtils.isEmpty(ConfigPreferences.getUserId())) {
                            startActivity(new Intent(mContext,MyFeedbackActivity.class));
                        } else {
                            showDefaultMsg(getString(R.string.user_not_login_tishi));
                        }
                    }
                })
                .setOnLeftBarBackClickListener(new TitleBarHelper.OnLeftBarBackClickListener() {
                    @Override
                    public void onLeftBarBackClick(View view) {
                    }
                })
                .build();
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra; null phone and code are caught at
        // submit, and a null password leaves the fields empty.
        mUpdatePwdTxt = intent.getStringExtra(KEY_PWD_SET_TXT);
        phone = intent.getStringExtra(KEY_PWD_Phone);
        code = intent.getStringExtra(KEY_PWD_Code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        pwdEdit = findViewById(R.id.edt_pwd_set);
        pwdAgainEdit = findViewById(R.id.edt_pwd_set_again);
        okButton = findViewById(R.id.btn_find_pwd_ok);

        pwdEdit.setText(mUpdatePwdTxt);
        pwdAgainEdit.setText(mUpdatePwdTxt);
    }

    @Override
    protected void initListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String pwd, pwdAgain;

                // Both entries are trimmed, so spaces at either end do not count toward length or
                // equality.
                pwd = pwdEdit.getText().toString().trim();
                pwdAgain = pwdAgainEdit.getText().toString().trim();

                // Checks run in order (phone, code, password length, confirmation length, match)
                // and stop at the first failure, so only one message is shown per tap.
                if (phone == null || phone.isEmpty()) {
                    showMsg("手机号不能为空");
                    return;
                }
                if (code == null || code.isEmpty()) {
                    showMsg("验证码不能为空");
                    return;
                }
                // Minimum of 6 with no upper limit: "abc12" (5 characters) is rejected, "abc123"
                // passes.
                if (pwd.length() < 6) {
                    showMsg("新密码输入有误");
                    return;
                }
                if (pwdAgain.length() < 6) {
                    showMsg("确认密码输入有误");
                    return;
                }

                if (pwd.equals(pwdAgain)) {
                    //页面保持设置的密码数据
                    mUpdatePwdTxt = pwd;
                    final String token = "YOUR_API_TOKEN";
                    final KeyEncoder keyEncoder = new KeyEncoder();
                    // The key is computed from the phone number by KeyEncoder and sent with it.
                    final String key = keyEncoder.encode(phone);

                    // LinkedHashMap keeps the parameters in insertion order: utel, upass, upass2,
                    // code, token, key.
                    final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("utel", phone);
                    map.put("upass", pwd);
                    map.put("upass2", pwdAgain);
                    map.put("code", code);
                    map.put("token", token);
                    map.put("key",key);
                    ((ActPwdFindPresenter) presenter).requestResetPwd(map); //修改密码接口
                } else {
                    showMsg("两次密码不一致");
                }
            }
        });
    }

    //判断该手机号是否有注册
    @Override
    public void returnCheckRegisterResult(String success) {

    }

    //重置密码
    @Override
    public void returnResetPwdResult(SendPhoneCodeBean loginOrRegisterBaseData) {
        // An error value of "0" counts as success; any other value, including null, takes the
        // error branch.
        if ("0".equals(loginOrRegisterBaseData.getError())){
            showMsg("修改密码成功");
            Intent intent = new Intent(mContext,PWDLoginActivity.class);
            // The phone is handed on so the login screen can use the number the password was reset
            // for.
            intent.putExtra(PWDLoginActivity.KEY_PWD_LOGIN_Phone,phone);
            startActivity(intent);
        }else {
            showErrorMsg(loginOrRegisterBaseData.getMsg());
        }
    }

    /**
     * createPresenter delegates here; because this is protected, a subclass can override it to
     * supply another presenter.
     */
    protected ActPwdFindPresenter createActPwdFindPresenter() {
        return new ActPwdFindPresenter();
    }
}

/*
 * First step of password recovery: the user types a phone number, which must be 11 characters
 * after trimming and is then sent to the presenter to learn whether it is registered. The
 * presenter answers through returnCheckRegisterResult. A "1" opens PhoneEmailCodeActivity with the
 * phone, a registered flag and intent type 2. Any other answer shows a dialog whose negative
 * choice sends the user to PhoneLoginActivity. The layout holds a phone panel and an email panel;
 * the phone panel is shown at start and again by the phone link, and the title bar's right title
 * opens the feedback screen.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.ResetPasswordContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPwdFindPresenter;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.baselibs.widget.ClearEditText;

import java.util.LinkedHashMap;

/**
 * 找回密码第一页
 *
 *
 */
public class PWDFindActivity extends BaseMvpActivity implements View.OnClickListener, ResetPasswordContract.View2 {

    private Button nextButton;
    private TextView toEmailText, toPhoneText; //邮箱找回密码
    private ClearEditText phoneEdit; //手机号
    private LinearLayout phoneLayout, emailLayout; //手机邮箱layout
    private Button emailNextButton; //邮箱找回密码

    @Override
    protected BasePresenter createPresenter() {
        return createActPwdFindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        nextButton = findViewById(R.id.btn_find_pwd_next); //下一步
        phoneLayout = findViewById(R.id.ll_find_pwd); //手机layout
        emailLayout = findViewById(R.id.ll_find_pwd_email); // 邮箱layout
        emailNextButton = findViewById(R.id.btn_find_pwd_email_next); //下一步
        toEmailText = findViewById(R.id.tv_find_pwd_toemail); // 邮箱
        toPhoneText = findViewById(R.id.tv_find_pwd_tophone); //手机

        phoneLayout.setVisibility(View.VISIBLE); //显示手机layout
        emailLayout.setVisibility(View.GONE); //隐藏邮箱layout

        // The phone field is read both when Next is pressed and again when the registration result
        // arrives.
        phoneEdit = findViewById(R.id.edt_pwd_find_phone); //手机号
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initTitleBar(boolean isScrollPager) {
        super.initTitleBar(isScrollPager);

        // The right title always opens feedback here, whether or not a user is signed in.
        mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send)).setRightTitleColor(R.color.public_txt_gray_color1).setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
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
        // Only Next and the two switch links get this listener; onClick acts on Next and the phone
        // link, and other ids fall to the default branch.
        nextButton.setOnClickListener(this); //下一步
        toEmailText.setOnClickListener(this);
        toPhoneText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Filled only in the Next branch; the other branches never read it.
        String phone = "";
        switch (view.getId()) {
            case R.id.btn_find_pwd_next:
                phone = phoneEdit.getText().toString().trim(); //验证手机号
                // Only the trimmed length is tested: " 13800138000 " trims to 11 characters and
                // goes on to the request, while a 10-character entry shows the toast and sends
                // nothing.
                if (phoneEdit.getText().toString().trim().length() != 11) {
                    ToastUtils.makeText(mContext, "手机号码输入有误").show();
                } else {
                    // The presenter receives the number under the single parameter "mobile".
                    final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("mobile", phone);
                    ((ActPwdFindPresenter) presenter).requestCheckRegisterPhone(map);
                }
                break;
            case R.id.tv_find_pwd_tophone:
                phoneLayout.setVisibility(View.VISIBLE); //显示手机layout
                emailLayout.setVisibility(View.GONE); //隐藏邮箱layout
                break;
            default:
                break;
        }
    }

    //判断该手机号是否有注册
    @Override
    public void returnCheckRegisterResult(String success) {
        // Compares as a string, so a null or any value other than "1", such as "0", goes to the
        // dialog branch.
        if ("1".equals(success)) {
            //手机号注册过才可以输入验证码和密码
            Intent intent = new Intent(mContext,PhoneEmailCodeActivity.class);
            // The number is read from the field again when the result arrives rather than reusing
            // the value that was sent, so an edit made during the request is what gets passed on.
            intent.putExtra(PhoneEmailCodeActivity.KEY_Login_Phone, phoneEdit.getText().toString().trim());
            // Intent type 2, together with the registered flag, tells the code screen how to
            // proceed, and this screen always sends both.
            intent.putExtra(PhoneEmailCodeActivity.KEY_RegisterStatus, true);
            intent.putExtra(PhoneEmailCodeActivity.KEY_intentType,2);
            startActivity(intent);
        } else {
            //弹窗出来
            CommonSystemDialogFragment.newInstance("提示", getResources().getString(R.string.login_no_register), "取消", "确定")
                    .setClickListener(new FragmentClickListener() {
                        // onPositiveClick only closes the dialog and keeps the user here;
                        // onNegativeClick closes it, opens PhoneLoginActivity and finishes this
                        // screen.
                        @Override
                        public void onPositiveClick(DialogFragment dialog, Object resultData) {
                            dialog.dismiss();
                        }
                        @Override
                        public void onNegativeClick(DialogFragment dialog, Object resultData) {
                            dialog.dismiss();
                            startActivity(new Intent(mContext, PhoneLoginActivity.class));
                            finishActivity();
                        }
                    }).showDialog(this);
        }
    }

    /**
     * Required by ResetPasswordContract.View2; this screen only issues the registration check, so
     * the reset callback has no body.
     */
    @Override
    public void returnResetPwdResult(SendPhoneCodeBean loginOrRegisterBaseData) {

    }

    protected ActPwdFindPresenter createActPwdFindPresenter() {
        return new ActPwdFindPresenter();
    }
}

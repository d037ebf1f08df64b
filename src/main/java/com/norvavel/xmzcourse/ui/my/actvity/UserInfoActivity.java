/*
 * Shows and edits the signed-in user's profile. initData reads the user id from ConfigPreferences
 * and asks the presenter for the profile with a request signed by RequestSigner.
 * returnPersonUserInfo then fills the edit fields and maps the sex code to a Chinese label. The
 * title bar's right-hand "完成" action opens a confirm dialog, from which the save parameters are
 * built from the trimmed field texts, and returnUpdatePerson closes the screen when errcode is 0.
 * The load and save requests share userId, so initData must run before either of them.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.PersonUserInfoBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.api.RequestSigner;
import com.norvavel.xmzcourse.mvp.contract.PersonInfoContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActUserInfoPresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;

public class UserInfoActivity extends BaseMvpActivity implements PersonInfoContract.PersonInfoView {
    String userId;
    EditText jobEdit;
    EditText yearsEdit;
    EditText companyEdit;
    EditText salaryEdit;
    EditText sexEdit;
    EditText emailEdit;
    EditText birthdayEdit;
    EditText nicknameEdit;
    EditText trueNameEdit;
    EditText eduEdit;
    EditText courseEdit;
    /**
     * Last profile received from the presenter; only returnPersonUserInfo writes it.
     */
    private PersonUserInfoBean personInfo;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initTitleBar(boolean setBar) {
        super.initTitleBar(setBar);
        // The right title text acts as the submit control, and tapping it asks for confirmation
        // through CommonSystemDialogFragment before anything is sent.
        mBarBuilder.setTitle("个人信息").setRightTitle("完成").setRightTitleColor(R.color.public_txt_gray_color1)
                .setTitleClickListener(new TitleBarHelper.TitleClickListener() {
                    @Override
                    public void onRightTitleClick(View view) {
                        CommonSystemDialogFragment.newInstance("提示", "确定提交修改信息？",
                                "取消", "确定")
                                .setCallback(new FragmentClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogFragment fragment, Object attachData) {
                                        fragment.dismiss();
                                    }

                                    @Override
                                    public void onNegativeClick(DialogFragment fragment, Object attachData) {
                                        fragment.dismiss();
                                        updatePersonInfo();
                                    }
                                }).showDialog(UserInfoActivity.this);
                    }
                }).build();
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        trueNameEdit = findViewById(R.id.et_truename);
        nicknameEdit = findViewById(R.id.et_nicheng);
        sexEdit = findViewById(R.id.et_sex);
        birthdayEdit = findViewById(R.id.et_birthday);
        eduEdit = findViewById(R.id.et_edu);
        companyEdit = findViewById(R.id.et_complany);
        jobEdit = findViewById(R.id.et_zhiwei);
        yearsEdit = findViewById(R.id.et_years);
        salaryEdit = findViewById(R.id.et_shouru);
        courseEdit = findViewById(R.id.et_course);
        emailEdit = findViewById(R.id.et_email);
    }

    @Override
    protected void initData() {
        // The load and the save requests both use this stored user id.
        userId = ConfigPreferences.getUserId();
        requestUserInfo();
    }

    private void requestUserInfo() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", userId);
        // The map the signer returns is what the presenter receives for the load request.
        LinkedHashMap<String, Object> requestParams = RequestSigner.addSignatureAsToken(params);
        ((ActUserInfoPresenter) presenter).loadPersonUserInfo(requestParams);
    }

    @Override
    protected void initListeners() {
    }

    private void updatePersonInfo() {
        // Unlike the load request, this save map goes to the presenter without passing through
        // RequestSigner.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("func", "save");
        params.put("uid", userId);
        params.put("truename", getEditTextString(trueNameEdit));
        // The nickname is sent only while its field is visible; a hidden field leaves the key out
        // rather than sending an empty value.
        if (nicknameEdit.getVisibility() == View.VISIBLE) {
            params.put("nickname", getEditTextString(nicknameEdit));
        }
        // Sex is sent as "0" for 女 and "1" for 男; any other text, such as an empty field, leaves
        // the sex key out entirely.
        if ("女".equals(getEditTextString(sexEdit))) {
            params.put("sex", "0");//女是0
        } else if ("男".equals(getEditTextString(sexEdit))) {
            params.put("sex", "1");
        }
        params.put("bir", getEditTextString(birthdayEdit));
        params.put("job", getEditTextString(jobEdit));
        params.put("company", getEditTextString(companyEdit));
        params.put("salary", getEditTextString(salaryEdit));
        params.put("email", getEditTextString(emailEdit));
        params.put("eduLeval", getEditTextString(eduEdit));
        params.put("courseOfInterest", getEditTextString(courseEdit));
        ((ActUserInfoPresenter) presenter).requestUpdatePersonUserInfo(params);
    }

    @Override
    public void returnPersonUserInfo(PersonUserInfoBean bean) {
        // The sex "0" (compared case-insensitively) shows 女, and every other value, including null
        // or empty, shows 男, so saving an untouched form later sends "1" for an unset sex.
        personInfo = bean;
        trueNameEdit.setText(personInfo.getTruename());
        if ("0".equalsIgnoreCase(personInfo.getSex())) {
            sexEdit.setText("女");
        } else {
            sexEdit.setText("男");
        }
        emailEdit.setText(personInfo.getEmail());
        birthdayEdit.setText(personInfo.getBir());
        eduEdit.setText(personInfo.getEduLeval());
        companyEdit.setText(personInfo.getCompany());
        jobEdit.setText(personInfo.getJob());
        salaryEdit.setText(personInfo.getSalary());
        courseEdit.setText(personInfo.getCourseOfInterest());
        // The nickname is filled even when its field is hidden, but updatePersonInfo reads it only
        // when the field is visible.
        nicknameEdit.setText(personInfo.getNickname());
    }

    @Override
    public void returnUpdatePerson(DoSuccesBean bean) {
        // errcode 0 means success and closes the screen; otherwise the server's errmsg is appended
        // to the failure text.
        if (bean.getErrcode() == 0) {
            showMsg("提交成功");
            finishActivity();
        } else {
            showMsg("提交失败，" + bean.getErrmsg());
        }
    }

    //Presenter
    protected ActUserInfoPresenter newPresenter() {
        return new ActUserInfoPresenter();
    }

    /**
     * Trims leading and trailing whitespace, so a field that holds only spaces is saved as an
     * empty string.
     */
    public String getEditTextString(EditText et) {
        return et.getText().toString().trim();
    }
}

/*
 * Screen where a logged-in user enters a real name and submits it. The update button checks that
 * the trimmed name has at least two characters and that a user id is stored, then passes the
 * parameters to the presenter. The reply arrives in setUserInfoResult, which reads the error field
 * and opens the course home when it is "0". The title bar's right-hand item opens the feedback
 * screen.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.UpdateUserInfoContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActUpdateInfoPresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.widget.ClearEditText;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:完善用户信息
 */

public class UpdateUserinfoActivity extends BaseMvpActivity implements View.OnClickListener ,UpdateUserInfoContract.View2 {
    private ClearEditText nicknameInput;//姓名
    private String userId;
    private Button updateButton;

    @Override
    protected BasePresenter createPresenter() {
        return createUpdateInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_userinfo;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // initListeners dereferences updateButton, so this binding must run before it.
        nicknameInput = findViewById(R.id.edt_userinfo_nic);
        updateButton = findViewById(R.id.btn_update_userinfo);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initTitleBar(boolean initInflate) {
        super.initTitleBar(initInflate);
        mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send)).setRightTitleColor(R.color.public_txt_gray_color1).setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
            @Override
            public void onRightTitleClick(View v) {

                //意见反馈
                startActivity( new Intent(mContext, ErrorUploadActivity.class));
            }
        }).build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names shorter than two characters after trimming are ignored without any
                // message.
                if (nicknameInput.getText().toString().trim().length() >= 2) {
                    ConfigPreferences.getInstance(mContext);
                    // Kept in the field so that submitUserInfo sends the same id that was checked
                    // here.
                    userId = ConfigPreferences.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        showMsg("当前尚未登录");
                    } else {
                        //提交用户信息
                        submitUserInfo();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void submitUserInfo() {
        // The trimmed text sent as truename is the same text that passed the length check.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", userId);
        params.put("truename", nicknameInput.getText().toString().trim());
        ((ActUpdateInfoPresenter)presenter).requestUpdateUserInfo(params);
    }

    @Override
    public void setUserInfoResult(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString converts a numeric error to text, so both 0 and "0" match; a missing key
            // throws into the catch, and no message is shown.
            String status = jsonObject.getString("error");
            if ("0".equals(status)) {
                showMsg("修改成功");
                Intent intent = new Intent(mContext, MainCourseActivity.class);
                // Opens the course home without finishing this screen.
                startActivity(intent);
            } else {
                // The failure message ends with the raw error value.
                showMsg("修改失败"+status);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    protected ActUpdateInfoPresenter createUpdateInfoPresenter(){return new ActUpdateInfoPresenter();}
}

/*
 * Collects a feedback message, a category chosen with two radio buttons and a contact. It formats
 * them with the app name and version into one text and sends it through FragFeedbackPresenter,
 * whose answer arrives in returnFeedback. The KEY_intentType extra switches between two modes.
 * With 1, a stored user id is required before sending, the contact becomes mandatory and the uid
 * is sent. With any other value, including the default 0, none of this applies. Leaving by the
 * back key or the title bar arrow asks for confirmation whenever the message box holds text.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.contract.FeedbackContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragFeedbackPresenter;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackActivity extends BaseMvpActivity<FragFeedbackPresenter>
        implements FeedbackContract.FeedbackView {

    /**
     * Intent extra key read in initViews; the value 1 turns on the login and contact requirements.
     */
    public static String KEY_intentType = "KEY_intentType";

    private RadioGroup feedbackTypeGroup;
    private RadioButton functionRadio;
    private RadioButton otherRadio;
    private TextView phoneText;
    private EditText opinionEdit;
    private EditText contactEdit;
    private Button sendButton;

    /**
     * Label of the checked category button, set by onFeedbackTypeChecked. It stays null until a
     * category is chosen or found checked at send time.
     */
    private String feedbackType;
    private int intentType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        feedbackTypeGroup = findViewById(R.id.rg_feedback_error);
        functionRadio = findViewById(R.id.rbt_feedback_gongneng);
        otherRadio = findViewById(R.id.rbt_feedback_other);
        phoneText = findViewById(R.id.tv_kefu_phone);
        opinionEdit = findViewById(R.id.edt_feedback_yijian);
        contactEdit = findViewById(R.id.edt_feedback_lianxi);
        sendButton = findViewById(R.id.btn_feddback_send);
    }

    @Override
    protected void initViews() {
        // A missing extra gives 0, which sends feedback without a user id and without a required
        // contact.
        intentType = getIntent().getIntExtra(KEY_intentType, 0);
    }

    @Override
    protected void initTitleBar(boolean isRefreshTitle) {
        super.initTitleBar(isRefreshTitle);

        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("反馈建议")
                .build();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        feedbackTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onFeedbackTypeChecked(checkedId);
            }
        });

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // ACTION_DIAL opens the dialer with the service number filled in. The user still
                // has to place the call, so no call permission is needed.
                intent.setData(Uri.parse("tel://" + AppConfig.SERVICE_PHONE));
                startActivity(intent);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is enforced only in mode 1, and the user id counts as missing when it is
                // empty or only whitespace.
                if (TextUtils.isEmpty(ConfigPreferences.getUserId().trim()) && intentType == 1) {
                    CommonSystemDialogFragment.newInstance("温馨提示", "检测到您还未登录，请先登录",
                            "取消", "跳转登录").setListener(new FragmentClickListener() {
                        @Override
                        public void onPositiveClick(DialogFragment dialogFragment, Object o) {
                            dialogFragment.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogFragment dialogFragment, Object o) {

                            // The negative click of this dialog dismisses it and opens
                            // QuickLoginActivity; this activity is not finished, so it stays
                            // beneath the login screen.
                            dialogFragment.dismiss();
                            startActivity(new Intent(MyFeedbackActivity.this, QuickLoginActivity.class));

                        }
                    }).show(MyFeedbackActivity.this);


                } else {
                    submitFeedback();
                }

            }
        });

    }

    /**
     * Copies the checked button's label into feedbackType. An id that matches neither button, such
     * as -1 when nothing is checked, leaves feedbackType unchanged.
     */
    protected void onFeedbackTypeChecked(int checkedId) {
        switch (checkedId) {
            case R.id.rbt_feedback_gongneng:
                feedbackType = functionRadio.getText().toString().trim();
                break;
            case R.id.rbt_feedback_other:
                feedbackType = otherRadio.getText().toString().trim();
                break;
        }
    }

    private void submitFeedback() {
        // Re-reads the current selection, so a choice made before the change listener was attached
        // is still picked up.
        onFeedbackTypeChecked(feedbackTypeGroup.getCheckedRadioButtonId());

        String opinion = opinionEdit.getText().toString().trim();
        String lianxiType = contactEdit.getText().toString().trim();
        if (TextUtils.isEmpty(opinion)) {
            showMsg("内容不能为空");
            return;
        }

        // The contact is required only in mode 1; in other modes an empty contact is allowed and
        // sent as an empty string.
        if (TextUtils.isEmpty(lianxiType) && intentType == 1) {
            showMsg("联系方式不能为空");
            return;
        }

        if (TextUtils.isEmpty(lianxiType) && intentType != 1) {
            lianxiType = "";
        }

        // The argument order must follow the placeholders of the my_suggession string: app name,
        // category, contact, version name, then the message.
        String suggestion = String.format(getString(R.string.my_suggession), getResources().getString(R.string.plc_app_name) + "",
                feedbackType, lianxiType, AppInfoUtils.getVersionName(this), opinion);

        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();

        // The uid is attached only in mode 1, where the click handler has already checked that a
        // user id exists.
        if (intentType == 1) {
            paramsMap.put("uid", ConfigPreferences.getUserId());
        }
        paramsMap.put("content", suggestion);
        paramsMap.put("ver", String.valueOf(AppInfoUtils.getVersionCode(this)));
        paramsMap.put("os", Build.VERSION.RELEASE);
        // The numeric version code is converted to a string here, while the readable version name
        // is already part of the content text.
        paramsMap.put("source", String.valueOf(1));

        presenter.submitFeedback(paramsMap);
    }

    @Override
    public void returnFeedback(ResponseBody body) {

        try {
            // The body is read once and parsed as JSON. Success is the string 0 under the error
            // key; getString also turns a numeric 0 into that string and throws if the key is
            // absent.
            JSONObject data = new JSONObject(body.string());
            String errcode = data.getString("error");
            if ("0".equals(errcode)) {
                showMsg("反馈成功,感谢您的支持");
                finishActivity();
            } else {
                showErrorMsg("反馈失败,稍后重试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected FragFeedbackPresenter createPresenter() {
        return new FragFeedbackPresenter();
    }

    @Override
    public void onLeftBarBackClick(View view) {
        confirmExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            // Returning true consumes the back key, so the default finish does not run ahead of
            // the confirmation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void confirmExit() {
        // Only the message box is checked; text in the contact field alone does not bring up the
        // prompt.
        if (!TextUtils.isEmpty(opinionEdit.getText().toString().trim())) {
            CommonSystemDialogFragment.newInstance("温馨提示", "您的反馈意见尚未提交哦, 确定退出吗?",
                    "继续编辑", "退出").setListener(new FragmentClickListener() {
                @Override
                public void onPositiveClick(DialogFragment dialogFragment, Object o) {
                    dialogFragment.dismiss();
                }

                @Override
                public void onNegativeClick(DialogFragment dialogFragment, Object o) {
                    // In this dialog the negative click leaves and discards the unsent text, while
                    // the positive click only closes the dialog.
                    dialogFragment.dismiss();
                    finishActivity();
                }
            }).show(this);
        } else {
            finishActivity();
        }
    }
}

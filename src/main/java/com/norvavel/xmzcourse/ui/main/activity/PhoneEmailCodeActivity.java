/*
 * Drives the SMS-code step of phone login, registration and password recovery. It reads the phone
 * number, the mode (intentType) and the isRegister flag from the launching intent, asks the
 * presenter to send a code, and collects the reply in up to six single-box EditTexts. Each box's
 * watcher moves focus forward or back and calls checkInputCode, which joins the code and, once it
 * has the expected length, submits it for login or registration or passes it to the password-reset
 * screen. Presenter results come back through the VerificationCodeContract.View2 callbacks. A
 * 60-second CodeCountDown held in mCount swaps the countdown text for the resend link when it
 * ends.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvavel.base_location_bean.my.SendPhoneCodeBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.CommonUtils;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.api.RequestSigner;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.account.contract.VerificationCodeContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ActPhoneCodePresenter;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.KeyBuilder;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.SignUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 输入短信验证码
 */
public class PhoneEmailCodeActivity extends BaseMvpActivity implements View.OnClickListener, VerificationCodeContract.View2 {

    /**
     * Intent extra read into intentType. Values 0 and 1 take the login/registration path and 2
     * takes password recovery; any other value sends no request and never submits a code.
     */
    public static String KEY_intentType = "KEY_intentType";//发送验证码界面来源，2-找回密码

    public static String KEY_Login_Phone = "KEY_Login_Phone";//传过来的手机号

    /**
     * Boolean extra read into isRegister. True gives five boxes and logs in with the code; false
     * gives six boxes and registers a new account.
     */
    public static String KEY_RegisterStatus = "KEY_Resister_Status";//注册界面传过来的状态



    private EditText codeInput1;//验证码输入框1

    private EditText codeInput2;//验证码输入框2

    private EditText codeInput3;//验证码输入框3

    private EditText codeInput4;//验证码输入框4

    private EditText codeInput5;//验证码输入框5

    private EditText codeInput6;//验证码输入框6

    private TextView promptView;//倒计时提示

    private TextView againCodeView;//重新发送短信验证码提示

    private TextView acceptPromptView;//提示手机号已发送到：

    private TextView acceptView;//手机号

    private String phoneNumber = "";// 手机号

    /**
     * Last code joined by checkInputCode; returnRegisterResult puts it at the start of its success
     * dialog text.
     */
    private String inputCode;//输入的验证码

    /**
     * Chooses between the five-box login branch (true) and the six-box registration branch (false)
     * in initData, onClick and checkInputCode.
     */
    private boolean isRegister = false;//是否已注册

    /**
     * getIntExtra falls back to 0, so an intent without the extra follows the login/registration
     * branch.
     */
    private int intentType = 0;


    @Override
    protected BasePresenter createPresenter() {
        return createActPhoneCodePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_email_code;
    }

    /**
     * Kept apart from createPresenter so a subclass can supply another ActPhoneCodePresenter;
     * every presenter call in this class casts presenter to this type.
     */
    protected ActPhoneCodePresenter createActPhoneCodePresenter() {
        return new ActPhoneCodePresenter();
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // A missing extra gives null, which the branch below replaces with an empty string so that
        // later getBytes, trim and substring calls do not hit null.
        phoneNumber = intent.getStringExtra(KEY_Login_Phone);//传递到该界面的手机号
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            phoneNumber = phoneNumber;
        } else {
            phoneNumber = "";
        }
        isRegister = intent.getBooleanExtra(KEY_RegisterStatus, false);
        intentType = intent.getIntExtra(KEY_intentType, 0);
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        promptView = findViewById(R.id.tv_phone_code_prompt);
        againCodeView = findViewById(R.id.tv_phone_again_code);

        codeInput1 = findViewById(R.id.edt_input_phone_code1);
        codeInput2 = findViewById(R.id.edt_input_phone_code2);
        codeInput3 = findViewById(R.id.edt_input_phone_code3);
        codeInput4 = findViewById(R.id.edt_input_phone_code4);
        codeInput5 = findViewById(R.id.edt_input_phone_code5);
        codeInput6 = findViewById(R.id.edt_input_phone_code6);

        acceptPromptView = findViewById(R.id.tv_phone_accept_propmt);
        acceptView = findViewById(R.id.tv_phone_accept);

        acceptPromptView.setText(R.string.phone_code_propmt);
        // Shows whatever phoneNumber holds at this point, which initViews fills from the intent.
        acceptView.setText(phoneNumber);

        // Entry starts in the first box, and the watchers then walk focus along the row.
        codeInput1.requestFocus();
        codeInput1.setFocusable(true);
        codeInput1.setClickable(true);

        // The countdown text starts visible and the resend link hidden; only
        // CodeCountDown.onFinish reverses this.
        promptView.setVisibility(View.VISIBLE);
        againCodeView.setVisibility(View.GONE);
    }

    @Override
    protected void initTitleBar(boolean isHasBar) {
        super.initTitleBar(isHasBar);
        // The right title button opens the feedback screen on top of this one.
        mBarBuilder.setRightTitle(getResources().getString(R.string.login_question_send))
                .setRightTitleColor(R.color.public_txt_gray_color1)
                .setOnRightTitleClickListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View v) {
                        startActivity(new Intent(mContext, MyFeedbackActivity.class));
                    }
                })
                .build();
    }

    @Override
    protected void initData() {

        // onClick repeats this three-way dispatch for the resend link, so a change to one branch
        // must be made in both places.
        switch (intentType) {
            case 0:
            case 1:
                // In login mode the sixth box is hidden before any typing. That hidden state is
                // what makes codeInput5's watcher stop forward focus at the fifth box.
                if (isRegister) {
                    codeInput6.setVisibility(View.GONE);
                    getLoginCode();//注册用户请求验证码
                } else {
                    codeInput6.setVisibility(View.VISIBLE);
                    sendLoginCode();//发送短信验证码
                }
                break;
            // Password recovery always uses six boxes. It sends the same mobile/token/key map as
            // sendLoginCode but through a different presenter request.
            case 2://找回密码
                codeInput6.setVisibility(View.VISIBLE);

                ((ActPhoneCodePresenter) presenter).requestUpdateVerificationCode(buildSmsParams());
                break;
        }


    }

    @Override
    protected void initListeners() {
        // The first box only moves focus forward, because there is no earlier box to fall back to
        // when it is cleared.
        codeInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()) {
                    codeInput2.requestFocus();
                    codeInput2.setFocusable(true);
                    codeInput2.setClickable(true);
                }
                checkInputCode();
            }
        });

        codeInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A filled box moves focus to the next box, and an emptied one (for example after
                // backspace) moves focus back one, so deleting walks left along the row.
                if (s != null) {
                    if (!s.toString().isEmpty()) {
                        codeInput3.requestFocus();
                        codeInput3.setFocusable(true);
                        codeInput3.setClickable(true);
                    } else {
                        codeInput1.requestFocus();
                        codeInput1.setFocusable(true);
                        codeInput1.setClickable(true);
                    }
                }
                checkInputCode();
            }
        });

        codeInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (!s.toString().isEmpty()) {
                        codeInput4.requestFocus();
                        codeInput4.setFocusable(true);
                        codeInput4.setClickable(true);
                    } else {
                        codeInput2.requestFocus();
                        codeInput2.setFocusable(true);
                        codeInput2.setClickable(true);
                    }
                }
                checkInputCode();
            }
        });

        codeInput4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (!s.toString().isEmpty()) {
                        codeInput5.requestFocus();
                        codeInput5.setFocusable(true);
                        codeInput5.setClickable(true);
                    } else {
                        codeInput3.requestFocus();
                        codeInput3.setFocusable(true);
                        codeInput3.setClickable(true);
                    }
                }
                checkInputCode();
            }
        });

        codeInput5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // Focus moves forward from the fifth box only when the sixth is shown; in
                    // five-box login mode the fifth box keeps focus after it is filled.
                    if (!s.toString().isEmpty() && codeInput6.getVisibility() != View.GONE) {
                        codeInput6.requestFocus();
                        codeInput6.setFocusable(true);
                        codeInput6.setClickable(true);
                    }
                    if (s.toString().isEmpty()) {
                        codeInput4.requestFocus();
                        codeInput4.setFocusable(true);
                        codeInput4.setClickable(true);
                    }
                }
                checkInputCode();
            }
        });

        codeInput6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // The last box only steps back. Once it is filled there is nowhere further to
                    // go, and checkInputCode then sees the full code.
                    if (s.toString().isEmpty()) {
                        codeInput5.requestFocus();
                        codeInput5.setFocusable(true);
                        codeInput5.setClickable(true);
                    }
                }
                checkInputCode();
            }
        });

        // All six boxes share onClick, which moves the cursor to the end of the tapped box.
        codeInput1.setOnClickListener(this);
        codeInput2.setOnClickListener(this);
        codeInput3.setOnClickListener(this);
        codeInput4.setOnClickListener(this);
        codeInput5.setOnClickListener(this);
        codeInput6.setOnClickListener(this);

        againCodeView.setOnClickListener(this);
    }

    /**
     * 获取登录短信验证码
     */
    public void getLoginCode() {
        // Stops a running countdown so its onFinish cannot show the resend link while the new
        // request is in flight.
        if (mCount != null) mCount.cancel();

        String ts = String.valueOf(System.currentTimeMillis());//时间戳

        // If the device id lookup throws, devId stays null, and string concatenation then writes
        // it as the text null in both the signed string and the browser parameter.
        String devId = null;
        try {
            devId = CommonUtils.getDeviceId(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64.DEFAULT ends its output with a line break, which trim removes before the value is
        // signed and URL-encoded.
        String uName_base64 = Base64.encodeToString(phoneNumber.getBytes(), Base64.DEFAULT).trim();
        String uName_Base;//URLEncoder 编码后的值
        try {
            // Base64 output may contain '+', '/' and '=', which URL encoding turns into %2B, %2F
            // and %3D. The signature below uses the unencoded form.
            uName_Base = URLEncoder.encode(uName_base64, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            uName_Base = "";
        }
        // Because the left operand is a String, every part is joined as text: the Base64 name,
        // then ts, then "24", then devId. The same ts, 24 and devId are also sent as separate
        // parameters below.
        String token = SignUtils.sign(uName_base64 + ts + 24 + devId + "");//进行签名

        // LinkedHashMap keeps the parameters in insertion order when the presenter reads them.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("from", "app-android");
        params.put("mobile", "" + phoneNumber);
        params.put("code", "" + uName_Base);
        params.put("", "" + ts);
        params.put("pos", "" + 24);
        params.put("browser", "" + devId);
        params.put("token", "" + token);
        ((ActPhoneCodePresenter) presenter).requestLoginPhoneCode(params);

    }

    /**
     * 发送短信验证码
     */
    private void sendLoginCode() {
        // Cancels the countdown in the same way as getLoginCode, then asks for a code to be sent
        // for the registration branch.
        if (mCount != null) mCount.cancel();
        ((ActPhoneCodePresenter) presenter).requestVerificationCode(buildSmsParams());
    }

    /**
     * 短信验证码处理
     */
    private void handleSendResult(SendPhoneCodeBean registerCode) {
        //服务器响应处理
        if ("0".equals(registerCode.getError())) {
            // Error text "0" means the code was sent. Comparing from the literal side means a null
            // error goes to the failure branch instead of throwing.
            showMsg("");
            acceptPromptView.setText(R.string.phone_code_propmt);
        } else {
            // On failure the prompt switches to the failure text and the server message goes to
            // both showMsg and showErrorMsg. A fresh 60-second countdown then replaces any running
            // one.
            acceptPromptView.setText(R.string.phone_code_propmt_fail);
            showMsg(registerCode.getMsg());
            showErrorMsg(registerCode.getMsg());
            if (mCount != null) mCount.cancel();
            startCountdown();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a code box only moves its cursor to the end of its text, so the next typed digit
        // is appended. The resend link sends the same request that initData chose.
        switch (v.getId()) {
            case R.id.edt_input_phone_code1:
                codeInput1.setSelection(codeInput1.getText().length());
                break;
            case R.id.edt_input_phone_code2:
                codeInput2.setSelection(codeInput2.getText().length());
                break;
            case R.id.edt_input_phone_code3:
                codeInput3.setSelection(codeInput3.getText().length());
                break;
            case R.id.edt_input_phone_code4:
                codeInput4.setSelection(codeInput4.getText().length());
                break;
            case R.id.edt_input_phone_code5:
                codeInput5.setSelection(codeInput5.getText().length());
                break;
            case R.id.edt_input_phone_code6:
                codeInput6.setSelection(codeInput6.getText().length());
                break;


            case R.id.tv_phone_again_code://重新发送

                // Same mode and isRegister decisions as initData, so a resend asks for the same
                // kind of code as the first request.
                switch (intentType) {
                    case 0:
                    case 1:
                        if (isRegister) {
                            getLoginCode();//注册用户请求验证码
                        } else {
                            sendLoginCode();//发送短信验证码
                        }
                        break;
                    case 2://找回密码
                        ((ActPhoneCodePresenter) presenter).requestUpdateVerificationCode(buildSmsParams());
                        break;
                }


                break;
        }
    }

    @Override
    public void returnLoginPhoneCodeResult(SendPhoneCodeBean registerCode) {
        // Exceptions from handleSendResult, including a null result reaching getError, are printed
        // and caught so a bad response does not close the screen.
        try {
            handleSendResult(registerCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the current countdown. startCountdown replaces it, and it is cancelled before each new
     * code request and in onDestroy.
     */
    public CodeCountDown mCount;

    @Override
    public void startCountdown() {
        // 60,000 ms in total with a tick every 1,000 ms, so the prompt counts down about once a
        // second for a minute. In this class it is called only from handleSendResult's failure
        // branch, but it is also part of the view contract.
        mCount = new CodeCountDown(60000, 1000);// 1分钟
        mCount.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops onTick and onFinish from touching the views of a
        // finished activity.
        if (mCount != null) mCount.cancel();
        super.onDestroy();
    }

    @Override
    public void returnVerificationCodeResult(SendPhoneCodeBean registerCode) {
        try {
            handleSendResult(registerCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnUpdateVerificationCodeResult(SendPhoneCodeBean updateVerification) {
        // Unlike the other send results, this one is not wrapped in try/catch, leaves the prompt
        // text unchanged and does not restart the countdown.
        if ("0".equals(updateVerification.getError())) {
            showMsg("");
        } else {
            showErrorMsg(updateVerification.getMsg());
        }
    }


    /**
     * 注册返回结果
     */
    @Override
    public void returnRegisterResult(SendPhoneCodeBean registerCode) {
        try {
            // On success it stores the returned uid as the user id, records a register statistics
            // event, and shows a dialog whose text begins with inputCode.
            if ("0".equals(registerCode.getError())) {

                ConfigPreferences.getInstance(mContext).setUserId(registerCode.getUid());
                StatService.onEvent(mContext, "register", "", 1);

                CommonSystemDialogFragment dialogFragment = CommonSystemDialogFragment.newInstance("",
                        "" + inputCode + "\n\u9996\u6b21\u767b\u5f55\u9700\u8981\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f",
                        "",
                        "");
                // The positive callback only closes the dialog. The negative callback opens
                // UpdateUserinfoActivity without dismissing the dialog.
                dialogFragment.setCallback(new FragmentClickListener() {
                    @Override
                    public void onPositiveClick(DialogFragment fragment, Object data) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogFragment fragment, Object data) {
                        startActivity(new Intent(mContext, UpdateUserinfoActivity.class));
                    }
                }).showDialog(this);
            } else {
                showErrorMsg(registerCode.getMsg());
            }
        } catch (Exception e) {
        }
    }

    /**
     * 登录返回结果
     */
    @Override
    public void returnByLoginCodeResult(String login) {
        try {
            JSONObject jsonObject = new JSONObject(login);
            // Success needs errcode "0" and an empty errmsg. getString turns a numeric errcode
            // such as 0 into "0", and it throws JSONException if a key is missing, which the catch
            // below prints. For example, {"errcode":0,"errmsg":"","data":"123"} stores 123 as the
            // user id.
            if ("0".equals(jsonObject.getString("errcode")) && "".equals(jsonObject.getString("errmsg"))) {
                ConfigPreferences.getInstance(mContext).setUserId(jsonObject.getString("data"));
                // Posts StringHolder("1") on the default EventBus so that subscribers learn of the
                // login before the main screen opens.
                org.greenrobot.eventbus.EventBus.getDefault().post(new StringHolder("1"));
                startActivity(new Intent(mContext, MainCourseActivity.class));// 主界面

                Map<String, String> map = new HashMap<String, String>();
                map.put("", "");
                StatService.onEvent(mContext, "login", "", 1, map);
            } else {
                // Failure shows errmsg in a dialog. Its negative callback returns focus to the
                // fifth box, the last visible one in five-box login mode, with the cursor at the
                // end.
                CommonSystemDialogFragment dialogFragment = CommonSystemDialogFragment.newInstance("",
                        jsonObject.getString("errmsg"),
                        "",
                        "");
                dialogFragment.setCallback(new FragmentClickListener() {
                    @Override
                    public void onPositiveClick(DialogFragment fragment, Object data) {
                        fragment.dismiss();
                    }

                    @Override
                    public void onNegativeClick(DialogFragment fragment, Object data) {
                        codeInput5.requestFocus();
                        codeInput5.setFocusable(true);
                        codeInput5.setClickable(true);
                        codeInput5.setSelection(codeInput5.getText().length());
                        fragment.dismiss();
                    }
                }).showDialog(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Inner class so that onTick and onFinish can reach promptView and againCodeView directly.
     * Each instance runs once and is replaced when startCountdown creates a new one.
     */
    class CodeCountDown extends CountDownTimer {

        public CodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out, the countdown text is hidden and the resend link appears; this
            // is the only place that shows the link.
            promptView.setVisibility(View.GONE);
            againCodeView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: 59,400 ms left shows 59s, and 999 ms shows
            // 0s. Each tick also hides the resend link again.
            promptView.setText((millisUntilFinished / 1000) + "s\t后可重新发送");
            promptView.setVisibility(View.VISIBLE);
            againCodeView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查输入验证码是否完整
     */
    private void checkInputCode() {
        // Each box is trimmed, so a box holding only spaces counts as empty.
        String codeNum1 = codeInput1.getText().toString().trim();
        String codeNum2 = codeInput2.getText().toString().trim();
        String codeNum3 = codeInput3.getText().toString().trim();
        String codeNum4 = codeInput4.getText().toString().trim();
        String codeNum5 = codeInput5.getText().toString().trim();
        String codeNum6 = codeInput6.getText().toString().trim();

        // Runs after every change in any box. Submission therefore fires as soon as the last
        // needed box is filled, and again after any later edit that keeps the full length.
        switch (intentType) {
            case 0:
            case 1:
                if (isRegister) {
                    // Login mode joins only the first five boxes and ignores the hidden sixth;
                    // registration joins all six.
                    inputCode = codeNum1 + codeNum2 + codeNum3 + codeNum4 + codeNum5;
                } else {
                    inputCode = codeNum1 + codeNum2 + codeNum3 + codeNum4 + codeNum5 + codeNum6;
                }
                // The length counts characters, not boxes, so these checks rely on each box
                // holding one character. For example, boxes 1,2,3,4,5 give "12345", length 5,
                // which calls requestVerifyCode in login mode; six filled boxes in registration
                // mode call registerUser instead.
                if (inputCode.trim().length() == 5 && isRegister) {
                    requestVerifyCode(inputCode);//发送验证码
                }
                if (inputCode.trim().length() == 6 && !isRegister) {
                    registerUser(inputCode);//注册用户
                }
                break;
            case 2://找回密码
                // In recovery mode the code is not checked here. Each time six characters are
                // entered, it is passed with the phone number and mUpdatePwdTxt to a newly started
                // PWDFindSetActivity.
                inputCode = codeNum1 + codeNum2 + codeNum3 + codeNum4 + codeNum5 + codeNum6;
                if (inputCode.trim().length() == 6) {
                    Intent intent = new Intent(mContext, PWDFindSetActivity.class);
                    intent.putExtra(PWDFindSetActivity.KEY_PWD_SET_TXT, PWDFindSetActivity.mUpdatePwdTxt);
                    intent.putExtra(PWDFindSetActivity.KEY_PWD_Phone, phoneNumber);
                    intent.putExtra(PWDFindSetActivity.KEY_PWD_Code, inputCode);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 发送验证码
     *
     * @param inputCode 输入的验证码
     */
    private void requestVerifyCode(String inputCode) {
        String ts = String.valueOf(System.currentTimeMillis());//时间戳

        // Raw LinkedHashMap, so the String keys and values keep their insertion order for signing.
        LinkedHashMap dataMap = new LinkedHashMap<String, Object>();
        dataMap.put("func", "code");
        dataMap.put("source", "1");
        dataMap.put("uName", phoneNumber);
        dataMap.put("code", inputCode);
        dataMap.put("sign", "response");

        // The token is computed before it is added, so the signature covers func, source, uName,
        // code and sign but not the token itself. Moving this after the put would change what is
        // signed.
        String token = RequestSigner.signatureOf(dataMap);//进行签名
        dataMap.put("token", token);

        // The log line replaces the code with asterisks and includes ts, which is never put into
        // dataMap.
        LogUtils.log("", "response==token==func=code&ts=" + ts + "&source=1&uName=" + phoneNumber + "&code=***sign=response");
        ((ActPhoneCodePresenter) presenter).requestLoginByCode(dataMap);
    }

    /**
     * 注册用户
     *
     * @param inputCode 输入的验证码
     */
    private void registerUser(String inputCode) {

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // upass and code both carry the entered code, so the six-digit code also becomes the
        // account's initial password.
        params.put("utel", phoneNumber.trim());
        params.put("upass", "" + inputCode);
        params.put("code", inputCode);
        // The nickname is the phone number from index 7 on, so "13812345678" gives "5678". The
        // number needs at least seven characters, otherwise substring throws
        // StringIndexOutOfBoundsException.
        params.put("nickname", "" + phoneNumber.substring(7));
        params.put("vipexp", "1");
        // The promotion channel is the build flavor followed by the channel name saved in
        // ConfigPreferences, joined with no separator.
        params.put("RegFriend", AppConfig.APP_FLAVOR + ConfigPreferences.getInstance(mContext).getString(ConfigPreferences.channelName));//推广渠道

        ((ActPhoneCodePresenter) presenter).requestLoginRegister(params);
    }


    /**
     * 构建发送短信提交参数
     */
    private LinkedHashMap<String, Object> buildSmsParams() {
        // Used by sendLoginCode and by password recovery in both initData and onClick; each call
        // builds a new map and a new KeyBuilder.
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        KeyBuilder keyBuilder = new KeyBuilder();
        String key = keyBuilder.build(phoneNumber);
        map.put("mobile", phoneNumber);
        // token is sent empty here, and the value from KeyBuilder.build(phoneNumber) goes in its
        // own key field.
        map.put("token", "");
        map.put("key", key);

        return map;
    }


}

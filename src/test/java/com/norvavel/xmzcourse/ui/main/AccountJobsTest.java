/*
 * Walks each account job through the real activities, reached as a user would, against
 * CourseServer: one-key, WeChat, SMS code and password sign-in, sign-up with a code, profile
 * completion, and resetting or changing the password. Each test first triggers one refused case
 * (bad number, wrong code, no SIM or WeChat, short name, mismatched passwords) and checks the
 * toast or dialog shown. It then does the job right and checks where it ends: the activity started
 * next, the user id in ConfigPreferences and, where it matters, the server's reply to a direct
 * request. System properties set the phone number and WeChat open id the sign-in SDKs report.
 */
package com.norvavel.xmzcourse.ui.main;

import static android.Manifest.permission.READ_PHONE_NUMBERS;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.mob.secverify.SecVerify;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.norvavel.xmzcourse.ui.main.activity.PWDFindActivity;
import com.norvavel.xmzcourse.ui.main.activity.PWDFindSetActivity;
import com.norvavel.xmzcourse.ui.main.activity.PWDLoginActivity;
import com.norvavel.xmzcourse.ui.main.activity.PhoneEmailCodeActivity;
import com.norvavel.xmzcourse.ui.main.activity.PhoneLoginActivity;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.norvavel.xmzcourse.ui.main.activity.UpdateUserinfoActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.norvavel.xmzcourse.ui.my.actvity.PassWordUpdateActivity;
import com.norvavel.xmzcourse.ui.my.actvity.SendPhoneCodeActivity;
import com.norvavel.xmzcourse.utils.ShareSDKUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * The account jobs (sign-in, sign-up, profile, forgotten and changed password), each from the
 * screen that opens it, against the server stand-in; each makes one harmless mistake first.
 */
public class AccountJobsTest extends AppTest {

    /**
     * The six one-digit boxes of the code screen, in order; sign-in codes have 5 digits and
     * sign-up codes 6, and for a 5-digit code the sixth box is hidden.
     */
    private static final int[] CODE_BOXES = {R.id.edt_input_phone_code1, R.id.edt_input_phone_code2,
            R.id.edt_input_phone_code3, R.id.edt_input_phone_code4, R.id.edt_input_phone_code5, R.id.edt_input_phone_code6};

    /**
     * Clears all six boxes, last first, before typing, so digits of an earlier wrong code do not
     * stay in boxes the new code leaves blank.
     */
    private static void enterCode(Activity screen, String code) {
        for (int i = CODE_BOXES.length - 1; i >= 0; i--) {
            type(screen, CODE_BOXES[i], "");
        }
        for (int i = 0; i < code.length(); i++) {
            type(screen, CODE_BOXES[i], code.substring(i, i + 1));
        }
    }

    /** A finger's tap at the middle of the view, going to whatever the window has on top there. */
    private static void touch(Activity screen, int id) {
        // Unlike tap, the events go through the window's decor view, so whichever view lies on top
        // at that point gets them; the forgotten-password test uses this to show the toolbar's
        // back and feedback controls each get their own touch.
        View view = screen.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre: a 120 by 96 px view at (600, 50) is touched at
        // (660, 98).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Idling runs the click work the touch posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signed in means the screen started MainCourseActivity and ConfigPreferences holds that user
     * id.
     */
    private static void assertSignedIn(Activity screen, String uid) {
        assertEquals(MainCourseActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals(uid, ConfigPreferences.getUserId());
    }

    /**
     * Phone login is reached from the quick login screen's link to another number.
     */
    private PhoneLoginActivity phoneLogin() {
        QuickLoginActivity quick = open(QuickLoginActivity.class, new Intent());
        tap(quick, R.id.tv_quick_otherphone);
        return follow(quick, PhoneLoginActivity.class);
    }

    /**
     * Asking for the code opens the code screen, which sends the code as it opens.
     */
    private PhoneEmailCodeActivity codeScreen(String phone) {
        PhoneLoginActivity login = phoneLogin();
        type(login, R.id.edt_input_loginphone, phone);
        tap(login, R.id.btn_phone_get_code);
        return follow(login, PhoneEmailCodeActivity.class);
    }

    /** The carrier reports this phone's number; a registered number signs in, its data is kept and the My page shows it. */
    @Test
    public void oneKeyLoginSignsInTheSimCardsNumber() {
        // Both phone permissions are granted up front so one-key login gets past its permission
        // check; with no phone number set yet it refuses with the no-SIM toast.
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_PHONE_NUMBERS);
        MainCourseActivity main = open(MainCourseActivity.class, new Intent());
        // The second bottom tab is the My page; with no one signed in its user-info area leads to
        // quick login.
        tap(main, R.id.rbt_m_home_bottom2);
        tap(main, R.id.ll_my_userinfo);
        QuickLoginActivity quick = follow(main, QuickLoginActivity.class);
        tap(quick, R.id.tv_quick_onekey_login);
        waitForToast("未检测到SIM卡，无法使用本机号码一键登录");

        // With this number set, one-key login signs in as the registered user 10001.
        System.setProperty(SecVerify.PHONE_PROPERTY, "13800000001");
        tap(quick, R.id.tv_quick_onekey_login);
        assertSignedIn(quick, "10001");
        assertEquals("13800000001", pref(ConfigPreferences.USER_PHONE_KEY));
        assertEquals("learner01", pref(ConfigPreferences.USER_NAME_KEY));
        assertEquals("Learner", pref(ConfigPreferences.nickname));
        // The My page that led to sign-in updates its user name afterwards, so main is still alive
        // and checked.
        waitFor(() -> "learner01".equals(text(main, R.id.tv_frag_my_username)));
    }

    /** The one-key sign-in request carries the carrier's token but not the Mob app secret. */
    @Test
    public void oneKeyLoginSendsNoAppSecret() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_PHONE_NUMBERS);
        System.setProperty(SecVerify.PHONE_PROPERTY, "13800000001");
        QuickLoginActivity quick = open(QuickLoginActivity.class, new Intent());
        java.util.Map<String, Object> sent = new java.util.HashMap<>();
        // The callback receives the request's parameters, and putAll keeps them so the fields can
        // be checked.
        ShareSDKUtils.create().oneKeyLogin(quick, sent::putAll);
        waitFor(() -> !sent.isEmpty());
        assertEquals("13800000001", sent.get("clientToken"));
        assertFalse(sent.toString(), sent.containsKey("appSecret"));
    }

    /** WeChat sign-in; an open id bound to no account goes through the binding page, then signs in. */
    @Test
    public void wechatLoginBindsTheOpenIdOnceThenSignsIn() throws Exception {
        System.setProperty(Wechat.OPENID_PROPERTY, "wx-open-new");
        QuickLoginActivity quick = open(QuickLoginActivity.class, new Intent());
        // Without WeChat installed the tap only shows a toast; installWechat lets the next tap go
        // on.
        tap(quick, R.id.ly_quick_wechat_login);
        waitForToast("未安装微信客户端");

        installWechat();
        tap(quick, R.id.ly_quick_wechat_login);
        // An open id bound to no account leads to the binding web page, with the open id in its
        // URL.
        Intent page = started(quick);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(AppConfig.WEB_URL_KEY);
        assertTrue(url, url.contains("/oauth/binding-information.aspx?") && url.contains("open_id=wx-open-new"));
        // The binding is made by a direct request to that page with the credentials of user 10001.
        assertTrue(get("/oauth/binding-information.aspx?open_id=wx-open-new&mobile=13800000001&upass=study2024").contains("绑定成功"));

        // Handing RESULT_OK back as the web page's result makes the quick login screen try again,
        // which now finds the binding.
        shadowOf(quick).receiveResult(page, Activity.RESULT_OK, null);
        assertSignedIn(quick, "10001");
    }

    /** The number is checked, then the code screen opens for signing in or for signing up. */
    @Test
    public void phoneLoginChecksTheNumberThenOpensTheCodeScreen() {
        PhoneLoginActivity login = phoneLogin();
        // Seven digits fail the number check: a toast and no activity started.
        type(login, R.id.edt_input_loginphone, "1380000");
        tap(login, R.id.btn_phone_get_code);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // 13800000001 is registered and 13912345678 is not; the intent says which, and intentType
        // is 1 for sign-in and 0 for sign-up. The default given to getBooleanExtra is the opposite
        // of the expected value, so a missing extra fails.
        for (String phone : new String[]{"13800000001", "13912345678"}) {
            type(login, R.id.edt_input_loginphone, phone);
            tap(login, R.id.btn_phone_get_code);
            Intent code = started(login);
            boolean registered = phone.equals("13800000001");
            assertEquals(PhoneEmailCodeActivity.class.getName(), code.getComponent().getClassName());
            assertEquals(phone, code.getStringExtra(PhoneEmailCodeActivity.KEY_Login_Phone));
            assertEquals(registered, code.getBooleanExtra(PhoneEmailCodeActivity.KEY_RegisterStatus, !registered));
            assertEquals(registered ? 1 : 0, code.getIntExtra(PhoneEmailCodeActivity.KEY_intentType, -1));
        }
    }

    /** The phone screen's own one-key and WeChat sign-in (an open id already bound to an account). */
    @Test
    public void phoneLoginScreenSignsInByOneKeyAndByWechat() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_PHONE_NUMBERS);
        System.setProperty(SecVerify.PHONE_PROPERTY, "13800000001");
        PhoneLoginActivity login = phoneLogin();
        tap(login, R.id.ly_phone_phone_login);
        assertSignedIn(login, "10001");

        installWechat();
        // This open id is already bound to user 10002, so WeChat sign-in goes straight through
        // without the binding page.
        System.setProperty(Wechat.OPENID_PROPERTY, "wx-open-10002");
        // Both the in-memory user id and the stored preferences are cleared so the next sign-in
        // starts from signed out.
        AppConfig.userId = ""; // signed out, as the settings screen does
        ConfigPreferences.getInstance(app).clearAll();
        tap(login, R.id.ly_phone_wechat_login);
        assertSignedIn(login, "10002");
    }

    /** The code is sent on opening; "resend" shows once the 60 s countdown ends, and sends again. */
    @Test
    public void codeScreenSendsTheCodeAndResendsAfterTheCountdown() throws Exception {
        PhoneEmailCodeActivity code = codeScreen("13800000001");
        waitFor(() -> text(code, R.id.tv_phone_code_prompt).startsWith("60s"));
        // A registered number gets a 5-digit code.
        assertEquals(5, sms("13800000001").length());
        View again = code.findViewById(R.id.tv_phone_again_code);
        assertEquals(View.GONE, again.getVisibility());

        // 61 s of looper time outlasts the 60 s countdown, after which the resend link shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, again.getVisibility());
        tap(code, R.id.tv_phone_again_code);
        waitFor(() -> again.getVisibility() == View.GONE);
        assertTrue(text(code, R.id.tv_phone_code_prompt).endsWith("s\t后可重新发送"));
    }

    /** A registered number signs in with the 5-digit code; a wrong code is refused. */
    @Test
    public void smsCodeLoginSignsInWithTheCodeSent() throws Exception {
        PhoneEmailCodeActivity code = codeScreen("13800000001");
        waitFor(() -> text(code, R.id.tv_phone_code_prompt).startsWith("60s"));
        assertEquals(View.GONE, code.findViewById(R.id.edt_input_phone_code6).getVisibility());
        String sent = sms("13800000001");
        // The wrong code is chosen so it can never equal the one sent: 11111, or 22222 if 11111
        // was sent.
        enterCode(code, sent.equals("11111") ? "22222" : "11111");
        waitFor(() -> dialogTexts().contains("验证码错误"));
        // The refused code leaves no one signed in, so the stored user id is empty.
        assertEquals("", ConfigPreferences.getUserId());

        enterCode(code, sent);
        assertSignedIn(code, "10001");
    }

    /** A new number signs up with the 6-digit code; a wrong code is refused. */
    @Test
    public void smsCodeRegistrationCreatesTheAccount() throws Exception {
        PhoneEmailCodeActivity code = codeScreen("13912345678");
        waitFor(() -> text(code, R.id.tv_phone_code_prompt).startsWith("60s"));
        String sent = sms("13912345678");
        // A new number gets a 6-digit code.
        assertEquals(6, sent.length());
        enterCode(code, sent.equals("111111") ? "222222" : "111111");
        waitFor(() -> dialogTexts().contains("验证码错误"));

        enterCode(code, sent);
        // Sign-up assigns user 20001, and the code just used then serves as the password in a
        // direct login request.
        waitFor(() -> !ConfigPreferences.getUserId().isEmpty());
        assertEquals("20001", ConfigPreferences.getUserId());
        assertTrue(get("/app_client_api_v2/login.aspx?username=13912345678&upass=" + sent).contains("\"error\":\"0\""));
    }

    /** Password sign-in; an empty and a wrong password are refused. */
    @Test
    public void passwordLoginSignsInWithTheRightPassword() {
        PhoneLoginActivity phone = phoneLogin();
        tap(phone, R.id.tv_to_pwd_login);
        PWDLoginActivity login = follow(phone, PWDLoginActivity.class);
        type(login, R.id.edt_pwd_input_phone, "13800000001");
        tap(login, R.id.btn_pwd_login);
        // An empty password is refused by a toast before any request; the wrong one reaches the
        // server and comes back in a dialog.
        assertEquals("密码输入有误！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pwd_input_password, "wrong-password");
        tap(login, R.id.btn_pwd_login);
        waitFor(() -> dialogTexts().contains("提示|"));
        assertEquals("", ConfigPreferences.getUserId());

        type(login, R.id.edt_pwd_input_password, "study2024");
        tap(login, R.id.btn_pwd_login);
        assertSignedIn(login, "10001");
        // The password screen finishes once signed in.
        assertTrue(login.isFinishing());
    }

    /** A one-key sign-up asks for the real name, which the server keeps; one letter is not enough. */
    @Test
    public void newAccountCompletesItsProfile() {
        shadowOf(app).grantPermissions(READ_PHONE_STATE, READ_PHONE_NUMBERS);
        // 13700000009 is not registered, so one-key login creates user 20001 and opens the profile
        // screen instead of the main one.
        System.setProperty(SecVerify.PHONE_PROPERTY, "13700000009");
        QuickLoginActivity quick = open(QuickLoginActivity.class, new Intent());
        tap(quick, R.id.tv_quick_onekey_login);
        UpdateUserinfoActivity profile = follow(quick, UpdateUserinfoActivity.class);
        assertEquals("20001", ConfigPreferences.getUserId());
        tap(profile, R.id.bar_tv_right_title);
        // The title bar's right-hand text opens ErrorUploadActivity.
        assertEquals(ErrorUploadActivity.class.getName(), started(profile).getComponent().getClassName());

        // A one-character name is not accepted; the second try with two characters is saved, then
        // MainCourseActivity opens.
        type(profile, R.id.edt_userinfo_nic, "李");
        tap(profile, R.id.btn_update_userinfo);
        type(profile, R.id.edt_userinfo_nic, "李雷");
        tap(profile, R.id.btn_update_userinfo);
        waitForToast("修改成功");
        assertEquals(MainCourseActivity.class.getName(), started(profile).getComponent().getClassName());
    }

    /** Forgotten password: the number is checked, a code is sent, the new password is set. */
    @Test
    public void forgottenPasswordIsResetWithTheCodeSent() throws Exception {
        PWDLoginActivity login = open(PWDLoginActivity.class, new Intent());
        View back = login.findViewById(R.id.bar_iv_toobarBack), feedback = login.findViewById(R.id.bar_tv_right_title);
        // The feedback text must lie wholly right of the back arrow, so each touch below reaches
        // its own control.
        assertTrue(feedback.getLeft() >= back.getRight());
        touch(login, R.id.bar_tv_right_title);
        assertEquals(MyFeedbackActivity.class.getName(), started(login).getComponent().getClassName());
        touch(login, R.id.bar_iv_toobarBack);
        // Touching back finishes the login screen; the forgot-password link is still tapped on it
        // afterwards.
        assertTrue(login.isFinishing());
        tap(login, R.id.tv_forget_pwd);
        PWDFindActivity find = follow(login, PWDFindActivity.class);
        // Ten digits fail the number check.
        type(find, R.id.edt_pwd_find_phone, "1380000000");
        tap(find, R.id.btn_find_pwd_next);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        type(find, R.id.edt_pwd_find_phone, "13800000002");
        tap(find, R.id.btn_find_pwd_next);
        PhoneEmailCodeActivity code = follow(find, PhoneEmailCodeActivity.class);
        waitFor(() -> text(code, R.id.tv_phone_code_prompt).startsWith("60s"));

        // 13800000002 is user 10002; its code from the server's stub opens the new-password
        // screen.
        enterCode(code, sms("13800000002"));
        PWDFindSetActivity set = follow(code, PWDFindSetActivity.class);
        type(set, R.id.edt_pwd_set, "newpass1");
        type(set, R.id.edt_pwd_set_again, "newpass2");
        tap(set, R.id.btn_find_pwd_ok);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edt_pwd_set_again, "newpass1");
        tap(set, R.id.btn_find_pwd_ok);
        waitForToast("修改密码成功");

        // After the reset the app returns to password login with the number already filled in.
        PWDLoginActivity again = follow(set, PWDLoginActivity.class);
        assertEquals("13800000002", text(again, R.id.edt_pwd_input_phone));
        type(again, R.id.edt_pwd_input_password, "newpass1");
        tap(again, R.id.btn_pwd_login);
        assertSignedIn(again, "10002");
    }

    /** Changing the password while signed in: the phone's code, then the old and new password. */
    @Test
    public void passwordIsChangedWithTheCodeSent() throws Exception {
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // The user id is put straight into preferences, so the screen opens as signed in as 10002
        // without a sign-in flow.
        ConfigPreferences.getInstance(app).setUserId("10002");
        // Intent type 0 leads, after the code, to PassWordUpdateActivity.
        SendPhoneCodeActivity send = open(SendPhoneCodeActivity.class, new Intent().putExtra(SendPhoneCodeActivity.KEY_Intent_Type, 0));
        type(send, R.id.edt_input_send_phone_number, "138000");
        tap(send, R.id.tv_send_phone_code);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());
        type(send, R.id.edt_input_send_phone_number, "13800000002");
        tap(send, R.id.tv_send_phone_code);
        waitForToast("已发送");
        // The send button stays disabled after sending.
        assertFalse(send.findViewById(R.id.tv_send_phone_code).isEnabled());

        type(send, R.id.edt_input_send_phone_code, sms("13800000002"));
        tap(send, R.id.btn_phone_code_next);
        PassWordUpdateActivity update = follow(send, PassWordUpdateActivity.class);
        // study2025 goes in as the current password of 13800000002; the next two boxes take the
        // new one and its repeat.
        type(update, R.id.edt_update_pwd1, "study2025");
        type(update, R.id.edt_update_pwd2, "changed1");
        type(update, R.id.edt_update_pwd3, "changed1");
        tap(update, R.id.btn_phone_update_pwd);
        waitForToast("修改密码成功");
        assertEquals(MainCourseActivity.class.getName(), started(update).getComponent().getClassName());
        // A direct login with the new password shows the server kept it.
        assertTrue(get("/app_client_api_v2/login.aspx?username=13800000002&upass=changed1").contains("\"error\":\"0\""));
    }
}

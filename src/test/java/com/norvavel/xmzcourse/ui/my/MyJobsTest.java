/*
 * Runs the My area's screens under Robolectric against the test's server, reaching each screen the
 * way a user does: tapping a row of the My tab and then opening the Intent that tap started, so
 * the navigation and the screen are checked together. Server-side state is set up beforehand
 * through call(), which posts straight to the server with OkHttp rather than through the app's
 * network code. The helpers idle the main looper after each click so posted work, dialogs and
 * started activities exist before anything is asserted. List rows are read through view holders,
 * which exist only for laid-out positions, so reads that race a load return null and are polled
 * with waitFor.
 */
package com.norvavel.xmzcourse.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.libs.pay.wxapi.WXPayEntryActivity;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.libs_download.version.service.VersionDownloadService;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.CollectStudyFileAdapter;
import com.norvavel.xmzcourse.dialog.ShareBottomDialogFrag;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.ui.main.AppTest;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.norvavel.xmzcourse.ui.my.actvity.InvitationDetailActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyCollectActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyOrderListActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MySettingActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyStudyHistoryActivity;
import com.norvavel.xmzcourse.ui.my.actvity.PayOrderActivity;
import com.norvavel.xmzcourse.ui.my.actvity.PracticeHistoryActivity;
import com.norvavel.xmzcourse.ui.my.actvity.SendPhoneCodeActivity;
import com.norvavel.xmzcourse.ui.my.actvity.UserInfoActivity;
import com.norvavel.xmzcourse.ui.my.fragment.MyFragment;
import com.norvavel.xmzcourse.ui.my.fragment.MyOrderListFragment;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The My area's jobs, each from the main screen's My tab (or the screen that opens it), against
 * the server stand-in, with the seeded user 10001 signed in as the login does it.
 */
public class MyJobsTest extends AppTest {

    @Before
    public void signIn() {
        // Runs before every test, so each starts signed in as 10001; a test that needs the
        // signed-out page calls signIn(null) itself afterwards, as
        // myPageShowsTheUserAndLeadsToItsScreens does.
        signIn("10001");
    }

    /** Stores the user as the login does. */
    static void signIn(String uid) {
        // The id is written to both the stored preferences and the static AppConfig.userId so the
        // two agree and neither keeps a value from an earlier call.
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId(uid);
        AppConfig.userId = uid;
    }

    static String text(View view) {
        // The cast also accepts EditText, which extends TextView, so form fields read the same
        // way; a view of another type throws ClassCastException, and a null view throws
        // NullPointerException.
        return ((TextView) view).getText().toString();
    }

    /** The text of a view of the given row of a list, null while there is no such view. */
    static String rowText(RecyclerView list, int row, int id) {
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out row yet
        // (not loaded, or scrolled off). Returning null instead of throwing lets waitFor
        // conditions call this repeatedly until the row appears.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? null : text(view);
    }

    /** A list row's view, scrolled to. */
    static View row(RecyclerView list, int row, int id) {
        list.scrollToPosition(row);
        // Idling runs the layout pass that scrollToPosition only schedules; without it the holder
        // for a far row would not exist yet. Unlike rowText, this throws NullPointerException if
        // the row is still missing, for example a position beyond the item count.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** The newest dialog fragment the screen shows, null while none. */
    static Dialog dialog(FragmentActivity activity) {
        // Idling first lets a dialog shown by a click that was just posted be added before the
        // fragments are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = null;
        // Only the activity's own fragment manager is searched, so a dialog fragment added to a
        // child fragment manager is not found here. Each match overwrites the last, so the final
        // showing dialog in getFragments() order is the one returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                dialog = ((DialogFragment) f).getDialog();
            }
        }
        return dialog;
    }

    static String dialogText(FragmentActivity activity) {
        Dialog dialog = dialog(activity);
        // A showing dialog without this view gives null to text(), which then throws
        // NullPointerException.
        return dialog == null ? null : text(dialog.findViewById(R.id.tv_dialog_sing_out_second_title));
    }

    /** Presses a button of the dialog fragment the screen shows. */
    static void clickDialog(FragmentActivity activity, int buttonId) {
        // Throws NullPointerException if no dialog fragment is showing. The idle afterwards lets
        // the button's handler finish its posted work before the caller asserts.
        dialog(activity).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and its My tab, as the user does. */
    static MyFragment openMyTab() {
        MainCourseActivity main = open(MainCourseActivity.class, new Intent());
        tap(main, R.id.rbt_m_home_bottom2);
        // The My tab's fragment is looked for among the activity's fragments after the tap; if the
        // tap added none, the AssertionError names the cause instead of a later
        // NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no My tab");
    }

    /** Taps a view of the My page and returns the screen it starts. */
    static Intent tap(MyFragment my, int id) {
        my.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the oldest unread started Intent and returns it, or null
        // if the tap started nothing. Because it removes it, taps in a row each get their own
        // Intent.
        return shadowOf(my.getActivity()).getNextStartedActivity();
    }

    static String screenOf(Intent intent) {
        // Works only for explicit intents; an implicit one such as ACTION_VIEW has no component
        // and throws NullPointerException here.
        return intent.getComponent().getClassName();
    }

    /** The order list tab of the given pay state. */
    static MyOrderListFragment ordersTab(MyOrderListActivity screen, int payState) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment whose payState field matches is returned; the tests pass 3 and
            // treat that tab as the list of all orders.
            if (f instanceof MyOrderListFragment && ((MyOrderListFragment) f).payState == payState) {
                return (MyOrderListFragment) f;
            }
        }
        throw new AssertionError("no tab " + payState);
    }

    /** The test's own call to the server stand-in (not the app's). */
    String call(String pathAndQuery) {
        // The server URL and pathAndQuery are joined as they are, so pathAndQuery must start with
        // '/'. An empty body is posted because OkHttp's post needs a body; creating it with a null
        // media type sends no Content-Type. try-with-resources closes the response after the body
        // is read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + pathAndQuery)
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked so call() can be used inside waitFor
            // lambdas, as favouriteManualsOpenCountAndRemove does.
            throw new IllegalStateException(e);
        }
    }

    /** An unpaid order for lesson 303, as buying it on the course screen makes one (the test's own call). */
    void order() {
        // Each call adds one order for user 10001; ordersAreListedByStateAndPaged calls this 16
        // times.
        call("/app_client_api_v2/pay/createOrder.aspx?action=apicreate&uid=10001&lesson_idlist=303");
    }

    static void grant(String... permissions) {
        // Granting at the application level makes permission checks pass without any runtime
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The profile is loaded into the form, edited, confirmed and saved; the next visit shows it. */
    @Test
    public void personalInformationIsShownEditedAndSaved() {
        UserInfoActivity screen = open(UserInfoActivity.class, tap(openMyTab(), R.id.ll_my_userinfo));
        // The profile arrives asynchronously, so the form is polled until the seeded name is there
        // before anything is edited.
        waitFor(() -> "Li Ming".equals(text(screen.findViewById(R.id.et_truename))));
        assertEquals("男", text(screen.findViewById(R.id.et_sex)));
        ((EditText) screen.findViewById(R.id.et_truename)).setText("Li Hua");
        ((EditText) screen.findViewById(R.id.et_sex)).setText("女");
        // The right title button submits the form; saving waits on the confirmation dialog's OK,
        // and the screen finishing shows the save completed.
        screen.findViewById(R.id.bar_tv_right_title).performClick();
        clickDialog(screen, R.id.dia_sign_out_ok);
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Opened with a plain Intent rather than from the My tab, so the values can only come from
        // a fresh load of the saved profile, not from the form edited above.
        UserInfoActivity again = open(UserInfoActivity.class, new Intent());
        waitFor(() -> "Li Hua".equals(text(again.findViewById(R.id.et_truename))));
        assertEquals("女", text(again.findViewById(R.id.et_sex)));
    }

    /** The invitation poster (user, QR code) is shared once WeChat is there, and saved; its detail list. */
    @Test
    public void invitationPosterIsSavedAndDetailsListed() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MyFragment my = openMyTab();
        // The user name is polled until the profile has loaded, so the poster below is built with
        // that name.
        waitFor(() -> "learner01".equals(text(my.getView().findViewById(R.id.tv_frag_my_username))));
        my.getView().findViewById(R.id.ll_frag_my_invitation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The poster is found by its tag in the fragment's child fragment manager; dialog()
        // searches only the activity's manager and would not find it.
        Dialog poster = ((DialogFragment) my.getChildFragmentManager().findFragmentByTag("sharefriend")).getDialog();
        assertEquals("learner01", text(poster.findViewById(R.id.tv_invitation_username)));
        assertNotNull(((ImageView) poster.findViewById(R.id.iv_share_code)).getDrawable());
        poster.findViewById(R.id.tv_invitation_wechart).performClick();
        // Before installWechat no WeChat client is present, so the first share gives this toast;
        // the moments share after it is expected to log the share event.
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        installWechat();
        poster.findViewById(R.id.tv_invitation_wechart_pyq).performClick();
        // The StatService log line has to carry both the share method and the user name, checked
        // as two separate substrings.
        assertTrue(ShadowLog.getLogsForTag("StatService").stream().anyMatch(log ->
                log.msg.contains("分享方式=微信朋友圈") && log.msg.contains("分享用户名=learner01")));
        poster.findViewById(R.id.tv_invitation_create_png).performClick();
        assertEquals("生成海报成功！", ShadowToast.getTextOfLatestToast());

        poster.findViewById(R.id.bar_tv_right_title).performClick();
        // The poster's title button starts the detail screen from the My tab's activity, so the
        // Intent is taken from there.
        InvitationDetailActivity screen = open(InvitationDetailActivity.class, shadowOf(my.getActivity()).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        waitFor(() -> "Wang Fang".equals(rowText(list, 0, R.id.tv_item_invitation_name)));
        // Exactly one invitation is expected, and row 0 holds its name and time.
        assertEquals(1, screen.mNewInvitationListAdapter.getData().size());
        assertEquals("2024-03-05 09:30:00", rowText(list, 0, R.id.tv_item_invitation_time));
    }

    /** A collected manual is listed, opened in the browser (counted), then removed. */
    @Test
    public void favouriteManualsOpenCountAndRemove() {
        // One manual favourite is added for user 10001 before the collect screen loads it.
        call("/favorite/toggle.aspx?uid=10001&id=1&object_type=3&title=PLC");
        MyCollectActivity screen = open(MyCollectActivity.class, tap(openMyTab(), R.id.ll_my_collect));
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        // The view count is polled until it reads 12 so the row is bound before the other fields
        // are read.
        waitFor(() -> "12".equals(rowText(list, 0, R.id.tv_item_collect_manual_see)));
        assertEquals("PLC wiring handbook", rowText(list, 0, R.id.tv_item_collect_manual_name));
        assertEquals("4", rowText(list, 0, R.id.tv_item_collect_manual_star));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row shows a confirmation; only its OK starts the browser Intent checked
        // below.
        clickDialog(screen, R.id.dia_sign_out_ok);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://files.edu-portal.example/manual/wiring.pdf", browser.getDataString());

        // Opening the manual raises its count on the server from 12 to 13; it is polled through
        // the test's own call because the app's request is asynchronous.
        waitFor(() -> call("/manual/list.aspx?series_id=2").contains("\"clicksNum\":13"));

        // The row's delete button is tapped; the toast and the emptied adapter are polled because
        // the removal goes through the server first.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_manual_shoucang_del).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ((CollectStudyFileAdapter) list.getAdapter()).getData().isEmpty());
    }

    /** The questions the user answered, each marked right or wrong (its row on the My page is hidden). */
    @Test
    public void practiceHistoryMarksEachAnswer() throws Exception {
        // The answers travel as JSON in the query string, so URLEncoder escapes the braces, quotes
        // and colons; both answers are for lesson 301.
        call("/practice/submit.aspx?uid=10001&lesson_id=301&answerList=" + URLEncoder.encode(
                "{\"answerList\":[{\"id\":\"501\",\"answer\":\"A\"},{\"id\":\"502\",\"answer\":\"B\"}]}", "UTF-8"));
        PracticeHistoryActivity screen = open(PracticeHistoryActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        // Row 1 is the later of the two answers; polling it until present ensures both rows are
        // bound.
        waitFor(() -> rowText(list, 1, R.id.tv_item_practice_lesson) != null);
        assertEquals("A PLC scan first reads the", rowText(list, 0, R.id.tv_item_practice_title));
        assertEquals("回答：正确", rowText(list, 0, R.id.tv_item_practice_lesson));
        assertEquals("回答：错误", rowText(list, 1, R.id.tv_item_practice_lesson));
    }

    /** The My page shows the user (refreshed after login) and leads to its screens. */
    @Test
    public void myPageShowsTheUserAndLeadsToItsScreens() {
        // Signing out after the @Before sign-in shows the page in its signed-out state.
        signIn(null);
        MyFragment my = openMyTab();
        TextView name = my.getView().findViewById(R.id.tv_frag_my_username);
        assertEquals("未登录", text(name));
        // Signed out, the order list row starts QuickLoginActivity instead of the order list.
        assertEquals(QuickLoginActivity.class.getName(), screenOf(tap(my, R.id.ll_my_orderlist)));

        signIn("10001");
        // The page is not reopened: the name changing after this post shows the StringHolder event
        // alone triggers the refresh.
        EventBus.getDefault().post(new StringHolder("1"));
        waitFor(() -> "learner01".equals(text(name)));
        // The grade text is expected with a trailing carriage return as part of the string.
        assertEquals("普通会员\r", text(my.getView().findViewById(R.id.tv_my_user_grend)));
        Intent feedback = tap(my, R.id.tv_my_feedback);
        assertEquals(MyFeedbackActivity.class.getName(), screenOf(feedback));
        assertEquals(1, feedback.getIntExtra(MyFeedbackActivity.KEY_intentType, 0));
        // rows and screens are paired by index, so both arrays must keep the same length and
        // order.
        int[] rows = {R.id.bar_iv_right, R.id.ll_my_userinfo, R.id.ll_my_orderlist, R.id.ll_my_collect, R.id.ll_my_study_history};
        Class<?>[] screens = {MySettingActivity.class, UserInfoActivity.class, MyOrderListActivity.class, MyCollectActivity.class,
                MyStudyHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap reads its own started Intent, so a row that started nothing fails on
            // screenOf with NullPointerException.
            assertEquals(screens[i].getName(), screenOf(tap(my, rows[i])));
        }
    }

    /** An album picture becomes the avatar (uploaded); the app strip opens download pages. */
    @Test
    public void avatarIsPickedAndUploadedAndOtherAppsOpen() throws Exception {
        MyFragment my = openMyTab();
        // Storage and camera are granted before the popup is used.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        my.getView().findViewById(R.id.tv_my_user_img).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.picture_selector_pick_picture_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the album option closes the popup and starts exactly one image picker; the
        // assertNull shows nothing else was started.
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), screenOf(pick));
        assertNull("one picker", shadowOf(my.getActivity()).getNextStartedActivity());

        ImageItem image = new ImageItem();
        image.path = File.createTempFile("avatar", ".png").getPath();
        // Only the first four bytes of the PNG signature are written, not a full image.
        Files.write(Paths.get(image.path), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<ImageItem> items = new ArrayList<>(Collections.singletonList(image));
        // Hands the picker's result, with one ImageItem, back to the activity under the request of
        // the pick Intent.
        shadowOf(my.getActivity()).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        String avatar = "http://www.edu-portal.example/user/uimg.aspx?lid=10001";
        // After the upload, both the toast and the stored userIcon preference are polled for the
        // avatar URL.
        waitFor(() -> avatar.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> avatar.equals(ConfigPreferences.getInstance(my.getContext()).getString(ConfigPreferences.userIcon)));

        RecyclerView apps = my.getView().findViewById(R.id.rlv_frag_my_app);
        // The app strip holds five entries; the first opens WebViewActivity with
        // AppConfig.DOWNLOAD_URL.
        assertEquals(5, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screenOf(page));
        assertEquals(AppConfig.DOWNLOAD_URL, page.getStringExtra(AppConfig.WEB_URL_KEY));
        // Position 4 may not be laid out yet, so it is scrolled to and the looper idled before its
        // holder is read.
        apps.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        apps.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The last entry starts its screen later, so peekNextStartedActivity, which leaves the
        // Intent queued, is polled before getNextStartedActivity removes it.
        waitFor(() -> shadowOf(my.getActivity()).peekNextStartedActivity() != null);
        page = shadowOf(my.getActivity()).getNextStartedActivity();
        assertEquals("机器人编程", page.getStringExtra(AppConfig.MEMBER_LEVEL_KEY));
        assertEquals("http://www.edu-portal.example/appDownload/jcCourseApp_jqrbc.html", page.getStringExtra(AppConfig.WEB_URL_KEY));
    }

    /** An empty opinion is refused, a filled one is sent; the service line is dialled. */
    @Test
    public void feedbackIsCheckedAndSentAndServiceCalled() {
        MyFeedbackActivity screen = open(MyFeedbackActivity.class, tap(openMyTab(), R.id.tv_my_feedback));
        screen.findViewById(R.id.tv_kefu_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://400-000-0000", call.getDataString());

        // Sending with both fields empty is refused with a toast and the screen stays open.
        screen.findViewById(R.id.btn_feddback_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_feedback_yijian)).setText("More timer examples, please");
        ((EditText) screen.findViewById(R.id.edt_feedback_lianxi)).setText("13800000001");
        screen.findViewById(R.id.btn_feddback_send).performClick();
        // With the opinion and contact filled, sending finishes the screen and shows the thank-you
        // toast.
        waitFor(screen::isFinishing);
        assertEquals("反馈成功,感谢您的支持", ShadowToast.getTextOfLatestToast());
    }

    /** Settings lead to the password change, clear the cache, offer the update, and sign out. */
    @Test
    public void settingsChangePasswordClearCacheUpdateAndSignOut() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        MySettingActivity screen = open(MySettingActivity.class, tap(openMyTab(), R.id.bar_iv_right));
        screen.findViewById(R.id.tv_set_updata_pwd).performClick();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendPhoneCodeActivity.class.getName(), screenOf(password));
        // -1 as the default makes a missing extra fail instead of matching.
        assertEquals(SendPhoneCodeActivity.intentType_pwd, password.getIntExtra(SendPhoneCodeActivity.KEY_Intent_Type, -1));

        File cached = new File(screen.getCacheDir(), "lesson.tmp");
        // A 2048-byte file in the cache directory gives the clearing something to delete.
        Files.write(cached.toPath(), new byte[2048]);
        // The count before the tap makes the assertion check that exactly one new dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.rl_set_clear_cache).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());

        screen.findViewById(R.id.rl_set_updata_version).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one platform AlertDialog has been shown, the update offer, whose message comes
        // from the server's version reply.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster lesson lists.", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the update starts a service, not an activity; screenOf works on it because the
        // Intent names its component.
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(VersionDownloadService.class.getName(), screenOf(download));
        assertEquals("http://app.edu-portal.example/download/xmzcourse.apk", download.getStringExtra("downloadUrl"));

        screen.findViewById(R.id.btn_my_out_login).performClick();
        clickDialog(screen, R.id.dia_sign_out_ok);
        // Signing out leaves an empty user id, not null, and starts QuickLoginActivity.
        assertEquals("", ConfigPreferences.getUserId());
        assertEquals(QuickLoginActivity.class.getName(), screenOf(shadowOf(screen).getNextStartedActivity()));
    }

    /** No update is offered when the server's version is the one installed. */
    @Test
    public void settingsOfferNoUpdateForTheInstalledVersion() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        // The installed version code is set to 2 before the screen opens, so the check runs
        // against that value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        MySettingActivity screen = open(MySettingActivity.class, new Intent());
        screen.findViewById(R.id.rl_set_updata_version).performClick();
        // The latest dialog right after the tap is the loading one; once it hides, the check has
        // finished and no AlertDialog must have been shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A second update check keeps one progress receiver, and a download's start (no length yet) is shown. */
    @Test
    public void updateProgressIsReceivedOnceAndFromTheStart() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
        MySettingActivity screen = open(MySettingActivity.class, new Intent());
        for (int check = 1; check <= 2; check++) {
            // The loop counter is copied into an effectively final local so the lambda can use it;
            // the second check expects two AlertDialogs in all.
            int shown = check;
            screen.findViewById(R.id.rl_set_updata_version).performClick();
            waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).count() == shown);
        }
        // After two checks only one receiver is registered for ACTION_START, so a second check
        // does not add another.
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("ACTION_START")).size());
        // The broadcast carries state 1 and no length; the test passes as long as delivering it on
        // the idled looper does not throw.
        app.sendBroadcast(new Intent("ACTION_START").putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bottom share sheet: WeChat tapped while storage is still to be allowed shares once it is. */
    @Test
    public void shareSheetSharesOnceStorageIsAllowed() {
        FragmentActivity host = openMyTab().getActivity();
        // The sheet is added to the activity's fragment manager, so dialog(host) finds it.
        ShareBottomDialogFrag.newInstance().showDialog(host.getSupportFragmentManager(), "share");
        dialog(host).findViewById(R.id.tv_share_dialog_wechart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        grant(asked.requestedPermissions);
        // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED, so each requested
        // permission is reported as granted; only then does the sheet go on to share and show the
        // WeChat toast.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Orders by state, fifteen a page; an unpaid order offers only 去支付. */
    @Test
    public void ordersAreListedByStateAndPaged() {
        // Sixteen orders are one more than a page of fifteen, so a second page must load.
        for (int i = 0; i < 16; i++) {
            order();
        }
        MyOrderListActivity screen = open(MyOrderListActivity.class, tap(openMyTab(), R.id.ll_my_orderlist));
        MyOrderListFragment all = ordersTab(screen, 3);
        RecyclerView list = all.getView().findViewById(R.id.rv_frag_common_list);
        waitFor(() -> all.adapter.getData().size() == 15);
        // Scrolling to position 15, just past the fifteen loaded orders, is what brings the
        // sixteenth.
        list.scrollToPosition(15);
        waitFor(() -> all.adapter.getData().size() == 16);
        assertEquals("待支付", text(row(list, 0, R.id.tv_item_order_state)));
        assertEquals("49.75", text(row(list, 0, R.id.tv_item_order_price)));
        // The unpaid order shows only its pay button; the close and pay-again buttons are GONE.
        assertEquals(View.VISIBLE, row(list, 0, R.id.tv_orderitem_go_pay).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.ty_item_order_close).getVisibility());
        assertEquals(View.GONE, row(list, 0, R.id.tv_orderitem_anew_pay).getVisibility());
    }

    /**
     * An order is paid only when the billing says so. WeChat and Alipay can't complete a payment
     * here; WeChat's answers (cancelled, paid) are handed back as its entry screen gets them.
     */
    @Test
    public void anOrderIsPaidOnlyWhenTheBillingSaysSo() {
        order();
        MyOrderListActivity orders = open(MyOrderListActivity.class, tap(openMyTab(), R.id.ll_my_orderlist));
        MyOrderListFragment all = ordersTab(orders, 3);
        RecyclerView list = all.getView().findViewById(R.id.rv_frag_common_list);
        waitFor(() -> rowText(list, 0, R.id.tv_item_order_no) != null);
        // The first order's number is kept to check the pay screen and to mark that order paid on
        // the server later.
        String first = rowText(list, 0, R.id.tv_item_order_no);

        row(list, 0, R.id.tv_orderitem_go_pay).performClick();
        Intent goPay = shadowOf(orders).getNextStartedActivity();
        PayOrderActivity pay = open(PayOrderActivity.class, goPay);
        assertEquals(first, text(pay.findViewById(R.id.tv_pay_order_no)));
        assertEquals("49.75", text(pay.findViewById(R.id.tv_pay_order_price)));
        // Following the class comment, -2 and 0 are the cancelled and paid answers; neither
        // finishes the pay screen, because payment counts only once the billing confirms it.
        for (int answer : new int[]{-2, 0}) {
            // Resetting the toasts makes each round wait for its own toast rather than seeing the
            // previous round's.
            ShadowToast.reset();
            pay.findViewById(R.id.btn_pay_order).performClick();
            waitFor(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
            PayResp weChat = new PayResp();
            weChat.errCode = answer;
            open(WXPayEntryActivity.class, new Intent()).onResp(weChat);
            assertFalse(pay.isFinishing());
        }
        // After the answers the pay screen's dialog shows 支付失败, since the billing still lists the
        // order as unpaid.
        waitFor(() -> "支付失败".equals(dialogText(pay)));

        // The test's own call marks the order paid on the server; checkOrderState then asks the
        // billing again and the screen finishes.
        call("/_stub/pay?orderNo=" + first);
        pay.checkOrderState();
        waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Delivers the pay screen's result code to the orders screen as the reply to goPay, after
        // which the row is polled until it reads 交易完成.
        shadowOf(orders).receiveResult(goPay, shadowOf(pay).getResultCode(), null);
        waitFor(() -> "交易完成".equals(rowText(list, 0, R.id.tv_item_order_state)));
        for (int action : new int[]{R.id.ty_item_order_close, R.id.tv_orderitem_anew_pay, R.id.tv_orderitem_go_pay}) {
            assertEquals(View.GONE, row(list, 0, action).getVisibility());
        }
        // A freshly opened My tab is polled until the grade shows the paid level with a validity
        // date.
        waitFor(() -> text(openMyTab().getView().findViewById(R.id.tv_my_user_grend)).startsWith("学员\r有效期："));
    }

    /** The week's study time as a chart, the selected day's lessons, and a lesson replayed. */
    @Test
    public void studyHistoryChartsTheWeekAndReplaysALesson() {
        // 600 of study time is recorded for lesson 302; the chart and total below show it as 10,
        // i.e. 600 divided by 60.
        call("/app_client_api_v2/playHistory.aspx?uid=10001&lessonid=302&timelength=600");
        MyStudyHistoryActivity screen = open(MyStudyHistoryActivity.class, tap(openMyTab(), R.id.ll_my_study_history));
        LineChart chart = screen.findViewById(R.id.lineChart_study_history);
        RecyclerView lessons = screen.findViewById(R.id.rv_study_history_list);
        // Polling the first lesson row ensures both the time and the lesson list have loaded
        // before the chart is read.
        waitFor(() -> rowText(lessons, 0, R.id.tv_history_class_chapter) != null);
        List<Entry> week = chart.getData().getDataSets().get(0).getValues();
        assertEquals(7, week.size());
        // Index 6 is the last of the seven points.
        assertEquals(10f, week.get(6).getY(), 0f);
        assertEquals("10", text(screen.findViewById(R.id.tv_study_history_time)));
        assertEquals("Inputs and outputs", rowText(lessons, 0, R.id.tv_history_class_chapter));

        row(lessons, 0, R.id.ll_item_history_detail).performClick();
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(CoursePlayerActivity.class.getName(), screenOf(replay));
        // The default of true makes a missing extra fail; replaying counts as not paid, and lesson
        // 302 becomes AppConfig.lastLessonId.
        assertFalse(replay.getBooleanExtra(CoursePlayerActivity.Key_IsHavePayClass, true));
        assertEquals(302, AppConfig.lastLessonId);
    }

    /** A study-time reply with an error and no data charts the week as empty days. */
    @Test
    public void studyHistoryChartsAnErrorReplyAsAnEmptyWeek() {
        call("/app_client_api_v2/playHistory.aspx?uid=10001&lessonid=302&timelength=600");
        MyStudyHistoryActivity screen = open(MyStudyHistoryActivity.class, new Intent());
        LineChart chart = screen.findViewById(R.id.lineChart_study_history);
        // The chart's first data comes from the server, with 10 as the last point; the error reply
        // is then fed straight to the screen.
        waitFor(() -> chart.getData() != null);
        screen.returnEveryDayStudyTime(new Gson().fromJson("{\"errcode\":1,\"errmsg\":\"busy\"}", EveryDayStudyTimeBean.class));
        List<Entry> week = chart.getData().getDataSets().get(0).getValues();
        assertEquals(7, week.size());
        // The error reply still gives seven points, with the last one reset from 10 to 0.
        assertEquals(0f, week.get(6).getY(), 0f);
    }
}

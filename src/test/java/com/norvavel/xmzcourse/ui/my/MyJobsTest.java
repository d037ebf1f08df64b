package com.norvavel.xmzcourse.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.CollectStudyFileAdapter;
import com.norvavel.xmzcourse.ui.my.actvity.InvitationDetailActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyCollectActivity;
import com.norvavel.xmzcourse.ui.my.actvity.PracticeHistoryActivity;
import com.norvavel.xmzcourse.ui.my.actvity.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.CourseServer;

/**
 * The My area's jobs, each from the screen that opens it, against the server stand-in, with the
 * seeded user 10001 signed in as the login does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class MyJobsTest {
    private CourseServer server;

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        AppConfig.appVersionName = "10001";
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        AppConfig.appVersionName = null;
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of a view of the given row of a list, null while there is no such view. */
    static String rowText(RecyclerView list, int row, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? null : text(view);
    }

    /** Presses a button of the dialog fragment the screen shows. */
    static void clickDialog(FragmentActivity activity, int buttonId) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                ((DialogFragment) f).getDialog().findViewById(buttonId).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no dialog shown");
    }

    /** The test's own call to the server stand-in (not the app's). */
    String call(String pathAndQuery) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + pathAndQuery)
                .post(RequestBody.create(null, new byte[0])).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** J17: the profile is loaded into the form, edited, confirmed and saved; the next visit shows it. */
    @Test
    public void personalInformationIsShownEditedAndSaved() {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "Li Ming".equals(text(screen.findViewById(R.id.et_truename))));
        assertEquals("男", text(screen.findViewById(R.id.et_sex)));
        ((EditText) screen.findViewById(R.id.et_truename)).setText("Li Hua");
        ((EditText) screen.findViewById(R.id.et_sex)).setText("女");
        screen.findViewById(R.id.bar_tv_right_title).performClick();
        clickDialog(screen, R.id.dia_sign_out_ok);
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "Li Hua".equals(text(again.findViewById(R.id.et_truename))));
        assertEquals("女", text(again.findViewById(R.id.et_sex)));
    }

    /** J25: the users the signed-in user invited, with the day they joined. */
    @Test
    public void invitationDetailListsTheInvitedFriends() {
        InvitationDetailActivity screen = Robolectric.buildActivity(InvitationDetailActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        waitFor(() -> "Wang Fang".equals(rowText(list, 0, R.id.tv_item_invitation_name)));
        assertEquals(1, screen.mNewInvitationListAdapter.getData().size());
        assertEquals("2024-03-05 09:30:00", rowText(list, 0, R.id.tv_item_invitation_time));
    }

    /** J26: a collected manual is listed, opened in the browser (counted), then removed. */
    @Test
    public void favouriteManualsOpenCountAndRemove() {
        call("/favorite/toggle.aspx?uid=10001&id=1&object_type=3&title=PLC");
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        waitFor(() -> "12".equals(rowText(list, 0, R.id.tv_item_collect_manual_see)));
        assertEquals("PLC wiring handbook", rowText(list, 0, R.id.tv_item_collect_manual_name));
        assertEquals("4", rowText(list, 0, R.id.tv_item_collect_manual_star));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        clickDialog(screen, R.id.dia_sign_out_ok);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://files.edu-portal.example/manual/wiring.pdf", browser.getDataString());

        waitFor(() -> call("/manual/list.aspx?series_id=2").contains("\"clicksNum\":13"));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_manual_shoucang_del).performClick();
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> ((CollectStudyFileAdapter) list.getAdapter()).getData().isEmpty());
    }

    /** J28: the questions the user answered, each marked right or wrong. */
    @Test
    public void practiceHistoryMarksEachAnswer() throws Exception {
        call("/practice/submit.aspx?uid=10001&lesson_id=301&answerList=" + URLEncoder.encode(
                "{\"answerList\":[{\"id\":\"501\",\"answer\":\"A\"},{\"id\":\"502\",\"answer\":\"B\"}]}", "UTF-8"));
        PracticeHistoryActivity screen = Robolectric.buildActivity(PracticeHistoryActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_frag_common_list);
        waitFor(() -> rowText(list, 1, R.id.tv_item_practice_lesson) != null);
        assertEquals("A PLC scan first reads the", rowText(list, 0, R.id.tv_item_practice_title));
        assertEquals("回答：正确", rowText(list, 0, R.id.tv_item_practice_lesson));
        assertEquals("回答：错误", rowText(list, 1, R.id.tv_item_practice_lesson));
    }
}

package com.norvavel.xmzcourse.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.CourseServer;

/**
 * The study jobs, from their screens, against the server stand-in, for a signed-in user who has
 * bought nothing (seeded) or has paid an order the test itself marks paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public abstract class StudyJobsTest {
    protected CourseServer server;

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        AppConfig.isFirstLaunch = false;
        AppConfig.launchCount = 0;
        AppConfig.clickCount = 0;
        // signed in as the login screens do it: the stored id and its cache
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
        AppConfig.appVersionName = "10001";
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

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Buys every lesson of the course: an order, paid by the test's own call to the billing stand-in. */
    protected void buyTheCourse() throws Exception {
        String order = http("/app_client_api_v2/pay/createOrder.aspx?action=apicreate&uid=10001&lesson_idlist=301,302,303,304", false);
        assertEquals("paid", http("/_stub/pay?orderNo=" + new JSONObject(order).getString("no"), true));
    }

    protected String http(String path, boolean post) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        if (post) {
            request.post(RequestBody.create(null, new byte[0]));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    protected ActivityController<CoursePlayerActivity> openPlayer(boolean paid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class)
                .putExtra(CoursePlayerActivity.Key_IsHavePayClass, paid);
        ActivityController<CoursePlayerActivity> controller = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup();
        ExpandableListView lessons = controller.get().findViewById(R.id.exl_frag_have_class);
        waitFor(() -> lessons.getExpandableListAdapter() != null && !text(controller.get(), R.id.video_course_player).isEmpty());
        return controller;
    }

    /** Taps a lesson of the player's lesson list. */
    protected static void clickLesson(CoursePlayerActivity player, int chapter, int lesson) {
        ExpandableListView list = player.findViewById(R.id.exl_frag_have_class);
        list.expandGroup(chapter);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(chapter, lesson)), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a tab of the player and returns its fragment. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T tab(CoursePlayerActivity player, int index) {
        ViewPager pager = player.findViewById(R.id.vp_course_player);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return (T) pager.getAdapter().instantiateItem(pager, index);
    }

    /** A row of a list, once it is laid out. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    protected static Intent nextStarted(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", started);
        return started;
    }

    static void assertShown(View view, boolean shown) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }

    static void assertNotShown(DialogFragment dialog) {
        assertFalse(dialog.isAdded());
    }
}

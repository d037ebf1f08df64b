package com.norvavel.xmzcourse.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.main.AppTest;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The study jobs, from their screens, against the server stand-in, for a signed-in user who has
 * bought nothing (seeded) or has paid an order the test itself marks paid.
 */
public abstract class StudyJobsTest extends AppTest {

    /**
     * AppConfig is static and outlives each test, so every test starts from course 3 with no last
     * or clicked lesson.
     */
    @Before
    public void signIn() {
        AppConfig.courseId = 3;
        AppConfig.isFirstLaunch = false;
        AppConfig.lastLessonId = 0;
        AppConfig.clickedLessonId = 0;
        // as the sign-in screens keep the user: the stored id and its cache
        ConfigPreferences.getInstance(app).setUserId("10001");
        AppConfig.userId = "10001";
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock by that much, running every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Buys every lesson of the course: an order, paid by the test's own call to the billing stand-in. */
    protected void buyTheCourse() throws Exception {
        // Orders all four lessons; the reply's "no" field names the order, which is then marked
        // paid.
        String order = get("/app_client_api_v2/pay/createOrder.aspx?action=apicreate&uid=10001&lesson_idlist=301,302,303,304");
        // OkHttp needs a body for POST, hence the empty one.
        Request pay = new Request.Builder().url(server.url() + "/_stub/pay?orderNo=" + new JSONObject(order).getString("no"))
                .post(RequestBody.create(null, new byte[0])).build();
        try (Response response = new OkHttpClient().newCall(pay).execute()) {
            assertEquals("paid", response.body().string());
        }
    }

    /** Waits until the server's answer at that path holds the given text. */
    protected void waitForServer(String path, String part) {
        waitFor(() -> {
            try {
                return get(path).contains(part);
            } catch (Exception e) {
                // get throws checked exceptions, which the wait condition cannot pass on.
                throw new AssertionError(e);
            }
        });
    }

    protected static CoursePlayerActivity openPlayer(boolean paid) {
        CoursePlayerActivity player = open(CoursePlayerActivity.class, new Intent().putExtra(CoursePlayerActivity.Key_IsHavePayClass, paid));
        ExpandableListView lessons = player.findViewById(R.id.exl_frag_have_class);
        // The lesson list has an adapter and the player shows a lesson, so both loads have
        // finished.
        waitFor(() -> lessons.getExpandableListAdapter() != null && !text(player, R.id.video_course_player).isEmpty());
        return player;
    }

    /** Taps a lesson of the player's lesson list. */
    protected static void clickLesson(CoursePlayerActivity player, int chapter, int lesson) {
        ExpandableListView list = player.findViewById(R.id.exl_frag_have_class);
        // A child of a collapsed group has no flat list position, so its group is opened first.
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
        // RecyclerView holds views only for rows that have been laid out; until then this is null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static DialogFragment dialog(FragmentActivity activity, String tag) {
        // Fragment transactions are committed on the main looper, so a dialog just shown is found
        // only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    static void assertShown(View view, boolean shown) {
        assertEquals(shown, view.getVisibility() == View.VISIBLE);
    }

    static void assertNotShown(DialogFragment dialog) {
        assertFalse(dialog.isAdded());
    }

    static String startedClass(Activity from) {
        return started(from).getComponent().getClassName();
    }
}

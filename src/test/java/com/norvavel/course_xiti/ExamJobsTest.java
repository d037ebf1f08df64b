package com.norvavel.course_xiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.AnswerLoadingActivity;
import com.norvavel.course_xiti.ui.activity.StartAnswerPageActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.CourseServer;

/**
 * The exam module's jobs, each from its screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class ExamJobsTest {
    private CourseServer server;

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        AppConfig.appVersionName = null;
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
        ConfigPreferences.getUserId();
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private StartAnswerPageActivity openStartPage(String nameId) {
        Intent intent = new Intent("com.norvavel.course_xiti.StartAnswerPageActivity")
                .putExtra("nametitle", "PLC basics exam").putExtra("totalCount", "3").putExtra("nameID", nameId);
        assertEquals(StartAnswerPageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(StartAnswerPageActivity.class, intent).setup().get();
    }

    /** X1: the start page fetches the server time, then the questions (cached), and the quota lets the exam start. */
    @Test
    public void startPageLoadsQuestionsAndStartsTheExam() {
        StartAnswerPageActivity page = openStartPage("1");
        waitFor(() -> text(page, R.id.tv_quest_number).startsWith("总共3道题目"));
        assertFalse(page.mDialog.isShowing());
        String cached = page.getSharedPreferences("jc_config_sp", 0).getString("currentTime", null);
        assertNotNull(com.norvavel.course_xiti.utils.CacheCleaner.getInstance(page).getString("currentExam" + cached));

        page.findViewById(R.id.tv_start).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AnswerLoadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("examNumber", -1));
    }
}

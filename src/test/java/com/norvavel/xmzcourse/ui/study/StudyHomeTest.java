/*
 * The Study tab of the main screen is checked against the server for a signed-in user. The tests
 * cover the greeting, the 7-day chart fed by recorded play time, the switch from trial card to
 * continue card once the course is bought, the last-lesson bar, and manuals opened, counted and
 * collected. Setting AppConfig.courseId to 6820 before opening the main screen makes it hold
 * StudyFragment2 instead of StudyFragment. Signing out and a user info with no picture are covered
 * as well. Each test opens a fresh main screen, since the fragment shown is chosen from AppConfig
 * when the screen opens.
 */
package com.norvavel.xmzcourse.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyStudyHistoryActivity;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.norvavel.xmzcourse.ui.study.fragment.StudyFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyFragment2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Calendar;

/**
 * The Study tab: greeting, 7-day chart, paid-or-trial card, last-lesson bar, manuals, continue
 * learning and study history.
 */
public class StudyHomeTest extends StudyJobsTest {

    /** The main screen, on its Study tab. */
    private static MainCourseActivity home() {
        return open(MainCourseActivity.class, new Intent());
    }

    /**
     * Returns the first fragment of the given type among those the main screen's fragment manager
     * holds, and fails the test if there is none.
     */
    private static <T extends Fragment> T studyTab(MainCourseActivity home, Class<T> type) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void theStudyHomeShowsTheTrialCardUntilTheCourseIsBought() throws Exception {
        get("/app_client_api_v2/playHistory.aspx?uid=10001&lessonid=301&timelength=600");
        MainCourseActivity home = home();
        // The play time of 600 sent above must appear as 10 in today's label, and the bottom bar
        // must be shown, before anything is asserted.
        waitFor(() -> text(home, R.id.tv_study_username).equals("learner01") && text(home, R.id.tv_study_chart_time1_do).equals("10")
                && home.findViewById(R.id.cly_frag_studey_bottom_dialog).getVisibility() == View.VISIBLE);
        // The expected greeting follows the test machine's clock, so it is worked out at run time
        // rather than fixed.
        boolean morning = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
        assertEquals(morning ? "Hi，上午好" : "Hi，下午好", text(home, R.id.tv_study_user_tishi));
        LineChart chart = home.findViewById(R.id.lineChart_study);
        assertEquals(7, chart.getData().getDataSets().get(0).getValues().size());
        // Index 6 is the last of the 7 points, and it must carry the same 10 as the label.
        assertEquals(10f, chart.getData().getDataSets().get(0).getValues().get(6).getY(), 0);
        assertEquals("What a PLC does", text(home, R.id.tv_bottom_dialog_course));
        assertShown(home.findViewById(R.id.cly_study_shikan), true);
        assertShown(home.findViewById(R.id.cly_study_jixu), false);
        home.findViewById(R.id.btn_frag_study_shikan).performClick();
        Intent trial = started(home);
        assertEquals(CoursePlayerActivity.class.getName(), trial.getComponent().getClassName());
        // The default passed here is true, so false proves the extra was set and not just left
        // out.
        assertEquals(false, trial.getBooleanExtra(CoursePlayerActivity.Key_IsHavePayClass, true));

        buyTheCourse();
        // The purchase is done on the server only; posting this StringHolder is what makes the tab
        // reload and show the continue card.
        EventBus.getDefault().post(new StringHolder("2"));
        waitFor(() -> home.findViewById(R.id.cly_study_jixu).getVisibility() == View.VISIBLE);
        assertShown(home.findViewById(R.id.cly_study_shikan), false);
        // One lesson played (301) out of the four the order bought gives "1/4".
        assertEquals("已学习1/4课时", text(home, R.id.tv_frag_study_progress));
        home.findViewById(R.id.btn_bottom_dialog_course).performClick();
        // Here the default is false, so reading true proves the bar opened the player as paid.
        assertEquals(true, started(home).getBooleanExtra(CoursePlayerActivity.Key_IsHavePayClass, false));
        home.findViewById(R.id.iv_bottom_dialog_close).performClick();
        assertShown(home.findViewById(R.id.cly_frag_studey_bottom_dialog), false);
    }

    @Test
    public void aManualIsOpenedCountedAndCollected() throws Exception {
        MainCourseActivity home = home();
        RecyclerView manuals = home.findViewById(R.id.rlv_frag_study);
        waitFor(() -> studyTab(home, StudyFragment.class).studyAdapter.getData().size() == 2);
        assertEquals("PLC wiring handbook", text(row(manuals, 0), R.id.tv_item_manual_name));
        // The shown click count is 12 before the tap; the server must then report 13.
        assertEquals("12", text(row(manuals, 0), R.id.tv_item_manual_see));
        row(manuals, 0).findViewById(R.id.item_ll_studey_file).performClick();
        // The download dialog is looked up by its fragment tag, and confirming it opens the PDF
        // URL in a viewer.
        dialog(home, "download_frag_pdf").getDialog().findViewById(R.id.dia_sign_out_ok).performClick();
        Intent pdf = started(home);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://files.edu-portal.example/manual/wiring.pdf", pdf.getDataString());
        waitForServer("/manual/list.aspx?series_id=2&page=1&pageSize=15", "\"clicksNum\":13");

        // The same button toggles: the first tap collects the manual, and the second uncollects
        // it.
        row(manuals, 0).findViewById(R.id.tv_item_manual_shoucang).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        row(manuals, 0).findViewById(R.id.tv_item_manual_shoucang).performClick();
        waitFor(() -> "取消收藏".equals(toast()));
    }

    @Test
    public void theChartOpensTheStudyHistoryOnlyForASignedInUser() {
        MainCourseActivity home = home();
        waitFor(() -> text(home, R.id.tv_study_username).equals("learner01"));
        home.findViewById(R.id.ll_study_chart_content).performClick();
        assertEquals(MyStudyHistoryActivity.class.getName(), startedClass(home));

        // Both the stored id and the cached AppConfig.userId are cleared, mirroring how signIn
        // sets both.
        ConfigPreferences.getInstance(app).setUserId("");
        AppConfig.userId = null;
        MainCourseActivity signedOut = home();
        signedOut.findViewById(R.id.tv_study_chart_tip).performClick();
        assertEquals(QuickLoginActivity.class.getName(), startedClass(signedOut));
        // For a signed-out user, both the chart tip and the trial button lead to quick login.
        signedOut.findViewById(R.id.btn_frag_study_shikan).performClick();
        assertEquals(QuickLoginActivity.class.getName(), startedClass(signedOut));
    }

    @Test
    public void theSecondStudyHomeLoadsTheUserAndCountsAManualClick() throws Exception {
        AppConfig.courseId = 6820;
        MainCourseActivity home = home();
        RecyclerView manuals = home.findViewById(R.id.rlv_frag_study);
        waitFor(() -> text(home, R.id.tv_study_username).equals("learner01") && studyTab(home, StudyFragment2.class).adapter.getData().size() == 1);
        assertEquals("Servo basics", text(row(manuals, 0), R.id.tv_item_manual_name));
        row(manuals, 0).findViewById(R.id.item_ll_studey_file).performClick();
        // The dialog is cancelled, yet the server's count must still move from 2 to 3, so the
        // click is counted on the tap.
        dialog(home, "download_frag_pdf").getDialog().findViewById(R.id.dia_sign_out_no).performClick();
        waitForServer("/manual/list.aspx?series_id=1&page=1&pageSize=15", "\"clicksNum\":3");
    }

    @Test
    public void aUserWithoutAPictureKeepsTheStudyHomes() {
        // The JSON carries no picture field, and the name shown must come from username, not
        // nickname.
        UserInfoAllBean noPicture = new Gson().fromJson("{\"error\":0,\"username\":\"Li Ming\",\"nickname\":\"Learner\"}", UserInfoAllBean.class);
        MainCourseActivity home = home();
        waitFor(() -> text(home, R.id.tv_study_username).equals("learner01"));
        studyTab(home, StudyFragment.class).returnUserInfoAll(noPicture);
        assertEquals("Li Ming", text(home, R.id.tv_study_username));

        AppConfig.courseId = 6820;
        MainCourseActivity second = home();
        waitFor(() -> text(second, R.id.tv_study_username).equals("learner01"));
        studyTab(second, StudyFragment2.class).returnUserInfoAll(noPicture);
        assertEquals("Li Ming", text(second, R.id.tv_study_username));
    }
}

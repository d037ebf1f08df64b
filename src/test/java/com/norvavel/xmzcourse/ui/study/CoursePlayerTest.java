/*
 * Runs the course player screen through StudyJobsTest's helpers, opening it before or after the
 * course is bought according to openPlayer's argument. Tests act on the lesson list, the lesson
 * picker dialog and the player's tabs (materials, exercises, paid exercises), then check the
 * player's label, toasts, started intents and the tabs' adapters. The static AppConfig lesson id
 * and the ServerSetting system property are shared global state; the one test that changes the
 * property sets it back to the server URL before it ends.
 */
package com.norvavel.xmzcourse.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.libs.base_net.baseurl.ServerSetting;
import com.norvavel.base_location_bean.study.StudyExerciseListBean;

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.dialog.CourseListDialogFrag;
import com.norvavel.xmzcourse.ui.study.actvity.AnswerPracticeActivity;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.norvavel.xmzcourse.ui.study.fragment.DownloadExampleFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyPracticeFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyPracticePayFragment;
import com.norvavel.xmzcourse.ui.study.service.CoursePlayerHistoryService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

/**
 * The course player: lesson list, lesson picker, materials, exercises, play history.
 */
public class CoursePlayerTest extends StudyJobsTest {

    @Test
    public void aLockedLessonPlaysOnlyOnceTheCourseIsBought() throws Exception {
        CoursePlayerActivity player = openPlayer(false);
        String noAccess = player.getString(R.string.course_detail_study_auth);
        assertEquals("the first lesson is ready", "▶ What a PLC does", text(player, R.id.video_course_player));
        // A locked lesson is refused with the auth string as a toast, and the label stays on the
        // first lesson.
        clickLesson(player, 1, 0);
        assertEquals(noAccess, toast());
        assertEquals("▶ What a PLC does", text(player, R.id.video_course_player));
        // An open lesson starts playing, and its id 302 ends up in the static
        // AppConfig.clickedLessonId.
        clickLesson(player, 0, 1);
        assertEquals("❚❚ Inputs and outputs", text(player, R.id.video_course_player));
        assertEquals(302, AppConfig.clickedLessonId);

        buyTheCourse();
        // After buying, a newly opened player has the last played lesson ready, and the lesson
        // refused before now plays.
        player = openPlayer(true);
        assertEquals("the last lesson played is ready", "▶ Inputs and outputs", text(player, R.id.video_course_player));
        clickLesson(player, 1, 0);
        assertEquals("❚❚ Contacts and coils", text(player, R.id.video_course_player));
    }

    @Test
    public void theLessonPickerPlaysAnOpenLessonAndKeepsALockedOneLocked() {
        CoursePlayerActivity player = openPlayer(false);
        player.findViewById(R.id.tv_course_player_lessons).performClick();
        DialogFragment picker = dialog(player, CourseListDialogFrag.classDialogTag);
        RecyclerView lessons = picker.getDialog().findViewById(R.id.ry_dialog_class_list);
        assertEquals(4, lessons.getAdapter().getItemCount());
        // A locked row in the picker gives the auth toast and leaves the picker added; an open row
        // plays and closes it.
        row(lessons, 2).performClick();
        assertEquals(player.getString(R.string.course_detail_study_auth), toast());
        assertTrue(picker.isAdded());
        row(lessons, 1).performClick();
        idleFor(0);
        assertEquals("❚❚ Inputs and outputs", text(player, R.id.video_course_player));
        assertNotShown(picker);
    }

    @Test
    public void leavingThePlayerHandsTheWatchedTimeToTheHistoryService() {
        // Built with an ActivityController rather than openPlayer so the test can drive pause,
        // stop and destroy itself.
        ActivityController<CoursePlayerActivity> controller = Robolectric.buildActivity(CoursePlayerActivity.class, new Intent()).setup();
        waitFor(() -> !text(controller.get(), R.id.video_course_player).isEmpty());
        clickLesson(controller.get(), 0, 1);
        idleFor(120000);
        // Pausing is what hands the watched time to CoursePlayerHistoryService; the label returns
        // to ready.
        controller.pause();
        Intent history = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CoursePlayerHistoryService.class.getName(), history.getComponent().getClassName());
        assertEquals(302, history.getIntExtra("lessonid", 0));
        // The watched time is expected as "120" after 120000 was passed to idleFor, i.e.
        // milliseconds over 1000.
        assertEquals("120", history.getStringExtra("timelength"));
        assertEquals("10001", history.getStringExtra("uid"));
        assertEquals("md5-302", history.getStringExtra("lesson_md5"));
        assertEquals("▶ Inputs and outputs", text(controller.get(), R.id.video_course_player));
        controller.stop().destroy();
    }

    @Test
    public void aMaterialOpensInTheBrowserOnceConfirmed() {
        CoursePlayerActivity player = openPlayer(false);
        DownloadExampleFragment materials = tab(player, 1);
        assertEquals(2, materials.adapter.getData().size());
        RecyclerView list = materials.getView().findViewById(R.id.rv_common_class_list);
        assertEquals("plc-lab-wiring.pdf", text(row(list, 0), R.id.tv_item_anli_name));
        row(list, 0).performClick();
        // Tapping a material shows a confirmation under this tag; only its OK starts the
        // ACTION_VIEW Intent.
        dialog(player, "download_frag_rar").getDialog().findViewById(R.id.dia_sign_out_ok).performClick();
        Intent browser = started(player);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://files.edu-portal.example/course/plc-lab-wiring.pdf", browser.getDataString());
    }

    @Test
    public void anExerciseOpensOnlyForAnOpenLesson() {
        CoursePlayerActivity player = openPlayer(false);
        StudyPracticeFragment exercises = tab(player, 2);
        waitFor(() -> exercises.adapter.getData().size() == 3);
        RecyclerView list = exercises.getView().findViewById(R.id.rv_common_class_list);
        // The lock icon shows on row 2 and is hidden on row 0; tapping row 2 gives the auth toast,
        // and row 0 starts the practice screen for lesson 301 of course 3.
        assertShown(row(list, 2).findViewById(R.id.iv_item_course_xitisuo), true);
        assertShown(row(list, 0).findViewById(R.id.iv_item_course_xitisuo), false);
        row(list, 2).performClick();
        assertEquals(player.getString(R.string.course_detail_study_auth), toast());
        row(list, 0).performClick();
        Intent practice = started(player);
        assertEquals(AnswerPracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(301, practice.getIntExtra("KEY_Lesson_ID", 0));
        assertEquals(3, practice.getIntExtra("KEY_Course_ID", 0));
    }

    @Test
    public void aFailedExercisePageCanBeAskedForAgain() {
        CoursePlayerActivity player = openPlayer(false);
        StudyPracticeFragment exercises = tab(player, 2);
        waitFor(() -> exercises.adapter.getData().size() == 3);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 15; i++) {
            // Fifteen rows make a full page, so the list asks for a next page.
            rows.append(i == 0 ? "" : ",").append("{\"name\":\"Lesson ").append(i).append("\",\"auth\":1,\"course_id\":3,\"lesson_id\":301}");
        }
        // a full page has come in; the next one fails, the network being gone
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        exercises.returnStudyExercise(new Gson().fromJson("{\"errcode\":0,\"data\":[" + rows + "]}", StudyExerciseListBean.class));
        RecyclerView list = exercises.getView().findViewById(R.id.rv_common_class_list);
        // Three first rows plus fifteen fill positions 0 to 17, so position 18 is the footer row
        // that shows the load state.
        list.scrollToPosition(18);
        Supplier<String> footer = () -> list.findViewHolderForAdapterPosition(18) == null ? ""
                : ((TextView) list.findViewHolderForAdapterPosition(18).itemView).getText().toString();
        waitFor(() -> "加载失败，点击重试".equals(footer.get()));
        // Set back to the real server before the retry so it succeeds; the property is global and
        // later code reads it too.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        row(list, 18).performClick();
        waitFor(() -> "没有更多数据了".equals(footer.get()));
    }

    @Test
    public void thePaidExerciseTabFillsFromItsTestData() {
        StudyPracticePayFragment paid = tab(openPlayer(false), 3);
        idleFor(600);
        // After idleFor(600) the paid exercise tab holds fifteen rows.
        assertEquals(15, paid.adapter.getData().size());
    }
}

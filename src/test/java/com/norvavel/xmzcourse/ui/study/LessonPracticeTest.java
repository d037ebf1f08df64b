/*
 * The lesson practice screen is driven end to end: two questions are answered, the practice is
 * submitted, and its analysis is then used to collect a question and report an error. Practice and
 * analysis are also opened against an unreachable server, or on a lesson with no questions, to
 * check that their buttons then do nothing harmful. Each test opens a new activity with the course
 * and lesson extras, then waits on its views, its toasts or the server's lists before asserting.
 */
package com.norvavel.xmzcourse.ui.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.libs.base_net.baseurl.ServerSetting;
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.DilaogSelectTagAdapter;
import com.norvavel.xmzcourse.ui.study.actvity.AnswerAnalyzeActivity;
import com.norvavel.xmzcourse.ui.study.actvity.AnswerPracticeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A lesson's practice: answered, submitted and scored, then its analysis with collecting a
 * question and reporting an error.
 */
public class LessonPracticeTest extends StudyJobsTest {

    @Test
    public void aPracticeIsAnsweredSubmittedAndAnalysed() throws Exception {
        AnswerPracticeActivity practice = open(AnswerPracticeActivity.class, new Intent()
                .putExtra("KEY_Course_ID", 3).putExtra("KEY_Lesson_ID", 301).putExtra("KEY_Lesson_Name", "What a PLC does"));
        // The position label reads "1/2" only once both questions have arrived, so it serves as
        // the sign that loading finished.
        waitFor(() -> text(practice, R.id.tv_position).equals("1/2"));
        assertEquals("单选题", text(practice, R.id.tv_leixing));
        ListView options = practice.findViewById(R.id.lv_listview);
        // Tapping option 0 answers the first question with A; the screen moves on by itself, so
        // the main looper is run 300 ms before checking the type label.
        options.performItemClick(null, 0, 0);
        idleFor(300);
        assertEquals("判断题", text(practice, R.id.tv_leixing));
        // Option 1 answers the second question with B, which the analysis shows back below.
        options.performItemClick(null, 1, 0);
        idleFor(300);
        // the last answer brings up the submit dialog, all answered
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue).performClick();
        // Submitting closes the practice; only after that are the toast and the started analysis
        // checked.
        waitFor(practice::isFinishing);
        assertEquals("提交成功", toast());
        AnswerAnalyzeActivity analysis = follow(practice, AnswerAnalyzeActivity.class);
        assertEquals(301, analysis.getIntent().getIntExtra("KEY_Lesson_ID", 0));
        waitFor(() -> text(analysis, R.id.tv_position).equals("1/2"));
        // The first question's correct answer and the given one are both A, matching option 0
        // tapped above.
        assertEquals("正确答案：A", text(analysis, R.id.tv_trueanswer));
        assertEquals("您的答案：A", text(analysis, R.id.tv_my_answer));
        analysis.findViewById(R.id.tv_next_item).performClick();
        assertEquals("您的答案：B", text(analysis, R.id.tv_my_answer));
        ListView marked = analysis.findViewById(R.id.lv_listview);
        // Item 1's result holds the letter B, the option picked for the second question.
        assertEquals("the options show the letters chosen", "B", ((AnswerListBean) marked.getAdapter().getItem(1)).getResult());

        // This collects the question now on screen, the second one, so the favourite list must
        // then hold id 502.
        analysis.findViewById(R.id.ll_right).performClick();
        waitFor(() -> "收藏成功".equals(toast()));
        assertTrue(get("/practice/list.aspx?func=favorite&uid=10001").contains("\"id\":502"));
        analysis.findViewById(R.id.bt_jiucuo).performClick();
        Intent report = started(analysis);
        assertEquals(ErrorUploadActivity.class.getName(), report.getComponent().getClassName());
        // The question id goes to the error report as a string, not an int.
        assertEquals("502", report.getStringExtra("questionsId"));
    }

    /** A lesson's practice opened with no network: its questions never arrive. */
    private static AnswerPracticeActivity practiceWithoutNetwork() {
        // Port 1 on the loopback address refuses connections, so every request of the activity
        // opened next fails.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        AnswerPracticeActivity practice = open(AnswerPracticeActivity.class, new Intent()
                .putExtra("KEY_Course_ID", 3).putExtra("KEY_Lesson_ID", 301).putExtra("KEY_Lesson_Name", "What a PLC does"));
        // Returning only after the failure toast means callers act on a practice that is known to
        // hold no questions.
        waitForToast("网络连接失败，请检查网络");
        return practice;
    }

    @Test
    public void nextBeforeThePracticeArrivesShowsNoQuestion() {
        AnswerPracticeActivity practice = practiceWithoutNetwork();
        tap(practice, R.id.tv_next_item);
        // The label stays empty: next does not move to a question that never arrived.
        assertEquals("", text(practice, R.id.tv_position));
    }

    @Test
    public void theAnswerCardBeforeThePracticeArrivesOpensNothing() {
        AnswerPracticeActivity practice = practiceWithoutNetwork();
        tap(practice, R.id.rl_show_dialog);
        assertEquals("", dialogTexts());
    }

    @Test
    public void theBackKeyBeforeThePracticeArrivesStillAsks() {
        AnswerPracticeActivity practice = practiceWithoutNetwork();
        // The back key is sent through onKeyDown directly, and the dialog texts double as the
        // failure message.
        practice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogTexts(), dialogTexts().contains("查看答题卡继续作答吧？"));
    }

    @Test
    public void aLessonWithoutQuestionsOpensWithNoneShown() throws Exception {
        // The course is bought first, so lesson 304 opens and its empty question list is what gets
        // tested.
        buyTheCourse();
        AnswerPracticeActivity practice = open(AnswerPracticeActivity.class, new Intent()
                .putExtra("KEY_Course_ID", 3).putExtra("KEY_Lesson_ID", 304).putExtra("KEY_Lesson_Name", "Timers and counters"));
        // Dismissal of mDialog marks the end of the request, since no question label changes when
        // none are returned.
        waitFor(() -> !practice.mDialog.isShowing());
        tap(practice, R.id.tv_next_item);
        assertEquals("", text(practice, R.id.tv_position));
    }

    @Test
    public void anAnalysisThatDidNotLoadOpensNoCardAndNoReport() {
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:1");
        AnswerAnalyzeActivity analysis = open(AnswerAnalyzeActivity.class, new Intent().putExtra("KEY_Course_ID", 3).putExtra("KEY_Lesson_ID", 301));
        waitForToast("网络连接失败，请检查网络");
        tap(analysis, R.id.rl_show_dialog);
        tap(analysis, R.id.ll_right);
        tap(analysis, R.id.bt_jiucuo);
        // None of the three taps may open a dialog, and none may start an activity.
        assertEquals("", dialogTexts());
        assertNull(shadowOf(analysis).getNextStartedActivity());
    }

    @Test
    public void tagsGivenBackToTheirAdapterAreKept() {
        List<String> tags = new ArrayList<>(Arrays.asList("1", "2"));
        DilaogSelectTagAdapter adapter = new DilaogSelectTagAdapter(tags, app);
        // The adapter gets back the very list it already holds; with 2 tags in, 2 must remain
        // rather than 0.
        adapter.replaceItems(tags);
        assertEquals(2, adapter.getItemCount());
    }
}

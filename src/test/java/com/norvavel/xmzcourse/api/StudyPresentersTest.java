/*
 * Covers the learning features against CourseServer: play history upload through
 * CoursePlayerHistoryService and the study time and record it yields, practice answering and
 * analysis, and manual favourites. The history test drives the service directly and waits for it
 * to stop itself before reading the results through FragStudyPresenter. The other tests use
 * presenters with ServerTest's recording view, awaiting each reply before sending the next
 * request.
 */
package com.norvavel.xmzcourse.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.libs.base_net.observer.BaseObserver;
import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.base_location_bean.study.AnswerSubmitBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.mvp.contract.ManualCollectContract;
import com.norvavel.xmzcourse.mvp.contract2.StudyPracticeContract;
import com.norvavel.xmzcourse.mvp.contract2.StudyRecordContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragCollectManualPresenter;
import com.norvavel.xmzcourse.mvp.presenter.study.ActAnswerPracticePresenter;
import com.norvavel.xmzcourse.mvp.presenter.study.FragStudyPresenter;
import com.norvavel.xmzcourse.ui.study.service.CoursePlayerHistoryService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class StudyPresentersTest extends ServerTest {

    @Test
    public void anUploadedPlayHistoryCountsAsStudyTime() throws Exception {
        Intent play = new Intent().putExtra("lessonid", 301).putExtra("timelength", "600").putExtra("uid", "10001");
        // The other play extras are all set to "0", so only lesson, length and user vary.
        for (String key : new String[]{"videolength", "starttime", "endtime", "lesson_md5", "endseetime"}) {
            play.putExtra(key, "0");
        }
        // Flags 0 and start id 1 deliver the intent as an ordinary first start; the upload runs in
        // the background, so the loop below idles the looper until the service stops.
        Robolectric.buildService(CoursePlayerHistoryService.class, play).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 30000;
        Intent stopped = null;
        while (stopped == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // A service that stops itself is reported here, which is how the upload's end is
            // noticed.
            stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            Thread.sleep(5);
        }
        assertNotNull("the service stops once the history is uploaded", stopped);

        FragStudyPresenter presenter = new FragStudyPresenter();
        attach(presenter, StudyRecordContract.StudyRecordView.class);
        presenter.loadEveryDayStudyTime(map("uid", "10001", "days", "7", "course_id", 3, "func", "daysAndTotal"), true, true);
        EveryDayStudyTimeBean.DataBean time = this.<EveryDayStudyTimeBean>await("returnEveryDayStudyTime").getData();
        // The 600 in timelength comes back as 10, whole minutes. Index 6 is the last of the 7 days
        // asked for, and it carries the same 10 as today.
        assertEquals(10, time.getTodayStudyTime());
        assertEquals(1, time.getContinuedDays());
        assertEquals(10, time.getDaysList().get(6).getLength());
        presenter.loadStudyRecordDetail(map("uid", "10001", "course_id", 3, "dataType", "course", "studyState", "-1"), true, true);
        HomeStudyRecordBean.DataBean record = this.<HomeStudyRecordBean>await("returnStudyRecordDetail").getData();
        // Lesson 301 is the last one studied; auth is 0 because no order for course 3 is paid in
        // this test.
        assertEquals(301, record.getLastLessonId());
        assertEquals(0, record.getAuth());
    }

    @Test
    public void aStickyRestartWithoutARecordStopsTheHistoryService() {
        CoursePlayerHistoryService service = Robolectric.buildService(CoursePlayerHistoryService.class).create().get();
        // Android passes a null intent when it restarts a sticky service; with no record to upload
        // the service must stop itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFreeLessonsPracticeIsScoredAndAnalysedButALockedOneIsRefused() throws Exception {
        ActAnswerPracticePresenter presenter = new ActAnswerPracticePresenter();
        attach(presenter, StudyPracticeContract.StudyPracticeView.class);
        // Lesson 303 is locked for this unpaid user and the request is reported as RESULT_FAILURE;
        // lesson 301 is free and returns its 2 questions.
        presenter.loadCoursePracticeList(map("course_id", 3, "lesson_id", 303, "answerType", "1", "uid", "10001"));
        assertEquals(BaseObserver.RESULT_FAILURE, awaitCall("returnRequestNetStatus")[0]);
        presenter.loadCoursePracticeList(map("course_id", 3, "lesson_id", 301, "answerType", "1", "uid", "10001"));
        assertEquals(2, this.<CollectPracticeBean>await("returnCoursePracticeList").getData().size());

        AnswerSubmitBean answers = new AnswerSubmitBean();
        // Question 501 is answered A and 502 B; the server scores one right, printed as "1.0", and
        // the analysis marks the first right and the second wrong, echoing B as the user's answer.
        answers.setAnswerList(Arrays.asList(new AnswerSubmitBean.AnswerListBean("501", "A"), new AnswerSubmitBean.AnswerListBean("502", "B")));
        presenter.submitAnswer(map("course_id", "3", "lesson_id", "301", "uid", "10001", "answerList", new Gson().toJson(answers), "type", 1));
        assertEquals("1.0", String.valueOf(this.<DoSuccesBean>await("returnSubmitAnswer").getData()));
        presenter.loadAnalyzePracticeList(map("course_id", 3, "lesson_id", 301, "type", 1, "uid", "10001"));
        AnswerAnalyzeListBean analysis = await("returnAnalyzePracticeList");
        assertEquals(1, analysis.getData().get(0).getIsright());
        assertEquals(0, analysis.getData().get(1).getIsright());
        assertEquals("B", analysis.getData().get(1).getUAnswer());

        // An answer list that is not JSON ends in HTTP_ERROR, not the RESULT_FAILURE given for the
        // locked lesson.
        presenter.submitAnswer(map("course_id", "3", "lesson_id", "301", "uid", "10001", "answerList", "not json", "type", 1));
        assertEquals(BaseObserver.HTTP_ERROR, awaitCall("returnRequestNetStatus")[0]);
    }

    @Test
    public void aCollectedManualIsListedAsAFavourite() throws Exception {
        FragCollectManualPresenter presenter = new FragCollectManualPresenter();
        attach(presenter, ManualCollectContract.ManualCollectView.class);
        // After this collect and the click update below, the favourites list shows manual 2 with 2
        // collections and 9 clicks.
        presenter.requestUpdateCollectManual(map("uid", "10001", "id", 2, "object_type", "3", "title", "Ladder logic cheat sheet"));
        assertEquals("1.0", String.valueOf(this.<DoSuccesBean>await("returnUpdateCollectManual").getData()));
        presenter.requestUpdateClickManual(map("id", 2, "func", "UpdateClickNum"));
        // The reply is awaited so that the click is counted before the list is loaded.
        await("returnUpdateClickManual");
        presenter.loadCollectManual(map("uid", "10001", "series_id", "2", "func", "favorite", "page", 1, "pageSize", 15));
        ManualBean.DataBean manual = this.<ManualBean>await("returnCollectManual").getData().get(0);
        assertEquals(2, manual.getId());
        assertEquals(2, manual.getCollectionNum());
        assertEquals(9, manual.getClicksNum());
    }
}

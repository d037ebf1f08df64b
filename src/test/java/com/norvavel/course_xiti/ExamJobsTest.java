package com.norvavel.course_xiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;
import com.google.gson.Gson;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.qrcodecamera.tool.ImageTool;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.bean.AnswerRecondListBean;
import com.norvavel.course_xiti.ui.activity.AnswerLoadingActivity;
import com.norvavel.course_xiti.ui.activity.AnswerRecondDescActivity;
import com.norvavel.course_xiti.ui.activity.AnswerResultActivity;
import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;
import com.norvavel.course_xiti.ui.activity.ShowImageViewActivity;
import com.norvavel.course_xiti.ui.activity.StartAnswerPageActivity;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.CacheCleaner;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.widget.CustomWebViewClient;
import com.norvavel.xmzcourse.utils.ModuleBusActivity;
import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.CourseServer;

/**
 * The exam module's jobs, each from its screen, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class ExamJobsTest {
    /** The key the result page keeps the exam records under. */
    private static final String RECORDS = "https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=";
    /** Every host a request went to other than this machine: there must be none. */
    private static final List<String> OUTSIDE = Collections.synchronizedList(new ArrayList<>());

    static {
        // Installed once when the class loads and kept for the whole JVM; every connection that
        // consults the default selector passes through here, always goes direct, and each
        // non-local URI is recorded. The list is static and is not cleared, so an entry stays for
        // the rest of the run.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!"127.0.0.1".equals(uri.getHost())) {
                    OUTSIDE.add(uri.toString());
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            // Left empty: the failed connection still reports its error to the caller.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    private CourseServer server;
    /** A server in front of the stand-in that gives some requests a reply of its own (see front). */
    private HttpServer front;
    /** The keys of the replies the front gave. */
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        // The cached id is cleared, 10001 is stored in preferences and read back once, so each
        // test runs as user 10001, the uid that attemptsLeft queries and the web bridge reports.
        AppConfig.userId = null;
        ConfigPreferences.getInstance(RuntimeEnvironment.getApplication()).setUserId("10001");
        ConfigPreferences.getUserId();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        AppConfig.userId = null;
        server.stop();
        // front is stopped only when a test started one.
        if (front != null) {
            front.stop(0);
        }
        // Checked last, so a request to another host fails the test even when its own assertions
        // passed.
        assertEquals(Collections.emptyList(), OUTSIDE);
    }

    /**
     * Polls on the test thread: while the condition is false, it runs the main-looper tasks that
     * are already due and checks again, failing after 30 seconds of wall time. Delays are passed
     * with idleFor instead.
     */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Points the app at a server in front of the stand-in: a request whose address or form holds
     * a key (key, reply, key, reply, ...) gets that reply; every other one goes on to the stand-in.
     */
    void front(String... replies) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        front = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        front.createContext("/", ex -> {
            // The body is read before matching because a key may sit in a posted form as well as
            // in the address; the text matched is the URI, a space, then the body.
            byte[] body = ex.getRequestBody().readAllBytes();
            String request = ex.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8);
            byte[] reply = null;
            // replies must come in key/reply pairs; keys are tried in order and the first one
            // found anywhere in the text wins. With front("getExamNumber", "<html></html>"), a GET
            // of /exam/list.aspx?func=getExamNumber&uid=10001 gets the HTML and getExamNumber is
            // recorded in served.
            for (int i = 0; i < replies.length && reply == null; i += 2) {
                if (request.contains(replies[i])) {
                    served.add(replies[i]);
                    reply = replies[i + 1].getBytes(StandardCharsets.UTF_8);
                }
            }
            if (reply == null) {
                // An unmatched request is repeated against the server with the same path, query
                // and method, plus the same Content-Type and bytes when it has a body; the
                // server's body is passed back unchanged.
                HttpURLConnection on = (HttpURLConnection) new URL(server.url() + ex.getRequestURI()).openConnection();
                on.setRequestMethod(ex.getRequestMethod());
                if (body.length > 0) {
                    on.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                    on.setDoOutput(true);
                    on.getOutputStream().write(body);
                }
                reply = on.getInputStream().readAllBytes();
            }
            // Both kinds of reply go out with status 200 and their exact length.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        front.start();
        // From here on the app talks to the front, so front must run before the screen under test
        // sends its first request.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + front.getAddress().getPort());
    }

    /** Runs the main thread until no request is open and every reply has been handled. */
    static void settle() {
        // Both must hold at once: no call still running on the shared OkHttpUtils client and no
        // main-looper task left, so checks that something did not happen come only after late
        // replies were handled.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private StartAnswerPageActivity openStartPage(String nameId) {
        // totalCount travels as a string and nameID picks the exam: the server knows exam 1, while
        // 99 brings the missing-exam error.
        Intent intent = new Intent("com.norvavel.course_xiti.StartAnswerPageActivity")
                .putExtra("nametitle", "PLC basics exam").putExtra("totalCount", "3").putExtra("nameID", nameId);
        // Resolving the action through the package manager checks that the manifest routes this
        // implicit intent to StartAnswerPageActivity, not just that the class can be built.
        assertEquals(StartAnswerPageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(StartAnswerPageActivity.class, intent).setup().get();
    }

    /** The start page once both its replies are in: the questions and the attempt count (they race). */
    private StartAnswerPageActivity openLoadedStartPage() {
        StartAnswerPageActivity page = openStartPage("1");
        // The two replies arrive in either order; examNumberData is private, so it is read by
        // reflection, and non-null means the attempt count has been parsed.
        waitFor(() -> text(page, R.id.tv_quest_number).startsWith("总共")
                && ReflectionHelpers.getField(page, "examNumberData") != null);
        return page;
    }

    /** The start page fetches the server time, then the questions (cached), and the quota lets the exam start. */
    @Test
    public void startPageLoadsQuestionsAndStartsTheExam() {
        StartAnswerPageActivity page = openLoadedStartPage();
        // Three questions, one of each kind, worth 40, 30 and 30 points: 100 in all.
        assertEquals("总共3道题目\n1道单选题(40分/题)\n1道判断题(30分/题)\n1道多选题(30分/题)", text(page, R.id.tv_quest_number));
        assertFalse(page.mDialog.isShowing());
        // The questions are cached under "currentExam" plus the server time the page stored as
        // currentTime, so the cache key follows the fetched time.
        String cached = ConfigPreferences.getInstance(page).getString("currentTime");
        assertNotNull(CacheCleaner.getInstance(page).getString("currentExam" + cached));

        page.findViewById(R.id.tv_start).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(AnswerLoadingActivity.class.getName(), started.getComponent().getClassName());
        // examNumber arrives as an int extra of 3, matching the three questions.
        assertEquals(3, started.getIntExtra("examNumber", -1));
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock forward by the given time and runs every task that falls
        // due, which is how these tests pass exam timers and screen delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the server answers to a GET of this path and query, for checks of its state. */
    String serverGet(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
            // The \A delimiter makes the whole stream a single token; an empty body would throw
            // NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    static Intent nextStarted(Activity activity) {
        // Waits for the next started activity and consumes it, so a second call waits for a
        // further start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The exam screen as the start page opens it. */
    AnswerLoadingActivity startExam() {
        StartAnswerPageActivity page = openLoadedStartPage();
        page.findViewById(R.id.tv_start).performClick();
        // The exam is built from the very intent the start page fired, extras included.
        return Robolectric.buildActivity(AnswerLoadingActivity.class, nextStarted(page)).setup().get();
    }

    static void choose(Activity exam, int option) {
        ListView list = exam.findViewById(R.id.lv_listview);
        // Clicks the option at this position through the list's click listener, with a freshly
        // made row view; position and id are both the option index.
        list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
    }

    /** Answers A, B (wrong), AC and submits; the result page's intent. */
    Intent submitExam() {
        AnswerLoadingActivity exam = startExam();
        choose(exam, 0);
        // The single-choice and true/false questions move on by themselves after a short delay,
        // which 400 ms passes; the multiple-choice one takes two picks and does not move on.
        idleFor(400);
        choose(exam, 1);
        idleFor(400);
        choose(exam, 0);
        choose(exam, 2);
        // ll_right opens the confirmation dialog, whose button must read 提交 (submit) before it is
        // pressed.
        exam.findViewById(R.id.ll_right).performClick();
        Button submit = ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue);
        assertEquals("提交", submit.getText().toString());
        submit.performClick();
        // The submission's reply starts the result page; its intent is returned without building
        // the activity.
        return nextStarted(exam);
    }

    /** The timed exam, one question at a time, with the answer sheet; at zero time it asks to submit. */
    @Test
    public void examCountsDownAndMovesThroughQuestions() {
        AnswerLoadingActivity exam = startExam();
        // Right after setup the timer already shows one second less than thirty minutes.
        assertEquals("剩余时间29:59", text(exam, R.id.tv_commont_title));
        assertEquals("1/3", text(exam, R.id.tv_position));
        assertEquals("单选题", text(exam, R.id.tv_leixing));
        choose(exam, 0);
        idleFor(400);
        assertEquals("2/3", text(exam, R.id.tv_position));
        assertEquals("判断题", text(exam, R.id.tv_leixing));

        // rl_show_dialog opens the answer sheet; the short idle below lets its RecyclerView lay
        // out, since before that findViewHolderForAdapterPosition finds no holder.
        exam.findViewById(R.id.rl_show_dialog).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ry_answer_list);
        idleFor(100);
        assertEquals(3, sheet.getAdapter().getItemCount());
        // Tapping sheet item 2 jumps straight to question 3.
        sheet.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("3/3", text(exam, R.id.tv_position));
        assertEquals("多选题", text(exam, R.id.tv_leixing));

        // Sixty one-second steps take the display from 29:59 to 28:59, one tick per second.
        for (int i = 0; i < 60; i++) {
            idleFor(1000);
        }
        assertEquals("剩余时间28:59", text(exam, R.id.tv_commont_title));
        // Thirty more minutes run the clock past zero, at which point the screen asks whether to
        // submit.
        idleFor(30 * 60 * 1000);
        assertEquals("答题时间已结束确定提交?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    /** Submitting sends the answers signed; the server scores them (40 + 30) and uses up one attempt. */
    @Test
    public void submittingTheExamBringsTheScore() throws Exception {
        Intent result = submitExam();
        assertEquals(AnswerResultActivity.class.getName(), result.getComponent().getClassName());
        // Answers A, B and AC score 40 for the single choice, 0 for the wrong true/false and 30
        // for the multiple choice: 70. One of the starting two attempts is used, leaving 1.
        assertEquals(70, result.getIntExtra("point", -1));
        assertEquals(1, attemptsLeft());
    }

    int attemptsLeft() {
        try {
            // Checked exceptions are rethrown unchecked so this can run inside a waitFor lambda,
            // which cannot throw them.
            return new Gson().fromJson(serverGet("/exam/list.aspx?func=getExamNumber&uid=10001"),
                    com.norvavel.course_xiti.bean.GetExamNumberBean.class).getData().getLeft();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start page's gates: an exam the server doesn't have, and no attempts left. */
    @Test
    public void startPageReportsAMissingExamAndUsedUpAttempts() {
        StartAnswerPageActivity missing = openStartPage("99");
        // The toast joins 获取考题失败 (getting the questions failed) with the server's message for the
        // unknown exam, and the waiting dialog must be gone.
        waitFor(() -> "获取考题失败试卷不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(missing.mDialog.isShowing());

        // Two submissions use up both attempts, 2 to 1 to 0, so the start click only shows the
        // no-attempts toast and starts nothing.
        submitExam();
        submitExam();
        StartAnswerPageActivity page = openLoadedStartPage();
        page.findViewById(R.id.tv_start).performClick();
        assertEquals("暂无答题次数,可通过分享获取", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    /** An unreadable attempt-count reply leaves the count unknown; the start page goes on. */
    @Test
    public void startPageOutlivesAnUnreadableAttemptCount() throws IOException {
        // Only the attempt-count reply is replaced with HTML; the questions still come from the
        // server.
        front("getExamNumber", "<html></html>");
        StartAnswerPageActivity page = openStartPage("1");
        waitFor(() -> served.contains("getExamNumber") && text(page, R.id.tv_quest_number).startsWith("总共"));
        // settle lets any late reply finish before the check that the count stayed null.
        settle();
        assertNull(ReflectionHelpers.getField(page, "examNumberData"));
    }

    /** An unreadable timestamp is reported and its waiting dialog closed. */
    @Test
    public void startPageClosesItsDialogWithoutATimestamp() throws IOException {
        front("timestamp.aspx", "<html></html>");
        StartAnswerPageActivity page = openStartPage("1");
        // After the toast, settle waits out the remaining work so the dialog check sees the final
        // state.
        waitFor(() -> "获取时间戳失败".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(page.mDialog.isShowing());
    }

    /** A questions reply with an error after an earlier exam was cached: start fetches again instead of crashing. */
    @Test
    public void startAfterAFailedQuestionsReplyFetchesAgain() {
        // The first page caches exam 1's questions; the second, for exam 99, fails to fetch its
        // own, yet its attempt count still arrives.
        openLoadedStartPage();
        StartAnswerPageActivity page = openStartPage("99");
        waitFor(() -> "获取考题失败试卷不存在".equals(ShadowToast.getTextOfLatestToast())
                && ReflectionHelpers.getField(page, "examNumberData") != null);
        // The start click must neither crash nor open the exam; settle lets any fetch it triggers
        // finish before the check.
        page.findViewById(R.id.tv_start).performClick();
        settle();
        assertNull(shadowOf(page).peekNextStartedActivity());
    }

    /** Answers all three questions and submits against a front whose submit reply is this. */
    AnswerLoadingActivity submitAgainst(String reply) throws IOException {
        // The front is set up before the exam opens, so every request of this exam, not only the
        // submit, passes through it.
        front("submitQuestions", reply);
        AnswerLoadingActivity exam = startExam();
        choose(exam, 0);
        idleFor(400);
        choose(exam, 1);
        idleFor(400);
        // The third question gets only option A here, and the submit button's text is not checked.
        choose(exam, 0);
        exam.findViewById(R.id.ll_right).performClick();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.bt_continue)).performClick();
        return exam;
    }

    /** A rejected submission is reported and its waiting dialog closed. */
    @Test
    public void rejectedSubmissionClosesItsDialog() throws IOException {
        AnswerLoadingActivity exam = submitAgainst("{\"errcode\":1,\"errmsg\":\"签名错误\"}");
        // The toast is 提交失败 (submit failed) followed by the server's errmsg.
        waitFor(() -> "提交失败签名错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(exam.mDialog.isShowing());
    }

    /** An unreadable submit reply is reported as a failure. */
    @Test
    public void unreadableSubmitReplyIsAFailure() throws IOException {
        AnswerLoadingActivity exam = submitAgainst("<html></html>");
        waitFor(() -> served.contains("submitQuestions"));
        settle();
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The exam screen stays open after the failed submit.
        assertFalse(exam.isFinishing());
    }

    /** The result page shows the score's title and two courses; a course opens its web page. */
    @Test
    public void resultPageShowsTitleAndRecommendedCourses() {
        // With 70 points the result text includes the title 大侠级电工; the top view and the share
        // title appear only after a delay, passed with idleFor(1500).
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, new Intent().putExtra("point", 70)).setup().get();
        assertTrue(text(result, R.id.tv_result).contains("大侠级电工"));
        idleFor(1500);
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_top_view).getVisibility());
        assertEquals("PLC大师", text(result, R.id.tv_share_titile));

        GridView courses = result.findViewById(R.id.ns_gridview);
        assertEquals(2, courses.getAdapter().getCount());
        // Tapping the first course opens WebViewActivity with the course name and page address as
        // extras.
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        Intent course = nextStarted(result);
        assertEquals(WebViewActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("电工识图", course.getStringExtra(AppConfig.MEMBER_LEVEL_KEY));
        assertEquals("http://m.training.example/courseDetail.aspx?courseid=5902", course.getStringExtra(AppConfig.WEB_URL_KEY));
    }

    AnswerResultActivity resultWithRecords() {
        // Built from submitExam's own intent, so it carries the real score; the records request is
        // awaited until the cache holds them under RECORDS.
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, submitExam()).setup().get();
        idleFor(1500);
        waitFor(() -> CacheCleaner.getInstance(result).getString(RECORDS) != null);
        return result;
    }

    /** Sharing draws the certificate with its QR code, hands the picture to the share screen, and earns an attempt. */
    @Test
    public void sharingSendsTheCertificateAndEarnsAnAttempt() {
        AnswerResultActivity result = resultWithRecords();
        // rl_share shows the certificate dialog with its title and generated image; the 500 ms
        // idle lets the certificate be captured before the share intent starts.
        result.findViewById(R.id.rl_share).performClick();
        Dialog certificate = ShadowDialog.getLatestDialog();
        assertEquals("PLC大师", ((TextView) certificate.findViewById(R.id.tv_mingcheng)).getText().toString());
        assertNotNull(((ImageView) certificate.findViewById(R.id.tv_download_img)).getDrawable());
        idleFor(500);
        Intent share = nextStarted(result);
        // The share intent must resolve through the manifest to ModuleBusActivity and carry the
        // picture as an ImageData string that decodes to a bitmap; ModuleBusActivity finishes as
        // soon as it is created.
        assertEquals(ModuleBusActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(share, 0).activityInfo.name);
        assertNotNull(ImageTool.stringToBitmap(share.getStringExtra("ImageData")));
        assertTrue(Robolectric.buildActivity(ModuleBusActivity.class, share).create().get().isFinishing());

        // Dismissing the certificate earns an attempt: 2 at the start, 1 after the submission,
        // back to 2.
        certificate.dismiss();
        waitFor(() -> attemptsLeft() == 2);
    }

    /** Unreadable exam records on the result page are reported, on opening and for the analysis. */
    @Test
    public void resultPageOutlivesUnreadableRecords() throws IOException {
        front("getExamRecord", "<html></html>");
        AnswerResultActivity result = Robolectric.buildActivity(AnswerResultActivity.class, new Intent().putExtra("point", 70)).setup().get();
        idleFor(1500);
        waitFor(() -> "答题记录: 获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the second wait cannot be met by the toast from opening; the analysis button
        // must show the same failure by itself.
        ShadowToast.reset();
        result.findViewById(R.id.rl_answer_jiexi).performClick();
        waitFor(() -> "答题记录: 获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(result.mDialog.isShowing());
    }

    /** Once the certificate is captured and handed on, its waiting dialog is closed. */
    @Test
    public void sharingClosesItsWaitingDialog() {
        AnswerResultActivity result = resultWithRecords();
        result.findViewById(R.id.rl_share).performClick();
        idleFor(500);
        nextStarted(result);
        // After the capture delay and the share start, the waiting dialog must be closed.
        assertFalse(result.mDialog.isShowing());
    }

    /** The analysis of the latest record, question by question: the right answer and the user's. */
    @Test
    public void analysisShowsTheAnswersOfTheLatestRecord() {
        AnswerResultActivity result = resultWithRecords();
        result.findViewById(R.id.rl_answer_jiexi).performClick();
        AnswerRecondDescActivity analysis = Robolectric.buildActivity(AnswerRecondDescActivity.class, nextStarted(result)).setup().get();
        // Question 1 was answered A, matching the key; question 2 was answered B.
        assertEquals("正确答案：A", text(analysis, R.id.tv_trueanswer));
        assertEquals("您的答案：A", text(analysis, R.id.tv_my_answer));
        analysis.findViewById(R.id.tv_next_item).performClick();
        assertEquals("2/3", text(analysis, R.id.tv_position));
        assertEquals("您的答案：B", text(analysis, R.id.tv_my_answer));
        // The report button opens the error report for the question shown, whose id is 9002.
        analysis.findViewById(R.id.bt_jiucuo).performClick();
        assertEquals("9002", shadowOf(analysis).getNextStartedActivity().getStringExtra("questionsId"));
    }

    /** Collecting a question marks it, drops the cached records, and the collected mode shows it. */
    @Test
    public void collectingAQuestionRefreshesTheRecords() {
        AnswerResultActivity result = resultWithRecords();
        result.findViewById(R.id.rl_answer_jiexi).performClick();
        AnswerRecondDescActivity analysis = Robolectric.buildActivity(AnswerRecondDescActivity.class, nextStarted(result)).setup().get();
        // ll_right collects the question shown; the icon changes once the reply arrives, and the
        // cached records are emptied so the next analysis fetches them again.
        analysis.findViewById(R.id.ll_right).performClick();
        ImageView icon = analysis.findViewById(R.id.iv_right_icon);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.kaoti_collect);
        assertTrue(TextUtils.isEmpty(CacheCleaner.getInstance(analysis).getString(RECORDS)));

        result.findViewById(R.id.rl_answer_jiexi).performClick();
        Intent again = nextStarted(result);
        // The record is handed over as JSON in RecondListBean, and its first question now has
        // iscollect 1.
        AnswerRecondListBean.DataBean record = new Gson().fromJson(again.getStringExtra("RecondListBean"), AnswerRecondListBean.DataBean.class);
        assertEquals(1, record.getQuestions().get(0).iscollect());
        // With isCollectList "1" only collected questions are listed: one of one.
        AnswerRecondDescActivity collected = Robolectric.buildActivity(AnswerRecondDescActivity.class, again.putExtra("isCollectList", "1")).setup().get();
        assertEquals("1/1", text(collected, R.id.tv_position));
    }

    /** An empty collected list opens without a crash; collect and report do nothing. */
    @Test
    public void emptyCollectedListOpens() {
        // A record with no questions and nothing collected: collect and report must neither start
        // anything nor leave a dialog open.
        AnswerRecondDescActivity collected = Robolectric.buildActivity(AnswerRecondDescActivity.class, new Intent()
                .putExtra("RecondListBean", "{\"id\":1,\"name\":\"PLC basics exam\",\"questions\":[],\"collect\":[]}")
                .putExtra("isCollectList", "1")).setup().get();
        collected.findViewById(R.id.ll_right).performClick();
        collected.findViewById(R.id.bt_jiucuo).performClick();
        assertFalse(collected.mDialog.isShowing());
        assertNull(shadowOf(collected).peekNextStartedActivity());
    }

    /** An empty error report is refused; one with a photo from the gallery is sent and confirmed. */
    @Test
    public void errorReportSendsTextAndPhoto() throws Exception {
        ErrorUploadActivity report = Robolectric.buildActivity(ErrorUploadActivity.class,
                new Intent().putExtra("questionsId", "9002").putExtra("nameTitle", "PLC basics exam")).setup().get();
        // An empty text is refused with an alert before anything is sent.
        report.findViewById(R.id.bt_upload).performClick();
        assertEquals("当前输入的内容为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((EditText) report.findViewById(R.id.et_content)).setText("答案应为A");
        // The counter shows characters typed against a limit of 500: 答案应为A is 5 characters.
        assertEquals("5/500", text(report, R.id.tv_num));
        RecyclerView images = report.findViewById(R.id.ry_view);
        // The idle lets the image list lay out so its first holder exists.
        idleFor(100);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picker entry 1 asks for the gallery, which the ACTION_PICK intent confirms.
        picker.getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(report.getCacheDir(), "photo.png");
        // An 8×8 PNG is written to the cache directory and returned as the pick result with
        // RESULT_OK; the image list then grows from one item to two.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, images.getAdapter().getItemCount());

        report.findViewById(R.id.bt_upload).performClick();
        // Success shows in a dialog fragment tagged CommonSystemDialogFragment, which is awaited
        // because the upload completes on a later looper turn.
        waitFor(() -> report.getSupportFragmentManager().findFragmentByTag("CommonSystemDialogFragment") != null);
        Dialog done = ((DialogFragment) report.getSupportFragmentManager().findFragmentByTag("CommonSystemDialogFragment")).getDialog();
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tv_dialog_sing_out_second_title)).getText().toString());
    }

    /** An image shown full screen; the back button closes it. */
    @Test
    public void imageViewerShowsTheImage() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "question.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShowImageViewActivity viewer = Robolectric.buildActivity(ShowImageViewActivity.class,
                new Intent().putExtra("images", picture.getPath())).setup().get();
        ImageView image = viewer.findViewById(R.id.iv_Imageview);
        // The image path goes in the images extra, and the drawable appears only after later
        // looper turns, so the test waits for it.
        waitFor(() -> image.getDrawable() != null);
        viewer.findViewById(R.id.titlebar_left_layout).performClick();
        assertTrue(viewer.isFinishing());
    }

    WebViewActivity openCoursePage() {
        // The address names m.training.example; the page is expected to load it from the
        // configured server instead.
        return Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra(AppConfig.WEB_URL_KEY, "http://m.training.example/courseDetail.aspx?courseid=5902")
                .putExtra(AppConfig.MEMBER_LEVEL_KEY, "电工识图")).setup().get();
    }

    /** The web page loads through the host setting with its title; the JS bridge knows the signed-in user. */
    @Test
    public void webPageLoadsWithItsBridge() {
        WebViewActivity web = openCoursePage();
        assertEquals("电工识图", text(web, R.id.tv_title_webview));
        WebView page = web.findViewById(R.id.jc_pay_view);
        // The host of the given address is replaced by the one in ServerSetting.PROPERTY, while
        // the path and query are kept.
        assertEquals(server.url() + "/courseDetail.aspx?courseid=5902", shadowOf(page).getLastLoadedUrl());
        // onPageStarted is called by hand with the loaded address, so the client records which
        // page is showing before the bridge is asked anything.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // The object registered as WebJSBridge is the activity itself; with the page on the host
        // it opened, it reports user 10001 and gohome finishes the activity.
        WebViewActivity bridge = (WebViewActivity) shadowOf(page).getJavascriptInterface("WebJSBridge");
        assertEquals("10001", bridge.getUserid());
        assertNull(shadowOf(web).peekNextStartedActivity());
        bridge.gohome();
        assertTrue(web.isFinishing());
    }

    /** Once the page shown is from another host, the bridge gives it no user id and takes no orders. */
    @Test
    public void bridgeAnswersOnlyTheHostItOpened() {
        WebViewActivity web = openCoursePage();
        WebView page = web.findViewById(R.id.jc_pay_view);
        // A page from another host has started: getUserid then gives an empty string and gohome
        // leaves the activity running.
        shadowOf(page).getWebViewClient().onPageStarted(page, "http://elsewhere.example/page.html", null);
        WebViewActivity bridge = (WebViewActivity) shadowOf(page).getJavascriptInterface("WebJSBridge");
        assertEquals("", bridge.getUserid());
        bridge.gohome();
        assertFalse(web.isFinishing());
    }

    /** Back from WeChat before any link; a link whose address holds "tel" opens in the page. */
    @Test
    public void webLinksStayInThePage() {
        WebViewActivity web = openCoursePage();
        WebView page = web.findViewById(R.id.jc_pay_view);
        CustomWebViewClient client = (CustomWebViewClient) shadowOf(page).getWebViewClient();
        // backFromWeixin is called before any link, and the links after it must still be handled
        // as usual.
        client.backFromWeixin();
        // This address holds the letters tel inside hotel, yet it loads in the page with its host
        // rewritten and starts no activity.
        client.shouldOverrideUrlLoading(page, "http://m.training.example/hotel.aspx");
        assertEquals(server.url() + "/hotel.aspx", shadowOf(page).getLastLoadedUrl());
        assertNull(shadowOf(web).peekNextStartedActivity());
        // A real tel: link leaves the page: an activity is started with the number as its data.
        client.shouldOverrideUrlLoading(page, "tel:4000000000");
        assertEquals("tel:4000000000", shadowOf(web).getNextStartedActivity().getDataString());
    }
}

/*
 * Shows the question breakdown for one exam and controls the start button. Loading runs as a
 * chain: initData requests a server timestamp, the timestamp reply builds the getQuestions URL,
 * and the questions reply is cached under a key containing the moment it arrived. That moment is
 * also saved as currentTime. The exam-number request runs alongside and fills examNumberData.
 * Every reply comes back through messageHandler, keyed by request code. Starting needs a logged-in
 * user id, a cached exam entry, loaded questions and a positive remaining count; any missing piece
 * triggers a new request instead of a start.
 */
package com.norvavel.course_xiti.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.bean.GetExamNumberBean;
import com.norvavel.course_xiti.bean.GetTimesTemp;
import com.norvavel.course_xiti.bean.Get_questions_Bean;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.utils.MyToast;
import com.orhanobut.logger.Logger;

public class StartAnswerPageActivity extends BaseActivityXT {
    /**
     * Request codes double as msg.what on messageHandler, and failures arrive as the code plus
     * ERROR_CODE.
     */
    private static final int REQUEST_CODE_QUESTIONS = 1212;
    private static final int REQUEST_CODE_TIMESTAMP = 1313;
    private static final int REQUEST_CODE_EXAM_NUMBER = 1414;

    TextView titleView;
    TextView subTitleView;
    TextView questionNumberView;
    TextView examTimeView;
    TextView startView;
    /**
     * 考试内容id
     */
    private String nameId;
    /**
     * 考试内容名称
     */
    private String nameTitle;
    /**
     * Sent as the times parameter of getQuestions, kept as the string taken from the intent.
     */
    private String totalCount;

    @Override
    protected void initViews() {
        // These extras must be set before initData shows nameTitle and before the questions URL is
        // built from nameId and totalCount.
        nameId = getIntent().getStringExtra("nameID");
        nameTitle = getIntent().getStringExtra("nametitle");
        totalCount = getIntent().getStringExtra("totalCount");
    }


    /**
     * 跳转此页面
     *
     * @param context            上下关系context
     * @param nametitle          之前的页面考试的名称
     * @param activityResultCode activity跳转值
     */
    public static void newIntent(Activity context, String nametitle, String totalCount, String nameID
            , int activityResultCode) {
        // Each value is prefixed with "", so a null argument is stored as the text "null" rather
        // than as a missing extra.
        Intent intent = new Intent(context, StartAnswerPageActivity.class);
        intent.putExtra("nametitle", "" + nametitle);
        intent.putExtra("totalCount", "" + totalCount);
        intent.putExtra("nameID", "" + nameID);
        context.startActivityForResult(intent, activityResultCode);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_answer_page;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_commont_title);
        subTitleView = findViewById(R.id.tv_title);
        questionNumberView = findViewById(R.id.tv_quest_number);
        examTimeView = findViewById(R.id.tv_exam_time);
        startView = findViewById(R.id.tv_start);
    }


    @Override
    protected void initData() {
        // The dialog stays open until the questions reply arrives, the timestamp parse fails, or a
        // timestamp or exam-number error code closes it.
        startProgressDialog(this, "");

        titleView.setText("" + nameTitle);
        subTitleView.setText("" + nameTitle);
        // Both requests go out together. The timestamp reply then issues the questions request,
        // while the exam-number reply is handled on its own.
        requestUrl("https://app.course.example/timestamp.aspx", REQUEST_CODE_TIMESTAMP, messageHandler, this);
        requestExamNumber();
    }

    @Override
    protected void initListeners() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_start:
                // An empty userId is treated as not logged in, so the login screen opens.
                if (TextUtils.isEmpty(AppConfig.userId)) {
                    // The login screen is opened by an intent action string rather than by class.
                    Intent loginIntent = new Intent("com.norvavel.course.QuickLoginActivity");
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                } else {

                    String currentTime = ConfigPreferences.getInstance(StartAnswerPageActivity.this).getString("currentTime");
                    // 缓存的考题已过期或尚未加载时重新获取
                    if (TextUtils.isEmpty(helper.getString("currentExam" + currentTime)) || questionsBean == null || questionsBean.getData() == null) {
                        startProgressDialog(this, "");
                        requestUrl("https://app.course.example/timestamp.aspx", REQUEST_CODE_TIMESTAMP, messageHandler, this);
                    } else {
                        // Drops replies still queued on the handler before leaving the screen.
                        messageHandler.removeCallbacksAndMessages(null);

                        if (examNumberData == null) {
                            // With no remaining-count data yet, it is requested again and this tap
                            // does not start the exam.
                            requestExamNumber();
                        } else {

                            if (examNumberData.getLeft() > 0) {
                                StatService.onEvent(StartAnswerPageActivity.this, "startExam", "开始考试", 1);
                                Intent intent = new Intent(this, AnswerLoadingActivity.class);
                                // The number of loaded questions is passed on as examNumber,
                                // together with nameId.
                                intent.putExtra("examNumber", questionsBean.getData().getQuestions().size());
                                intent.putExtra("nameID", "" + nameId);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                                finish();
                            } else {
                                MyToast.showTwo(StartAnswerPageActivity.this, "暂无答题次数,可通过分享获取", R.drawable.test_toast);
                            }
                        }


                    }
                }
                break;

        }
    }

    /**
     * Set only by a successful getExamNumber reply. It stays null after errors or parse failures,
     * which makes the start button request it again.
     */
    private GetExamNumberBean.DataBean examNumberData;

    private void requestExamNumber() {
        // examId and typeId are fixed in the URL; uid is AppConfig.userId, which is empty before
        // login.
        requestUrl("https://apidata.course.example/exam/list.aspx?func=getExamNumber&examId=385&uid=" + AppConfig.userId + "&typeId=683642"
                , REQUEST_CODE_EXAM_NUMBER, messageHandler, this);

    }

    /**
     * Replaced by every parsed REQUEST_CODE_QUESTIONS reply, even one whose errcode reports
     * failure.
     */
    private Get_questions_Bean questionsBean;
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive while the activity is finishing are ignored.
            if (StartAnswerPageActivity.this == null || StartAnswerPageActivity.this.isFinishing()) return;
            String response = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case REQUEST_CODE_QUESTIONS:
                    try {
                        questionsBean = gson.fromJson(response, Get_questions_Bean.class);
                        if (questionsBean.getErrcode() == 0 && "ok".equals(questionsBean.getErrmsg())) {

                            //存储答题资格
                            if (questionsBean.getData() != null && questionsBean.getData().getQuestions() != null && questionsBean.getData().getQuestions().size() > 0) {

                                // The same millisecond value is saved as currentTime and appended
                                // to the cache key, which is how the start button finds this entry
                                // later.
                                long currentTimeMillis = System.currentTimeMillis();
                                ConfigPreferences.getInstance(StartAnswerPageActivity.this).putString("currentTime", currentTimeMillis + "");
                                helper.putString("currentExam" + currentTimeMillis, response, 3600);


                                int typeA = 0;
                                int typeB = 0;
                                int typeC = 0;
                                int pointA = 0;
                                int pointB = 0;
                                int pointC = 0;
                                // Counts questions of types 0, 1 and 2. Each type's per-question
                                // points come from the first question of that type with a non-zero
                                // point; questions of any other type are not counted.
                                for (Get_questions_Bean.DataBean.QuestionsBean data : questionsBean.getData().getQuestions()) {
                                    if (data.getType() == 0) {
                                        typeA++;
                                        if (pointA == 0) {
                                            pointA = data.getPoint();
                                        }
                                    } else if (1 == data.getType()) {
                                        typeB++;
                                        if (pointB == 0) {
                                            pointB = data.getPoint();
                                        }
                                    } else if (2 == data.getType()) {
                                        typeC++;
                                        if (pointC == 0) {
                                            pointC = data.getPoint();
                                        }
                                    }
                                }


                                // Example: types 0, 0, 1 with points 2, 2, 5 give a total of 3, a
                                // line for 2 questions of type 0 at 2 points and a line for 1
                                // question of type 1 at 5 points. The type 0 line is always shown;
                                // types 1 and 2 appear only when their count is above zero.
                                questionNumberView.setText("总共" + questionsBean.getData().getQuestions().size()
                                        + "道题目" + "\n" + typeA + "道单选题(" + pointA + "分/题)" + (typeB == 0 ? "" : ("\n" + typeB + "道判断题(" + pointB + "分/题)")) + (typeC == 0 ? "" : ("\n" + typeC + "道多选题(" + pointC + "分/题)")));
                            }
                        } else {
                            // A failed errcode or errmsg shows the server message. A successful
                            // reply with no questions shows nothing and leaves the breakdown
                            // unchanged.
                            MyToast.showTwo(StartAnswerPageActivity.this, "获取考题失败" + questionsBean.getErrmsg(), R.drawable.test_toast);
                        }
                    } catch (Exception exception) {
                        // Parse failures are only logged, and the dialog is still closed below.
                        Logger.d("", "startAnswerPageActivity=" + exception.toString());
                        Logger.d("", "startAnswerPageActivity=" + response);
                    }
                    stopProgressDialog();
                    break;

                case REQUEST_CODE_TIMESTAMP:
                    try {
                        GetTimesTemp timestampBean = gson.fromJson(response, GetTimesTemp.class);
                        String timestamp = timestampBean.getTimestamp();
                        // The server timestamp, not the device clock, goes into the questions URL,
                        // alongside nameId, uid and totalCount as times.
                        String url = "https://apidata.course.example/exam/list.aspx?func=getQuestions&nameId=" + nameId + "&uid=" + AppConfig.userId + "&times=" + totalCount + "&timestamp=" + timestamp;
                        requestUrl(url, REQUEST_CODE_QUESTIONS, messageHandler, StartAnswerPageActivity.this);
                    } catch (Exception exception) {
                        stopProgressDialog();
                        MyToast.showTwo(StartAnswerPageActivity.this, "获取时间戳失败", R.drawable.test_toast);
                    }
                    break;
                // Transport errors for the timestamp and exam-number requests only close the
                // dialog.
                case REQUEST_CODE_TIMESTAMP + ERROR_CODE:
                case REQUEST_CODE_EXAM_NUMBER + ERROR_CODE:
                    stopProgressDialog();
                    break;
                case REQUEST_CODE_EXAM_NUMBER:
                    try {
                        GetExamNumberBean examNumberBean = gson.fromJson(response, GetExamNumberBean.class);
                        int errcode = examNumberBean.getErrcode();
                        String errmsg = examNumberBean.getErrmsg();
                        if (errcode == 0 && "ok".equals(errmsg)) {
                            examNumberData = examNumberBean.getData();

                        }
                    } catch (Exception exception) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued replies so handleMessage does not touch the views after destroy.
        messageHandler.removeCallbacksAndMessages(null);
    }
}

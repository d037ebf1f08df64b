/*
 * Runs a timed quiz. It loads the exam JSON cached for the current session, shows one question at
 * a time (its text in a WebView, its options in a list) and keeps the user's choices in
 * userAnswers, one string per question, where "0" means unanswered. A Handler drives a one-second
 * countdown, the delayed jump to the next question and the submission. prepareSubmit must run
 * first: it fills submitUrl, answerJson and usedTime, then asks for a server timestamp. The
 * handler's MSG_TIMESTAMP branch appends the signing values and posts the answers, and on success
 * opens the result screen. Position, answers and remaining time survive recreation through the
 * saved-state bundle.
 */
package com.norvavel.course_xiti.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.adapter.AnswerLoadingAdapter;
import com.norvavel.course_xiti.adapter.AnswerOptionsAdapter;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.bean.AnswerBean;
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.course_xiti.bean.GetTimesTemp;
import com.norvavel.course_xiti.bean.Get_questions_Bean;
import com.norvavel.course_xiti.bean.submitResultBean;
import com.norvavel.course_xiti.utils.CommonUtils;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.utils.MyToast;
import com.norvavel.course_xiti.widget.NoScrollAbleJCXListView;
import com.libs.baselibs.utils.HashUtils;
import com.libs.baselibs.utils.LogUtils;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Also acts as the click listener of the option list, so option taps arrive in onItemClick.
 */
public class AnswerLoadingActivity extends BaseActivityXT implements AdapterView.OnItemClickListener {
    /**
     * Message codes for the handler: countdown tick, timestamp response, logging-only response and
     * delayed advance after a single-choice answer.
     */
    private static final int MSG_COUNTDOWN = 1231;
    private static final int MSG_TIMESTAMP = 1412;
    private static final int MSG_LOG = 1821;
    private static final int MSG_NEXT_QUESTION = 10102;
    TextView tvTitle;
    LinearLayout llRight;
    TextView tvType;
    WebView webQuestion;
    TextView tvPosition;
    TextView tvLastItem;
    TextView tvNextItem;
    NoScrollAbleJCXListView listView;
    private Dialog answerSheetDialog;
    /**
     * Answer-sheet labels, one per question, starting as "1".."N"; showAnswerSheet appends or
     * replaces a trailing 0/1 answered flag on each label.
     */
    private List<String> answerSheet;
    /**
     * One entry per question by position: "0" while unanswered, otherwise the chosen option
     * letters, such as "B" or "ACD" for multiple choice.
     */
    private ArrayList<String> userAnswers;
    private int currentPosition;
    /**
     * Thirty minutes in milliseconds (1,800,000); remainingTime starts here and usedTime is
     * measured against it.
     */
    private int examDuration = 30 * 60 * 1000;
    /**
     * Milliseconds left, lowered by 1000 on each MSG_COUNTDOWN tick.
     */
    private long remainingTime;
    private Gson gson;
    private AnswerOptionsAdapter optionAdapter;
    private ArrayList<AnswerListBean> optionList;
    /**
     * Query string that prepareSubmit builds and the MSG_TIMESTAMP branch extends; it is used to
     * compute the signature.
     */
    private String submitUrl;
    /**
     * Seconds spent, computed in prepareSubmit and posted as the "time" parameter.
     */
    private long usedTime;
    private Get_questions_Bean questionData;
    private String examJson;
    private String answerJson;
    private Dialog confirmDialog;
    private String nameId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_loading;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tv_commont_title);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        tvType = (TextView) findViewById(R.id.tv_leixing);
        webQuestion = (WebView) findViewById(R.id.tv_question_title);
        tvPosition = (TextView) findViewById(R.id.tv_position);
        tvLastItem = (TextView) findViewById(R.id.tv_last_item);
        tvNextItem = (TextView) findViewById(R.id.tv_next_item);
        listView = (NoScrollAbleJCXListView) findViewById(R.id.lv_listview);
        TextView tvRight = new TextView(this);
        tvRight.setText("全部提交");
        tvRight.setTextColor(getResources().getColor(R.color.color_ff3c98f5));
        tvRight.setTextSize(15f);
        llRight.addView(tvRight);

        // The stored "currentTime" value is part of the key under which the exam JSON was cached,
        // so this screen can only open after that JSON has been stored.
        String currentTime = ConfigPreferences.getInstance(this).getString("currentTime");
        int examNumber = getIntent().getIntExtra("examNumber", -1);
        nameId = getIntent().getStringExtra("nameID");

        examJson = helper.get("currentExam" + currentTime);
        // Without cached JSON, or when the caller passed no examNumber (default -1), the screen
        // shows a toast and closes before any view state is built.
        if (TextUtils.isEmpty(examJson) || examNumber < 0) {
            MyToast.showTwo(AnswerLoadingActivity.this, "获取考题失败", R.drawable.test_toast);
            finish();
            return;
        }
        try {
            gson = new Gson();
            questionData = gson.fromJson(examJson, Get_questions_Bean.class);
        } catch (Exception e) {
            questionData = null;
        }
        // The rest of the screen reads questionData.getData().getQuestions() without null checks,
        // so every missing level ends the screen here.
        if (questionData == null || questionData.getData() == null || questionData.getData().getQuestions() == null) {
            MyToast.showTwo(AnswerLoadingActivity.this, "获取考题失败", R.drawable.test_toast);
            finish();
            return;
        }
        // A saved time of zero or less counts as absent, so the full 30 minutes is used.
        if (savedInstanceState != null && savedInstanceState.getLong("examTime") > 0) {
            remainingTime = savedInstanceState.getLong("examTime");
        } else {
            remainingTime = examDuration;
        }
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("examResult") != null) {
            userAnswers = savedInstanceState.getStringArrayList("examResult");
        } else {
            // The list length comes from examNumber, and later code indexes it by question
            // position, so examNumber must be at least the number of questions.
            userAnswers = new ArrayList<>();
            for (int i = 0; i < examNumber; i++) {
                userAnswers.add("0");
            }
        }
        // A saved position of 0 and no saved position both give 0.
        if (savedInstanceState != null && savedInstanceState.getInt("currentPosition") > 0) {
            currentPosition = savedInstanceState.getInt("currentPosition");
        } else {
            currentPosition = 0;
        }
        Logger.d("", "examResultexamResult==" + userAnswers);
        // The first tick runs at once and lowers the time straight away, for example 1,800,000 to
        // 1,799,000, so each start or restore costs one second.
        handler.sendEmptyMessage(MSG_COUNTDOWN);

        answerSheet = new ArrayList<>();
        for (int i = 1; i <= examNumber; i++) {
            answerSheet.add(i + "");
        }

        // The adapter keeps this same list instance; showQuestionInPosition clears and refills it
        // for each question.
        optionList = new ArrayList<>();
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        optionAdapter = new AnswerOptionsAdapter(this, this, optionList, false);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(this);

        showQuestionInPosition(currentPosition);

    }

    /**
     * Raises the WebView's minimum font size by 11 over its current value and uses normal text
     * scaling.
     */
    private void configWebView() {
        WebSettings settings = webQuestion.getSettings();
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 11);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        webQuestion.setVerticalScrollbarOverlay(true);
    }

    /**
     * examNumber is parsed with Integer.parseInt, so a non-numeric string throws
     * NumberFormatException here; a null nameID becomes the text "null" through the string
     * concatenation.
     */
    public static void newIntent(Activity activity, String examNumber, String nameID, int activityResultCode) {
        Intent intent = new Intent(activity, AnswerLoadingActivity.class);
        intent.putExtra("examNumber", Integer.parseInt(examNumber));
        intent.putExtra("nameID", nameID + "");
        activity.startActivityForResult(intent, activityResultCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // On finger-up, a hit test on an image in the question HTML opens the image viewer with
        // that image's URL.
        webQuestion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                    int type = result.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        Logger.d("", "result==" + result.getExtra());
                        Intent intent = new Intent(AnswerLoadingActivity.this, ShowImageViewActivity.class);
                        intent.putExtra("images", result.getExtra());
                        startActivity(intent);
                    }
                }
                // Returning false leaves the event to the WebView, so scrolling and other touches
                // still work.
                return false;
            }
        });
    }

    @Override
    protected void initViews() {

    }

    /**
     * Draws the question at questionIndex and makes it current. An index past the end shows the
     * last question and opens the submit dialog; a negative index shows the first one.
     */
    public void showQuestionInPosition(int questionIndex) {
        List<Get_questions_Bean.DataBean.QuestionsBean> questions = questionData.getData().getQuestions();
        if (questions != null && questionIndex < questions.size() && questionIndex >= 0) {
            optionList.clear();
            List<String> options = questions.get(questionIndex).getOptions().getOptions();// ABCDE选项值
            List<String> optionTexts = questions.get(questionIndex).getOptions().getOpt_desc();
            Logger.d("", "opt_descopt_descoptions=" + options);
            Logger.d("", "opt_descopt_desc=" + optionTexts);
            // Options and descriptions are read at the same index, so both lists, and the image
            // list when present, must have the same length.
            for (int i = 0; i < optionTexts.size(); i++) {
                AnswerListBean answerListBean = new AnswerListBean();
                // The text starts with the option letter, as in "A. text"; onItemClick takes the
                // first character of this string as the chosen letter.
                answerListBean.setAnswer(options.get(i) + ". " + optionTexts.get(i));
                // Each row gets the whole answer string of the question, so the adapter can mark
                // every letter it contains.
                answerListBean.setResult(userAnswers.get(questionIndex));
                if (questions.get(questionIndex).getOptions().getOpt_images() != null) {
                    answerListBean.setAnswerImg(questions.get(questionIndex).getOptions().getOpt_images().get(i));
                }
                optionList.add(answerListBean);
            }
            optionAdapter.setAnswers(optionList);
            optionAdapter.notifyDataSetChanged();
            if (questions.get(questionIndex).getQuestion().getQ_image() != null) {
                // When the image list is present, only its first image is embedded, and an empty
                // list gives an empty src; the HTML is then passed through CommonUtils.formatHtml.
                String content = (questionIndex + 1) + ". " + questions.get(questionIndex).getQuestion().getQuestion() + "<img src=" + (questions.get(questionIndex).getQuestion().getQ_image().size() > 0 ? questions.get(questionIndex).getQuestion().getQ_image().get(0) : "") + " alt=>";
                webQuestion.loadData(CommonUtils.formatHtml(content), "text/html;charset=UTF-8", null);
            } else {
                webQuestion.loadData((questionIndex + 1) + ". " + questions.get(questionIndex).getQuestion().getQuestion(), "text/html;charset=UTF-8", null);
            }

            tvPosition.setText((questionIndex + 1) + "/" + questions.size());
            // Type codes map as 0 single choice, 1 true/false, 2 multiple choice; other codes
            // leave the previous label.
            switch (questions.get(questionIndex).getType()) {
                case 0:
                    tvType.setText("单选题");
                    break;
                case 1:
                    tvType.setText("判断题");
                    break;
                case 2:
                    tvType.setText("多选题");
                    break;
            }

            // Hides the answer sheet so that choosing a number in its grid closes it.
            if (answerSheetDialog != null && answerSheetDialog.isShowing()) {
                answerSheetDialog.hide();
            }

            // The first question greys out "previous" and the last greys out "next". With a single
            // question, index 0 matches first, so "next" stays active.
            if (questionIndex == 0) {
                tvLastItem.setTextColor(getResources().getColor(R.color.color999999));
                tvNextItem.setTextColor(getResources().getColor(R.color.color3c98f5));
                tvLastItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
                tvNextItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
            } else if (questionIndex == questions.size() - 1) {
                tvNextItem.setTextColor(getResources().getColor(R.color.color999999));
                tvLastItem.setTextColor(getResources().getColor(R.color.color3c98f5));
                tvLastItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                tvNextItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
            } else {
                tvLastItem.setTextColor(getResources().getColor(R.color.color3c98f5));
                tvNextItem.setTextColor(getResources().getColor(R.color.color3c98f5));
                tvLastItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                tvNextItem.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
            }
            currentPosition = questionIndex;
        } else {
            // Any non-negative index that reaches this branch is past the end: with 10 questions,
            // "next" on index 9 asks for 10, which redraws 9 and offers submission.
            if (questions == null || questionIndex >= 0) {//超越答题数
                MyToast.showTwo(AnswerLoadingActivity.this, "当前为最后一题", -1);
                currentPosition = questions.size() - 1;
                showQuestionInPosition(questions.size() - 1);
                showSubmitDialog(false);
            } else {//低于最小答题数

                MyToast.showTwo(AnswerLoadingActivity.this, "当前为第一题", -1);
                currentPosition = 0;
                showQuestionInPosition(0);
            }
        }

    }

    /**
     * Builds the answer payload and query string, then asks for a server timestamp; the handler's
     * MSG_TIMESTAMP branch reads msg.obj as the response text and finishes the submission.
     */
    private void prepareSubmit() {
        submitUrl = "https://api.exam-platform.example/exam/list.aspx?" + "func=submitQuestions" + "&tan=" + questionData.getData().getTan() + "&examId=" + 385 + "&back=" + 2 + "&isNeglect=" + 1 + "&nameId=" + nameId + "&uid=" + AppConfig.userId;
        AnswerBean answerBean = new AnswerBean();
        List<AnswerBean.QuestionAnswer> answers = new ArrayList<>();
        // Each question is sent with its own answer, point, id and type next to the user's answer
        // at the same position, and "0" stands for unanswered.
        for (int i = 0; i < questionData.getData().getQuestions().size(); i++) {
            AnswerBean.QuestionAnswer answer = new AnswerBean.QuestionAnswer();
            answer.setAnswer(questionData.getData().getQuestions().get(i).getAnswer());
            answer.setPoint(questionData.getData().getQuestions().get(i).getPoint());
            answer.setQuestionId(questionData.getData().getQuestions().get(i).getId());
            answer.setType(questionData.getData().getQuestions().get(i).getType());
            answer.setSort(0);
            answer.setuAnswer(userAnswers.get(i));
            answers.add(answer);
        }
        answerBean.setAnswer(answers);
        answerJson = gson.toJson(answerBean);
        // Elapsed seconds: with 1,200,000 ms left, (1,800,000 - 1,200,000) / 1000 = 600.
        usedTime = (examDuration - remainingTime) / 1000;
        Logger.d("", "answerListJson==" + answerJson);
        submitUrl += "&time=" + usedTime;
        submitUrl += "&answer=" + answerJson;
        requestUrl("https://app.exam-platform.example/timestamp.aspx", MSG_TIMESTAMP, handler, this);

    }

    /**
     * Saves the three values that initSavedState reads back under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("examTime", remainingTime);
        outState.putStringArrayList("examResult", userAnswers);
        outState.putInt("currentPosition", currentPosition);
        super.onSaveInstanceState(outState);
    }

    private void showAnswerSheet() {
        // Labels still one character long have no flag yet. The check uses only the first label,
        // which is "1" before any flag is added, so the first call appends a flag and later calls
        // replace the last character.
        boolean unmarked = false;
        if (answerSheet != null && answerSheet.size() > 0) {
            unmarked = answerSheet.get(0).length() == 1;
        }
        for (int i = 0; i < answerSheet.size(); i++) {
            String result = userAnswers.get(i);
            if (unmarked) {
                if ("0".equals(result)) {
                    // For example, question 12 unanswered becomes "120"; if it is answered later,
                    // the next call turns it into "121".
                    answerSheet.set(i, answerSheet.get(i) + "0");
                } else {
                    answerSheet.set(i, answerSheet.get(i) + "1");
                }
            } else {
                if ("0".equals(result)) {
                    answerSheet.set(i, answerSheet.get(i).substring(0, answerSheet.get(i).length() - 1) + "0");
                } else {
                    answerSheet.set(i, answerSheet.get(i).substring(0, answerSheet.get(i).length() - 1) + "1");
                }
            }
        }
        // The dialog is built and placed once: at the bottom, full screen width and 359/640 of
        // screen height (1280 px high gives 718).
        if (answerSheetDialog == null) {
            answerSheetDialog = new Dialog(this, R.style.my_dialog);

            Window window = answerSheetDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;// 新位置X坐标
            lp.y = -20; // 新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = getResources().getDisplayMetrics().heightPixels * 359 / 640;
            lp.alpha = 9f; // 透明度
            window.setAttributes(lp);
        }
        // The content is inflated again on every call, so the grid always shows the flags just
        // computed.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.below_dialog, null);
        answerSheetDialog.setContentView(view);
        answerSheetDialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.ry_answer_list);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerSheetDialog.hide();
            }
        });
        // Five numbered cells per row, with the current question highlighted.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        AnswerLoadingAdapter adapter = new AnswerLoadingAdapter(answerSheet, this, false);
        adapter.setSelectedPosition(currentPosition);
        recyclerView.setAdapter(adapter);

        for (int i = 0; i < answerSheet.size(); i++) {
            LogUtils.log("---list:" + i, "==>" + answerSheet.get(i));
        }
        adapter.setItemClickListener(new AnswerLoadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//显示点击的题目
                // Showing the chosen question also hides this dialog, through
                // showQuestionInPosition.
                showQuestionInPosition(position);
            }
        });
        answerSheetDialog.show();
    }

    /**
     * Both header areas, including the "submit all" text added to ll_right, open the submit dialog
     * rather than leaving.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_left || id == R.id.ll_right) {
            showSubmitDialog(false);
        } else if (id == R.id.tv_next_item) {
            showQuestionInPosition(currentPosition + 1);
        } else if (id == R.id.tv_last_item) {
            showQuestionInPosition(currentPosition - 1);
        } else if (id == R.id.rl_show_dialog) {
            showAnswerSheet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown and advance messages so no tick touches views after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (answerSheetDialog != null) {
            answerSheetDialog.dismiss();
        }
        // Detaches and tears down the WebView after clearing its content, history and cache, and
        // drops the reference.
        if (webQuestion != null) {
            webQuestion.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) webQuestion.getParent()).removeView(webQuestion);
            webQuestion.clearHistory();
            webQuestion.clearCache(true);
            webQuestion.freeMemory();
            webQuestion.pauseTimers();
            webQuestion.destroy();
            webQuestion = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_listview) {
            // Multiple-choice taps toggle a letter. From "A", tapping C gives "AC", tapping A then
            // gives "C", and tapping C then, at length 1, gives "0" again.
            if (questionData.getData().getQuestions().get(currentPosition).getType() == 2) {
                if ("0".equals(userAnswers.get(currentPosition))) {
                    userAnswers.set(currentPosition, optionList.get(position).getAnswer().substring(0, 1));
                } else {
                    if (userAnswers.get(currentPosition).contains(optionList.get(position).getAnswer().substring(0, 1))) {
                        if (userAnswers.get(currentPosition).length() >= 2) {
                            userAnswers.set(currentPosition, userAnswers.get(currentPosition).replace(optionList.get(position).getAnswer().substring(0, 1), ""));
                        } else {
                            userAnswers.set(currentPosition, "0");
                        }
                    } else {
                        userAnswers.set(currentPosition, userAnswers.get(currentPosition) + optionList.get(position).getAnswer().substring(0, 1));
                    }
                }
            } else {
                // Single-choice and true/false taps replace the answer and move on after 400 ms;
                // on the last question that move opens the submit dialog through the out-of-range
                // branch.
                userAnswers.set(currentPosition, optionList.get(position).getAnswer().substring(0, 1));
                handler.sendEmptyMessageDelayed(MSG_NEXT_QUESTION, 400);
            }
            // Redraws the current question at once so the selection marks match the new answer
            // string.
            showQuestionInPosition(currentPosition);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly; it opens the submit dialog, which decides whether to submit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSubmitDialog(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the unanswered count and the percentage answered, with integer division: 7 of 10
     * answered gives 70, which falls in the below-100 branch. timeUp hides the exit button and
     * turns the other into submit.
     */
    private void showSubmitDialog(boolean timeUp) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_layout_dialog_show, null);

        TextView tvAnswerNumber = (TextView) layout.findViewById(R.id.tv_answer_nunmber);
        TextView tvLeftTips = (TextView) layout.findViewById(R.id.tv_left_tips);
        TextView tvRightText = (TextView) layout.findViewById(R.id.tv_right_text);
        TextView tvDesc = (TextView) layout.findViewById(R.id.tv_desc);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        Button btExit = (Button) layout.findViewById(R.id.bt_exit);
        Button btContinue = (Button) layout.findViewById(R.id.bt_continue);
        int answered = 0;
        if (userAnswers != null) {

            for (int i = 0; i < userAnswers.size(); i++) {
                if (!"0".equals(userAnswers.get(i))) {
                    answered++;
                }
            }
        }
        tvAnswerNumber.setText((userAnswers.size() - answered) + "");
        Logger.d("", "setProgresssetProgress==" + (answered * 100) / userAnswers.size());
        progressBar.setProgress((answered * 100) / userAnswers.size());
        if (timeUp) {
            tvLeftTips.setText("你回答了");
            tvDesc.setText("答题时间已结束确定提交?");
            btExit.setVisibility(View.GONE);
            btContinue.setText("提交");
        } else if ((answered * 100) / userAnswers.size() < 30) {
            tvDesc.setText("查看答题卡继续作答吧？");
        } else if ((answered * 100) / userAnswers.size() < 70) {
            tvDesc.setText("查看答题卡继续作答吧？");
        } else if ((answered * 100) / userAnswers.size() < 100) {
            tvDesc.setText("查看答题卡继续作答吧？");
        } else if ((answered * 100) / userAnswers.size() == 100) {
            tvRightText.setText("");
            tvAnswerNumber.setText("");
            tvLeftTips.setText("你已经回答全部考题");
            tvDesc.setText("确定要提交吗？");
            btExit.setText("再想想");
            btContinue.setText("提交");
        }

        // One dialog is reused across calls, and it can only be closed through its buttons.
        if (confirmDialog == null) {
            confirmDialog = new AlertDialog.Builder(this).create();
        }
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button closes the dialog only when it reads "再想想" (set in the 100%
                // case); any other label submits at once.
                if ("再想想".equals(((Button) v).getText())) {
                    confirmDialog.dismiss();
                } else {
                    startProgressDialog(AnswerLoadingActivity.this, "");
                    prepareSubmit();
                }
            }
        });
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continue button submits when it reads "提交" (time up or all answered);
                // otherwise it closes the dialog and opens the answer sheet.
                if ("提交".equals(((Button) v).getText())) {
                    startProgressDialog(AnswerLoadingActivity.this, "");
                    prepareSubmit();
                } else {
                    confirmDialog.dismiss();
                    showAnswerSheet();
                }
            }
        });
        confirmDialog.show();
        // The layout is set after show() because AlertDialog installs its own content when it is
        // first shown, which would replace a layout set earlier.
        confirmDialog.getWindow().setContentView(layout);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (AnswerLoadingActivity.this == null && AnswerLoadingActivity.this.isFinishing()) {
                return;
            }
            // Empty messages carry a null obj, which casts without error; only the timestamp
            // branch reads this value.
            String responseMsg = (String) msg.obj;
            switch (msg.what) {
                case MSG_COUNTDOWN://显示倒计时
                    remainingTime = remainingTime - 1000;
                    tvTitle.setText("剩余时间" + CommonUtils.formatTime(remainingTime));
                    // At zero or below, rescheduling stops and the time-up dialog appears, leaving
                    // submission as its only button.
                    if (remainingTime <= 0) {
                        showSubmitDialog(true);
                    } else {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }
                    break;
                case MSG_NEXT_QUESTION://答题结束 下一题
                    showQuestionInPosition(currentPosition + 1);
                    break;
                case MSG_TIMESTAMP://请求到时间戳
                    try {
                        // The timestamp field is read from the response JSON; a malformed response
                        // throws and lands in the catch below.
                        String timestamp = gson.fromJson(responseMsg, GetTimesTemp.class).getTimestamp();
                        submitUrl += "&timestamp=" + timestamp;
                        // Math.random() * 100 + 1 lies in [1, 101), so the cast gives 1 to 100.
                        int enguid = (int) (Math.random() * 100 + 1);//随机生成
                        String token = HashUtils.hash(enguid + "TOKEN_SALT_PLACEHOLDER");
                        submitUrl += "&enguid=" + enguid;
                        submitUrl += "&token=" + token;
                        // The text after the last "?" is every parameter built so far, including
                        // token; sign is the hash of that text plus the token, lowercased.
                        String query = submitUrl.substring(submitUrl.lastIndexOf("?") + 1, submitUrl.length());
                        String sign = HashUtils.hash(((query + token).toLowerCase()));
                        Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + submitUrl + "&sign=" + sign);
                        // LinkedHashMap keeps the parameters in insertion order, the same order as
                        // the signed query string; only the POST body is sent, not submitUrl.
                        Map<String, String> map = new LinkedHashMap<>();
                        map.put("func", "submitQuestions");
                        // The posted tan has "+" replaced with "%2B".
                        map.put("tan", questionData.getData().getTan().replace("+", "%2B"));
                        map.put("examId", "385");
                        map.put("back", "2");
                        map.put("isNeglect", "1");
                        map.put("nameId", nameId + "");
                        map.put("uid", AppConfig.userId + "");
                        map.put("time", usedTime + "");
                        map.put("answer", answerJson + "");
                        map.put("timestamp", timestamp + "");
                        map.put("enguid", enguid + "");
                        map.put("token", token + "");
                        map.put("sign", sign + "");

                        OkHttpUtils.post().url("https://api.exam-platform.example/exam/list.aspx?").params(map).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call request, Exception e, int id) {
                                Logger.d("", "request=" + e.getMessage());
                                stopProgressDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Message responses = Message.obtain();
                                Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + response);
                                stopProgressDialog();
                                try {
                                    submitResultBean submitResultBean = gson.fromJson(response.toString(), submitResultBean.class);
                                    int errcode = submitResultBean.getErrcode();
                                    String errmsg = submitResultBean.getErrmsg();
                                    // Success needs errcode 0 and errmsg "ok"; the ranking point
                                    // is then passed to the result screen and this screen closes.
                                    if (errcode == 0 && "ok".equals(errmsg)) {
                                        int point = submitResultBean.getData().getRanking().getPoint();
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        MyToast.getMyToast(AnswerLoadingActivity.this, "提交成功");
                                        Intent intent = new Intent(AnswerLoadingActivity.this, AnswerResultActivity.class);
                                        intent.putExtra("point", point);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        MyToast.showTwo(AnswerLoadingActivity.this, "提交失败" + errmsg, R.drawable.test_toast);
                                    }
                                } catch (Exception e) {
                                    MyToast.showTwo(AnswerLoadingActivity.this, "提交失败", R.drawable.test_toast);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any failure while reading the timestamp or building the request stops
                        // the progress dialog and shows the exception text.
                        stopProgressDialog();
                        MyToast.showTwo(AnswerLoadingActivity.this, "获取时间戳失败" + e, R.drawable.test_toast);
                    }
                    break;

                // Only logs the response text; this case changes no state.
                case MSG_LOG://处理提交答案请求回来的数据
                    Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + responseMsg);

                    break;

            }
        }
    };
}

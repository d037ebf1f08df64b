/*
 * Shows a read-only review of a lesson's answered questions, one at a time, with the correct
 * answer, the user's answer, option rows and an HTML explanation. The flow starts in initData,
 * which asks the presenter for the list. The presenter calls back returnAnalyzePracticeList, which
 * stores the result, derives per-question right/wrong flags and answer-card labels, and then draws
 * the question at currentPosition. Previous, next, the answer-card grid and the collect and
 * error-report buttons all go through onViewClicked, and each reads analyzeBean at
 * currentPosition, which showQuestionInPosition updates as it navigates. Both WebViews are torn
 * down in onDestroy.
 */
package com.norvavel.xmzcourse.ui.study.actvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.base_location_bean.study.AnswerResultBean;
import com.norvavel.course_xiti.adapter.AnswerLoadingAdapter;
import com.norvavel.course_xiti.adapter.AnswerOptionsAdapter;
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.course_xiti.ui.activity.ErrorUploadActivity;
import com.norvavel.course_xiti.ui.activity.ShowImageViewActivity;
import com.norvavel.course_xiti.widget.NoScrollAbleJCXListView;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.contract2.StudyPracticeContract;
import com.norvavel.xmzcourse.mvp.presenter.study.ActAnswerPracticePresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Of the four presenter callbacks, only the analyze-list and collect ones act here.
 */
public class AnswerAnalyzeActivity  extends BaseMvpActivity implements
        AdapterView.OnItemClickListener, StudyPracticeContract.StudyPracticeView{
    TextView titleView;
    TextView questionTypeText;
    WebView questionWebView;
    WebView explainWebView;
    TextView positionText;
    TextView trueAnswerText;
    TextView myAnswerText;
    TextView lastItemText;
    TextView nextItemText;
    LinearLayout explainLayout;
    Button errorButton;
    ImageView explainImage;
    ImageView explainImage2;
    NoScrollAbleJCXListView listView;
    ImageView rightIcon;
    LinearLayout rightLayout;
    /**
     * Index into analyzeBean.getData() of the question on screen; once data has loaded,
     * showQuestionInPosition keeps it within 0..size-1.
     */
    private int currentPosition;
    private AnswerOptionsAdapter optionAdapter;
    /**
     * Backing list shared with optionAdapter; it is cleared and refilled in place for each
     * question, then handed back through setAnswers.
     */
    private ArrayList<AnswerListBean> optionList;
    private AnswerAnalyzeListBean analyzeBean;
    /**
     * One entry per question, in the same order as analyzeBean's data, holding the question id and
     * "1" when isright is 1, else "0"; the answer card reads its flag at the same index as
     * numberList.
     */
    private ArrayList<AnswerResultBean> resultList;
    private int courseId;
    private String lessonTitle;
    /**
     * Answer-card labels, "1" to "n" after loading; showAnswerCardDialog appends or replaces a
     * trailing right-or-wrong digit on each.
     */
    private List<String> numberList;
    /**
     * Created on the first answer-card open and reused afterwards; it is only hidden until
     * onDestroy dismisses it.
     */
    private Dialog answerDialog;
    private int lessonId;

    @Override
    public void returnAnalyzePracticeList(AnswerAnalyzeListBean result) {
        // Only errcode 0 counts as success; any other code shows the server message and leaves
        // earlier data as it was. On success both derived lists are rebuilt from scratch, e.g.
        // three questions with isright 1, 0, 1 give flags "1","0","1" and labels "1","2","3", and
        // the question at currentPosition, which may come from saved state, is drawn.
        if (result.getErrcode() == 0) {
            analyzeBean = result;
            int questionSize = analyzeBean.getData().size();
            titleView.setText("题目解析");
            resultList=new ArrayList<>();
            for(AnswerAnalyzeListBean.DataBean bean:analyzeBean.getData()){
                resultList.add(new AnswerResultBean(""+bean.getId(),bean.getIsright()==1 ? "1":"0"));
            }
            numberList = new ArrayList<>();
            for (int i = 1; i <= questionSize; i++) {
                numberList.add("" + i);
            }
            showQuestionInPosition(currentPosition);
        } else {
            showErrorMsg(result.getErrmsg());
        }
    }


    @Override
    public void returnUpdateCollectPractice(DoSuccesBean result) {
        // Only reports the outcome; the collect icon is not switched to a collected state here.
        if (result.getErrcode() == 0) {
            showMsg("收藏成功");
        } else {
            showErrorMsg(result.getErrmsg());
        }
    }

    @Override
    public void returnCoursePracticeList(CollectPracticeBean bean) {

    }

    @Override
    public void returnSubmitAnswer(DoSuccesBean result) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return createActPresenter();
    }
    /**
     * Starts this screen for a result with the course and lesson ids under the keys initViews
     * reads; the caller's request code comes back to its onActivityResult.
     */
    public static void newIntent(Activity context, int courseid, int lessonid, int activityResultCode) {
        Intent intent = new Intent(context, AnswerAnalyzeActivity.class);
        intent.putExtra("KEY_Course_ID", courseid);
        intent.putExtra("KEY_Lesson_ID", lessonid);
        context.startActivityForResult(intent, activityResultCode);
    }

    @Override
    protected void initViews() {
        // Missing extras fall back to 0, which is then sent as-is in the list request.
        courseId = getIntent().getIntExtra("KEY_Course_ID", 0);
        lessonId= getIntent().getIntExtra("KEY_Lesson_ID", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_loading;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // initListeners and showQuestionInPosition use these view fields, so they must be assigned
        // before either runs.
        titleView = (TextView) findViewById(R.id.tv_commont_title);
        rightLayout = (LinearLayout) findViewById(R.id.ll_right);
        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        questionTypeText = (TextView) findViewById(R.id.tv_leixing);
        questionWebView = (WebView) findViewById(R.id.tv_question_title);
        explainWebView = (WebView) findViewById(R.id.webview_question_jiexi);
        positionText = (TextView) findViewById(R.id.tv_position);
        trueAnswerText = (TextView) findViewById(R.id.tv_trueanswer);
        myAnswerText = (TextView) findViewById(R.id.tv_my_answer);
        lastItemText = (TextView) findViewById(R.id.tv_last_item);
        nextItemText = (TextView) findViewById(R.id.tv_next_item);
        explainLayout = (LinearLayout) findViewById(R.id.ll_timujiexi);
        errorButton = (Button) findViewById(R.id.bt_jiucuo);
        explainImage = (ImageView) findViewById(R.id.iv_jiexi_img);
        explainImage2 = (ImageView) findViewById(R.id.iv_jiexi_img2);
        listView = (NoScrollAbleJCXListView) findViewById(R.id.lv_listview);
        // Logs a statistics event each time this screen is set up.
        StatService.onEvent(this, "LookTheTestResults", "查看考试结果", 1);
        // Minimum font sizes are raised relative to each WebView's own default, by 11 for the
        // question and by 8 for the explanation.
        WebSettings settings = questionWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 11);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        questionWebView.setVerticalScrollbarOverlay(true);
        WebSettings jiexiSettings = explainWebView.getSettings();
        jiexiSettings.setMinimumFontSize(jiexiSettings.getMinimumFontSize() + 8);
        jiexiSettings.setTextSize(WebSettings.TextSize.NORMAL);
        explainWebView.setVerticalScrollbarOverlay(true);
        // Only a saved position above zero is restored; zero or no saved state both start at the
        // first question. The value is not range-checked here; showQuestionInPosition clamps it
        // once data arrives.
        if (savedInstanceState != null && savedInstanceState.getInt("mCurrentPosition") > 0) {
            currentPosition = savedInstanceState.getInt("mCurrentPosition");
        } else {
            currentPosition = 0;
        }
        Logger.d("", "examResultexamResult==" + resultList);

        optionList = new ArrayList<>();
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The adapter is bound to optionList itself, so showQuestionInPosition can refill that
        // list and call notifyDataSetChanged.
        optionAdapter = new AnswerOptionsAdapter(this, this, optionList, true);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(this);
        //页面显示隐藏
        errorButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        requestAnalyzeList();
    }
    /**
     * 加载题目
     */
    private void requestAnalyzeList() {
        // Raw map sent to the presenter; the ids go as strings while type goes as the integer 1.
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("course_id", courseId + "");
        hashMap.put("lesson_id", lessonId + "");
        hashMap.put("type", 1);
        hashMap.put("uid", com.norvavel.course_xiti.base.AppConfig.userId);
        ((ActAnswerPracticePresenter)presenter).loadAnalyzePracticeList(hashMap);
    }

    /**
     * 收藏题目
     */
    private void collectQuestion(int questionId, String title) {
        // Identifies the question by its id and title together with the lesson and course; the
        // reply arrives in returnUpdateCollectPractice.
        LinkedHashMap hashMap = new LinkedHashMap();
        hashMap.put("uid", com.norvavel.course_xiti.base.AppConfig.userId);
        hashMap.put("id", questionId);
        hashMap.put("title", title);
        hashMap.put("object_type", 1232);
        hashMap.put("lesson_id", lessonId + "");
        hashMap.put("course_id", courseId + "");
        ((ActAnswerPracticePresenter)presenter).updateCollectPractice(hashMap);
    }

    @Override
    protected void initListeners() {
        //图片点击放大
        questionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is inspected, and returning false leaves every event to
                // the WebView so scrolling still works. When the hit test reports an image, its
                // extra, which for IMAGE_TYPE is the image URL, is passed to the image viewer.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                    if (WebView.HitTestResult.IMAGE_TYPE == result.getType()) {
                        Logger.d("", "result==" + result.getExtra());
                        Intent intent = new Intent(AnswerAnalyzeActivity.this, ShowImageViewActivity.class);
                        intent.putExtra("images", result.getExtra());
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 显示试题列表中指定位置的题目
     */
    public void showQuestionInPosition(int inCurrentposition) {

        // Does nothing before the list has loaded. An in-range index redraws every part of the
        // page; an out-of-range one is clamped and the method recurses once. With 10 questions,
        // asking for 10 shows "当前为最后一题" and draws index 9, and asking for -1 draws index 0. An
        // empty list matches no branch and draws nothing.
        if (analyzeBean != null) {
            List<AnswerAnalyzeListBean.DataBean> data = analyzeBean.getData();
            if (data != null && inCurrentposition < data.size() && inCurrentposition >= 0) {
                currentPosition = inCurrentposition;
                trueAnswerText.setText("正确答案：" + data.get(inCurrentposition).getAnswer());
                // A stored user answer of "0" means unanswered and is shown as an empty answer.
                myAnswerText.setText("您的答案：" + (("0".equals(data.get(inCurrentposition).getUAnswer()) ? "" : data.get(inCurrentposition).getUAnswer())));
                optionList.clear();
                // Options arrive as one string with one option per line, e.g. "A. x\nB. y" yields
                // two rows.
                String[] optionStr = data.get(inCurrentposition).getOptions().split("\n");
                for (int i = 0; i < optionStr.length; i++) {
                    AnswerListBean listBean = new AnswerListBean();
                    listBean.setAnswer(optionStr[i]);
                    // Every option row gets the user's letters for this question, so the adapter
                    // marks the options the user chose.
                    listBean.setResult(data.get(inCurrentposition).getUAnswer());
                    listBean.setTrueAnswer(data.get(inCurrentposition).getAnswer());
                    optionList.add(listBean);
                }
                optionAdapter.setAnswers(optionList);
                optionAdapter.notifyDataSetChanged();
                // The question number is prefixed to the HTML, e.g. index 0 gives "1. " followed
                // by the question.
                String questionTitle = (inCurrentposition + 1) + ". " + data.get(inCurrentposition).getQuestion();
                questionWebView.loadData(questionTitle, "text/html;charset=UTF-8", null);
                // A null or empty explanation hides the block; the explanation WebView keeps its
                // previous content while hidden.
                if (TextUtils.isEmpty(data.get(inCurrentposition).getExplain())) {
                    explainLayout.setVisibility(View.GONE);
                } else {
                    explainLayout.setVisibility(View.VISIBLE);
                    explainWebView.loadData(data.get(inCurrentposition).getExplain(), "text/html;charset=UTF-8", null);
                }
                // Each question starts with the uncollected icon, whatever was collected before.
                rightIcon.setImageResource(R.drawable.kaoti_uncollect);//第二个图标为   收藏  或者  已收藏       背景

                positionText.setText((inCurrentposition + 1) + "/" + data.size());
                // 0单选  1判断   2多选
                switch (data.get(inCurrentposition).getType()) {
                    case 0:
                        questionTypeText.setText("单选题");
                        break;
                    case 1:
                        questionTypeText.setText("判断题");
                        break;
                    case 2:
                        questionTypeText.setText("多选题");
                        break;
                }
                // Picking a question on the answer card lands here, so the card closes once that
                // question is drawn.
                if (null != answerDialog && answerDialog.isShowing()) {
                    answerDialog.hide();
                }
                // Greys the previous button on the first question and the next button on the last.
                // With a single question, index 0 takes the first branch, so next keeps its active
                // style.
                if (inCurrentposition == 0) {
                    lastItemText.setTextColor(getResources().getColor(R.color.color999999));
                    nextItemText.setTextColor(getResources().getColor(R.color.color3c98f5));
                    lastItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
                    nextItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                } else if (inCurrentposition == data.size() - 1) {
                    nextItemText.setTextColor(getResources().getColor(R.color.color999999));
                    lastItemText.setTextColor(getResources().getColor(R.color.color3c98f5));
                    lastItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                    nextItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
                } else {
                    lastItemText.setTextColor(getResources().getColor(R.color.color3c98f5));
                    nextItemText.setTextColor(getResources().getColor(R.color.color3c98f5));
                    lastItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                    nextItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
                }
            } else if (data != null && inCurrentposition < 0) {
                // Reached from "previous" on the first question; the recursive call draws index 0
                // and cannot recurse again.
                showMsg("当前为第一题");
                currentPosition = 0;
                showQuestionInPosition(0);
            } else if (data != null && !data.isEmpty()) {
                showMsg("当前为最后一题");
                currentPosition = data.size() - 1;
                showQuestionInPosition(data.size() - 1);
            }
        }
    }

    private void showAnswerCardDialog() {
        boolean isSingleNumber;
        // The mode is decided by the first label alone and applied to all. On the first open "1"
        // has length 1, so every label gets a digit appended, e.g. "12" becomes "120" when its
        // flag is "0". On later opens "11" has length 2, so every label has its last digit
        // replaced and keeps its number.
        if (numberList != null && numberList.size() > 0) {
            isSingleNumber = numberList.get(0).length() == 1;
        } else {
            isSingleNumber = false;
        }
        // 首次打开时在题号后追加对错标记，之后替换最后一位
        for (int i = 0; i < numberList.size(); i++) {
            // Reads the isright flag built in returnAnalyzePracticeList; resultList and numberList
            // have the same length because both come from the same data.
            String result = resultList.get(i).getYourAnswer();
            if (isSingleNumber) {
                if ("0".equals(result)) {
                    numberList.set(i, numberList.get(i) + "0");
                } else {
                    numberList.set(i, numberList.get(i) + "1");
                }
            } else {
                if ("0".equals(result)) {
                    numberList.set(i, numberList.get(i).substring(0, (numberList.get(i).length() - 1)) + "0");
                } else {
                    numberList.set(i, numberList.get(i).substring(0, (numberList.get(i).length() - 1)) + "1");
                }
            }
        }
        // Window setup runs once; later opens reuse these attributes.
        if (answerDialog == null) {
            answerDialog = new Dialog(this, R.style.my_dialog);
            Window window = answerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -20;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // Height is 359/640 of the screen, e.g. 718 px on a 1280 px tall screen, and width is
            // the full screen width.
            lp.height = (getResources().getDisplayMetrics().heightPixels) * 359 / 640;
            lp.alpha = 9f;
            window.setAttributes(lp);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // A fresh layout and adapter are built on every open so the grid shows the labels as just
        // rewritten.
        RelativeLayout dialogView = (RelativeLayout) inflater.inflate(R.layout.below_dialog, null);
        answerDialog.setContentView(dialogView);
        answerDialog.setCanceledOnTouchOutside(true);
        RecyclerView recyclerView = dialogView.findViewById(R.id.ry_answer_list);
        ImageView imgClose = dialogView.findViewById(R.id.iv_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerDialog.hide();
            }
        });
        // Five labels per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        Logger.d("", "contentListcontentList=" + numberList);
        AnswerLoadingAdapter contentAdapter = new AnswerLoadingAdapter(this.numberList, this, true);
        recyclerView.setAdapter(contentAdapter);
        contentAdapter.setItemClickListener(new AnswerLoadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // showQuestionInPosition hides this dialog after drawing the chosen question.
                showQuestionInPosition(position);
            }
        });
        answerDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void onViewClicked(View view) {
        // Until the list has loaded (or after a failed load) there is no question to collect,
        // report or number on the answer card; only leaving works.
        if (analyzeBean == null && view.getId() != R.id.ll_left) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                // Collect, next/previous and error-report all read analyzeBean at currentPosition.
                collectQuestion(analyzeBean.getData().get(currentPosition).getQuestionId(), analyzeBean.getData().get(currentPosition).getQuestion());
                break;
            case R.id.tv_next_item:
                showQuestionInPosition(currentPosition + 1);
                break;
            case R.id.tv_last_item:
                showQuestionInPosition(currentPosition - 1);
                break;
            case R.id.rl_show_dialog:
                showAnswerCardDialog();
                break;
            case R.id.bt_jiucuo:
                Intent intent = new Intent(this, ErrorUploadActivity.class);
                // The question id and title are passed to the error-report screen as strings.
                intent.putExtra("questionsId",analyzeBean.getData().get(currentPosition).getQuestionId()+"");
                intent.putExtra("nameTitle",analyzeBean.getData().get(currentPosition).getQuestion()+"");
                startActivity(intent);
                break;
        }
    }

    /**
     * createPresenter returns this, which is why requestAnalyzeList and collectQuestion can cast
     * presenter to ActAnswerPracticePresenter.
     */
    protected ActAnswerPracticePresenter createActPresenter() {
        return new ActAnswerPracticePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog's window goes away with the activity.
        if (null != answerDialog) {
            answerDialog.dismiss();
        }
        if (explainWebView != null) {
            // Each WebView is blanked and removed from its parent before being destroyed, and the
            // field is set to null so this cleanup runs only once.
            explainWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) explainWebView.getParent()).removeView(explainWebView);
            explainWebView.clearHistory();
            explainWebView.clearCache(true);
            explainWebView.freeMemory();
            explainWebView.pauseTimers();
            explainWebView.destroy();
            explainWebView = null;
        }
        if (questionWebView != null) {
            questionWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ((ViewGroup) questionWebView.getParent()).removeView(questionWebView);
            questionWebView.clearHistory();
            questionWebView.clearCache(true);
            questionWebView.freeMemory();
            questionWebView.pauseTimers();
            questionWebView.destroy();
            questionWebView = null;
        }
    }
}

/*
 * Runs one lesson's practice quiz: it fetches the question list through
 * ActAnswerPracticePresenter, shows one question at a time in a WebView with its options in a
 * list, records the user's choices, and finally submits them. All state is shared through
 * answerResults, which holds one entry per question in list order, with "0" meaning unanswered,
 * and through currentPosition, the index of the question on screen. returnCoursePracticeList must
 * arrive before anything can be shown. It builds answerResults and the answer-card labels and then
 * calls showQuestionInPosition(0), which every later move (buttons, answer card, auto-advance)
 * goes through. The submit dialog reports progress, and returnSubmitAnswer opens the analysis
 * screen and closes this one once the server accepts the answers.
 */
package com.norvavel.xmzcourse.ui.study.actvity;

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
import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.base_location_bean.study.AnswerResultBean;
import com.norvavel.base_location_bean.study.AnswerSubmitBean;
import com.norvavel.course_xiti.adapter.AnswerLoadingAdapter;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.course_xiti.ui.activity.ShowImageViewActivity;
import com.norvavel.course_xiti.widget.NoScrollAbleJCXListView;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.AnswerOptionAdapter;
import com.norvavel.xmzcourse.mvp.contract2.StudyPracticeContract;
import com.norvavel.xmzcourse.mvp.presenter.study.ActAnswerPracticePresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.rxtools.DataSizeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 课程练习
 */

public class AnswerPracticeActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener, StudyPracticeContract.StudyPracticeView {
    TextView titleText;
    LinearLayout rightLayout;
    TextView typeText;
    WebView questionWebView;
    TextView positionText;
    TextView lastItemText;
    TextView nextItemText;
    NoScrollAbleJCXListView answerListView;
    /**
     * One label per question, "1" to "n", in list order. Once the answer card has been shown, each
     * label also ends in a digit marking whether that question is answered.
     */
    private List<String> answerCardItems; //答题卡数据
    /**
     * Index into the practice list of the question on screen. It is only set after the requested
     * position has passed the range checks in showQuestionInPosition.
     */
    private int currentPosition = 0; //当前位置
    private CollectPracticeBean practiceListBean;
    private ArrayList<AnswerListBean> optionBeans = null;
    private AnswerOptionAdapter optionAdapter;
    /**
     * Parallel to the practice data list, keyed by question id. A single or judgment answer is one
     * letter, a multiple-choice answer is its letters joined in tap order, and "0" marks no
     * answer.
     */
    private ArrayList<AnswerResultBean> answerResults = new ArrayList<>();
    /**
     * Posted after a single or judgment answer so the next question appears after a short delay.
     * It is cleared in onDestroy.
     */
    private static final int MSG_NEXT_QUESTION = 10102;
    /**
     * Created once and reused. Its content is inflated again each time the card is shown.
     */
    private Dialog answerCardDialog;
    private Gson gson;
    /**
     * Created once and reused, but its content view is rebuilt on every showSubmitDialog call.
     */
    private Dialog submitDialog;
    private int questionCount;
    private String lessonName;
    private int courseId;
    private int lessonId;

    /**
     * 启动课程练习
     */
    public static void newIntent(Activity activity, String name, int courseId, int lessonId, int requestCode) {
        // The three extras are read back in initViews. The caller gets the result through its
        // onActivityResult, using requestCode.
        Intent intent = new Intent(activity, AnswerPracticeActivity.class);
        intent.putExtra("KEY_Course_ID", courseId);
        intent.putExtra("KEY_Lesson_ID", lessonId);
        intent.putExtra("KEY_Lesson_Name", name);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createActPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_loading;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Missing extras default to 0, and those ids are then sent as-is in the list and submit
        // requests.
        courseId = intent.getIntExtra("KEY_Course_ID", 0);
        lessonId = intent.getIntExtra("KEY_Lesson_ID", 0);
        lessonName = intent.getStringExtra("KEY_Lesson_Name");
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        titleText = (TextView) this.findViewById(R.id.tv_commont_title);
        rightLayout = (LinearLayout) this.findViewById(R.id.ll_right);
        typeText = (TextView) this.findViewById(R.id.tv_leixing);
        questionWebView = (WebView) this.findViewById(R.id.tv_question_title);
        positionText = (TextView) this.findViewById(R.id.tv_position);
        lastItemText = (TextView) this.findViewById(R.id.tv_last_item);
        nextItemText = (TextView) this.findViewById(R.id.tv_next_item);
        answerListView = (NoScrollAbleJCXListView) this.findViewById(R.id.lv_listview);
        initWebView();
        // The header's right-hand label is built in code rather than in the layout. Clicks on its
        // container ll_right open the submit dialog.
        TextView mTvRightText = new TextView(this);
        mTvRightText.setText("全部提交");
        mTvRightText.setTextColor(getResources().getColor(R.color.color_ff3c98f5));
        mTvRightText.setTextSize(15);
        titleText.setText("" + lessonName);
        rightLayout.addView(mTvRightText);

        // Restores answers across recreation. returnCoursePracticeList replaces answerResults with
        // fresh "0" entries, so these restored values last only until a new list arrives.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("examResult") != null) {
            answerResults = savedInstanceState.getParcelableArrayList("examResult");
        }
    }

    private void initWebView() {
        WebSettings settings = questionWebView.getSettings();
        // Raises the WebView's minimum font size by 11 above its current setting so short question
        // HTML stays readable.
        settings.setMinimumFontSize(settings.getMinimumFontSize() + 11);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        questionWebView.setVerticalScrollbarOverlay(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        optionBeans = new ArrayList<AnswerListBean>();
        // The list only shows one question's options, so pull-to-refresh and load-more are
        // switched off.
        answerListView.setPullRefreshEnable(false);
        answerListView.setPullLoadEnable(false);
        optionAdapter = new AnswerOptionAdapter(this, this, optionBeans, false);
        answerListView.setAdapter(optionAdapter);
        answerListView.setOnItemClickListener(this);

        // Nothing can be shown until the presenter answers through returnCoursePracticeList.
        loadPracticeList();
    }

    private void loadPracticeList() {
        // Request parameters are sent as strings. answerType "1" is fixed for this screen, and the
        // uid comes from the shared AppConfig.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("course_id", courseId + "");
        map.put("lesson_id", lessonId + "");
        map.put("answerType", "1");
        map.put("uid", AppConfig.userId);
        ((ActAnswerPracticePresenter) presenter).loadCoursePracticeList(map);
    }

    /**
     * Converts answerResults into the JSON answerList the server expects, one entry per question,
     * in order.
     */
    private void submitAnswers() {
        AnswerSubmitBean answerSubmitBean = new AnswerSubmitBean();
        List<AnswerSubmitBean.AnswerListBean> answerListBeans = new ArrayList<>();
        for (int i = 0; i < answerResults.size(); i++) {
            // Each stored answer is broken into pieces by DataSizeUtils.splitToArray. Pieces that
            // are empty or that isNumeric accepts are dropped, and the rest are concatenated.
            String[] strings = DataSizeUtils.splitToArray(answerResults.get(i).getYourAnswer());
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < strings.length; j++) {
                if (!TextUtils.isEmpty(strings[j]) && !DataSizeUtils.isNumeric(strings[j])) {
                    stringBuffer.append(strings[j]);
                    // A comma follows every kept piece except one at the array's last index, so
                    // whether a piece comes last is judged on the raw array, not on the kept
                    // pieces.
                    if (strings.length > 1 && j < strings.length - 1) {
                        stringBuffer.append(",");
                    }
                }
            }
            answerListBeans.add(new AnswerSubmitBean.AnswerListBean(answerResults.get(i).getQuestionId(), stringBuffer.toString()));
        }
        answerSubmitBean.setAnswerList(answerListBeans);
        // The whole answer list travels as one JSON string inside the form map.
        String answerlist = gson.toJson(answerSubmitBean);
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("course_id", courseId + "");
        map.put("lesson_id", lessonId + "");
        map.put("uid", AppConfig.userId);
        map.put("answerList", answerlist);
        // Unlike the other entries, type is put as an Integer, not a String.
        map.put("type", 1);
        ((ActAnswerPracticePresenter) presenter).submitAnswer(map);
    }

    @Override
    protected void initListeners() {
        questionWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is inspected, so scrolls that pass over an image do not
                // open the viewer.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // For IMAGE_TYPE the WebView reports the image source in getExtra, which is
                    // handed to the full-screen image viewer.
                    WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                    if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                        // 如果是图片
                        Logger.d("", "result==" + result.getExtra());
                        Intent intent = new Intent(AnswerPracticeActivity.this, ShowImageViewActivity.class);
                        intent.putExtra("images", result.getExtra());
                        startActivity(intent);
                    }
                }
                // Returning false lets the WebView still handle the touch itself, for example
                // scrolling.
                return false;
            }
        });
    }

    public void showQuestionInPosition(int inCurrentposition) {
        // Until a practice list has arrived there is no question to show.
        List<CollectPracticeBean.DataBean> dataBeanList = practiceListBean == null ? null : practiceListBean.getData();

        // Only an index inside the list is drawn. Out-of-range requests fall to the clamping
        // branches below, and before any list has arrived nothing happens.
        if (dataBeanList != null && inCurrentposition < dataBeanList.size() && inCurrentposition >= 0) {
            optionBeans.clear();
            // Each line of the question's options text becomes one option row. Later code takes
            // each row's first character as the option letter.
            String[] listquestion = dataBeanList.get(inCurrentposition).getOptions().split("\n");
            for (int j = 0; j < listquestion.length; j++) {
                AnswerListBean answerListBean = new AnswerListBean();
                answerListBean.setAnswer(listquestion[j]);
                // Each option row carries the question's stored answer so the row can be shown as
                // chosen. When answerResults is still empty the placeholder "0" is used.
                answerListBean.setResult(answerResults.size() > 0 ? answerResults.get(inCurrentposition).getYourAnswer() : "0");
                optionBeans.add(answerListBean);
            }
            optionAdapter.setAnswerList(optionBeans);
            optionAdapter.notifyDataSetChanged();


            // The question HTML is prefixed with its 1-based number, for example index 4 shows "5.
            // " followed by the question.
            questionWebView.loadData((inCurrentposition + 1) + ". " + dataBeanList.get(inCurrentposition).getQuestion(), "text/html;charset=UTF-8", null);
            positionText.setText((inCurrentposition + 1) + "/" + dataBeanList.size());
            // Type 0 is labelled single choice, 1 judgment and 2 multiple choice. Any other value
            // leaves the previous label in place.
            switch (dataBeanList.get(inCurrentposition).getType()) {
                case 0:
                    typeText.setText("单选题");
                    break;
                case 1:
                    typeText.setText("判断题");
                    break;
                case 2:
                    typeText.setText("多选题");
                    break;
            }

            // Picking a question from the answer card lands here, so the card is hidden once the
            // new question is on screen.
            if (answerCardDialog != null && answerCardDialog.isShowing()) {
                answerCardDialog.hide();
            }

            // The first question greys out "previous" and highlights "next". With only one
            // question this branch also wins, because index 0 is checked before the last index.
            if (inCurrentposition == 0) {
                lastItemText.setTextColor(getResources().getColor(R.color.color999999));
                nextItemText.setTextColor(getResources().getColor(R.color.color3c98f5));

                lastItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
                nextItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
            } else if (inCurrentposition == dataBeanList.size() - 1) {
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

            // currentPosition is only updated after a successful draw, so a rejected request never
            // leaves it out of range.
            currentPosition = inCurrentposition;
        } else if (dataBeanList != null && inCurrentposition < 0) {
            // Going back from the first question shows a hint and redraws question 0 through the
            // recursive call.
            showMsg("当前为第一题");
            currentPosition = 0;
            showQuestionInPosition(currentPosition);
        } else if (dataBeanList != null && !dataBeanList.isEmpty()) {
            // Any index at or past the end lands here, for example the auto-advance after
            // answering the last single-choice question. The last question is redrawn and the
            // submit dialog is offered.
            showMsg("当前为最后一题");
            currentPosition = dataBeanList.size() - 1;
            showQuestionInPosition(currentPosition);
            // Reaching past the end is treated as finishing, so the submit prompt opens by itself.
            showSubmitDialog(false);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // AnswerResultBean is stored as a Parcelable list under "examResult", the same key
        // initSavedState reads.
        outState.putParcelableArrayList("examResult", answerResults);
        super.onSaveInstanceState(outState);
    }

    /**
     * 展示“答题卡”对话框
     */
    private void showAnswerCard() {
        // Before the practice list has arrived there is no card to show.
        if (answerCardItems == null) {
            return;
        }
        // Labels start as "1".."n", and once marked, the first label is at least two characters
        // long. A one-character first label therefore means the labels have not yet been marked.
        boolean isSingleNumber = false;
        if (answerCardItems != null && answerCardItems.size() > 0) {
            if (answerCardItems.get(0).length() == 1) {
                isSingleNumber = true;
            }
        }
        // 每项末位记录是否已作答：0 未答，1 已答
        for (int k1 = 0; k1 < answerCardItems.size(); k1++) {
            // Relies on answerResults having one entry per label, which returnCoursePracticeList
            // builds together.
            String yourAnswer = answerResults.get(k1).getYourAnswer();
            // On the first showing, a 0 or 1 is appended, for example "3" becomes "31" if question
            // 3 is answered.
            if (isSingleNumber) {
                if ("0".equals(yourAnswer)) {
                    answerCardItems.set(k1, answerCardItems.get(k1) + "0");
                } else {
                    answerCardItems.set(k1, answerCardItems.get(k1) + "1");
                }

            } else {
                // On later showings, the trailing digit is replaced instead, for example "31"
                // becomes "30" after the answer was cleared, so labels never grow past one marker
                // digit.
                if ("0".equals(yourAnswer)) {
                    answerCardItems.set(k1, answerCardItems.get(k1).substring(0, answerCardItems.get(k1).length() - 1) + "0");
                } else {
                    answerCardItems.set(k1, answerCardItems.get(k1).substring(0, answerCardItems.get(k1).length() - 1) + "1");
                }
            }
        }
        // Window placement is configured only once. Later calls reuse the same dialog and just
        // swap its content.
        if (answerCardDialog == null) {
            answerCardDialog = new Dialog(this, R.style.my_dialog);
            Window window = answerCardDialog.getWindow();
            /*打开底部的代码*/
            window.setGravity(Gravity.BOTTOM);
            // Gravity.LEFT, Gravity.TOP, Gravity.BOTTOM此处可以是左边,上边和底部
            window.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = -20; // 新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            // The card takes 359/640 of the screen height, for example 1077 px on a 1920 px tall
            // screen, with integer division.
            lp.height = getResources().getDisplayMetrics().heightPixels * 359 / 640; // 高度
            lp.alpha = 9f; // 透明度
            window.setAttributes(lp);
        }
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.below_dialog, null);
        answerCardDialog.setContentView(layout);
        answerCardDialog.setCanceledOnTouchOutside(true);
        RecyclerView ry_answer_list = (RecyclerView) layout.findViewById(R.id.ry_answer_list);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answerCardDialog.hide();//关闭
            }
        });
        // The question numbers are laid out in a vertical grid five columns wide.
        ry_answer_list.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        AnswerLoadingAdapter answerLoadingAdapter = new AnswerLoadingAdapter(answerCardItems, this, false);
        // Highlights the question currently on screen.
        answerLoadingAdapter.setSelectedPosition(currentPosition);
        ry_answer_list.setAdapter(answerLoadingAdapter);
        for (int l = 0; l < answerCardItems.size(); l++) {
            LogUtils.log("---list:" + l, "==>" + answerCardItems.get(l));
        }
        answerLoadingAdapter.setItemClickListener(new AnswerLoadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Jumping from the card goes through the same range checks as the buttons, and
                // showQuestionInPosition hides the card afterwards.
                showQuestionInPosition(position);
            }
        });
        answerCardDialog.show();
    }

    public void onViewClicked(View view) {
        // Dispatches header and footer clicks by view id. The previous and next buttons only pass
        // a neighbouring index, and showQuestionInPosition clamps it at either end.
        switch (view.getId()) {
            case R.id.ll_left:
                finishActivity();
                break;
            case R.id.ll_right:
                showSubmitDialog(false);
                break;
            case R.id.tv_next_item:
                showQuestionInPosition(currentPosition + 1);
                break;
            case R.id.tv_last_item:
                showQuestionInPosition(currentPosition - 1);
                break;
            case R.id.rl_show_dialog:
                showAnswerCard();
                break;
        }
    }

    protected ActAnswerPracticePresenter createActPresenter() {
        return new ActAnswerPracticePresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-advance so showQuestionInPosition is not run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (answerCardDialog != null) {
            answerCardDialog.dismiss();
        }
        if (questionWebView != null) {
            // The WebView is emptied, detached from its parent and cleared before destroy()
            // releases it. The field is then nulled so the check above keeps this teardown from
            // running twice.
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((AnswerPracticeActivity.this == null) && isFinishing()) {
                return;
            }

            switch (msg.what) {
                //下一题
                case MSG_NEXT_QUESTION:
                    // Auto-advance after a single or judgment answer. Past the last question this
                    // reaches the last-question branch and opens the submit dialog.
                    showQuestionInPosition(currentPosition + 1);
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击答案
        if (parent.getId() == R.id.lv_listview) {
            // Assumes the list has arrived, since the option rows only exist after
            // showQuestionInPosition drew them from practiceListBean.
            if (practiceListBean.getData().get(currentPosition).getType() == 2) {
                //多选
                if ("0".equals(answerResults.get(currentPosition).getYourAnswer())) {
                    // Multiple choice, nothing chosen yet: the tapped option's letter becomes the
                    // answer, for example tapping "B..." gives "B".
                    answerResults.get(currentPosition).setYourAnswer(optionBeans.get(position).getAnswer().substring(0, 1));
                } else if (answerResults.get(currentPosition).getYourAnswer().contains(optionBeans.get(position).getAnswer().substring(0, 1))) {//如果是多选，再判断该ABCD是否被选中了
                    //然后替换调由optionBeans.get(position).getAnswer().substring(0, 1)到""
                    if (answerResults.get(currentPosition).getYourAnswer().length() >= 2) {
                        // Tapping an already chosen letter removes it, for example "BD" with B
                        // tapped becomes "D".
                        answerResults.get(currentPosition).setYourAnswer(answerResults.get(currentPosition).getYourAnswer().replace(optionBeans.get(position).getAnswer().substring(0, 1), ""));//多选去掉
                    } else {
                        // Removing the only chosen letter, for example "D" with D tapped, returns
                        // to the unanswered marker "0".
                        answerResults.get(currentPosition).setYourAnswer("0");
                    }
                } else {//没包含，表示没选中，赋值过去
                    // An unchosen letter is appended in tap order, for example "D" then B gives
                    // "DB".
                    answerResults.get(currentPosition).setYourAnswer(answerResults.get(currentPosition).getYourAnswer() + optionBeans.get(position).getAnswer().substring(0, 1));
                }
            } else {
                // Single choice and judgment overwrite the answer with the tapped letter and move
                // on after 200 ms.
                answerResults.get(currentPosition).setYourAnswer(optionBeans.get(position).getAnswer().substring(0, 1));
                handler.sendEmptyMessageDelayed(MSG_NEXT_QUESTION, 200);
            }
            // Redraws the current question so the option rows reflect the updated answer.
            showQuestionInPosition(currentPosition);
        }
    }

    /*
     * 点击手机物理返回按键会触发这个方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never leaves directly. It opens the submit dialog, and leaving is decided
        // there.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showSubmitDialog(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSubmitDialog(boolean isTimeAll) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_dialog_show, null);
        TextView tv_answer_nunmber = (TextView) view.findViewById(R.id.tv_answer_nunmber);
        TextView tv_left_tips = (TextView) view.findViewById(R.id.tv_left_tips);
        TextView tv_right_text = (TextView) view.findViewById(R.id.tv_right_text);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        Button bt_exit = (Button) view.findViewById(R.id.bt_exit);
        Button bt_continue = (Button) view.findViewById(R.id.bt_continue);
        // Counts entries whose answer is not "0". The number left unanswered is shown next.
        int answerNum = 0;
        if (answerResults != null) {
            for (int i = 0; i < answerResults.size(); i++) {
                if (!"0".equals(answerResults.get(i).getYourAnswer())) {
                    answerNum++;//记录答题数量
                }
            }
        }
        // Shows how many questions are still unanswered.
        tv_answer_nunmber.setText("" + (answerResults.size() - answerNum));
        // Progress is the answered share in whole percent. For example, 3 of 4 answered gives 75.
        // With no questions (none arrived yet, or the lesson has none) it is 0.
        int answeredPercent = answerResults.isEmpty() ? 0 : answerNum * 100 / answerResults.size();
        progressBar.setProgress(answeredPercent);//设置进度条
        // Every call shown passes false, so the time-up texts are set only when a caller passes
        // true.
        if (isTimeAll) {
            tv_left_tips.setText("你回答了");
            tv_desc.setText("答题时间已结束确定提交?");
            bt_exit.setVisibility(view.GONE);
            bt_continue.setText("提交");
        } else {
            // Below 100 percent all three bands set the same prompt to continue from the answer
            // card.
            if (answeredPercent < 30) {
                tv_desc.setText("查看答题卡继续作答吧？");
            } else if (answeredPercent < 70) {
                tv_desc.setText("查看答题卡继续作答吧？");
            } else if (answeredPercent < 100) {
                tv_desc.setText("查看答题卡继续作答吧？");
            } else if (answeredPercent == 100) {
                tv_right_text.setText("");
                tv_answer_nunmber.setText("");
                tv_left_tips.setText("你已经回答全部考题");
                tv_desc.setText("确定要提交吗？");
                bt_exit.setText("再想想");
                bt_continue.setText("提交");
            }
        }
        // Built once. setCancelable(false) keeps back and outside taps from closing it, so only
        // its two buttons do.
        if (submitDialog == null) {
            submitDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        }
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.setCancelable(false);
        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_exit dismisses the dialog only when it reads "再想想" (all questions answered).
                // With any other label it submits the answers.
                if ("再想想".equals(((Button) v).getText())) {
                    submitDialog.dismiss();
                } else {
                    submitAnswers();
                }
            }
        });
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_continue submits when labelled "提交". Otherwise it closes the dialog and opens
                // the answer card so the user can keep answering.
                if ("提交".equals(((Button) v).getText())) {
                    submitAnswers();
                } else {
                    submitDialog.dismiss();
                    showAnswerCard();
                }
            }
        });
        submitDialog.show();
        // The custom view is set after show() so it replaces the content AlertDialog installs when
        // first shown.
        submitDialog.getWindow().setContentView(view);
    }

    @Override
    public void returnCoursePracticeList(CollectPracticeBean practiceBean) {
        practiceListBean = practiceBean;
        // On success every question starts unanswered. On failure only the server's message is
        // shown, and nothing becomes navigable.
        if (practiceListBean.getErrcode() == 0) {
            questionCount = practiceListBean.getData().size();
            // Replaces any answers restored from saved state with one "0" entry per question id,
            // for example three questions give three entries of "0".
            answerResults = new ArrayList<>();
            for (int i = 0; i < questionCount; i++) {
                answerResults.add(new AnswerResultBean("" + practiceListBean.getData().get(i).getId(), "0"));
            }
            answerCardItems = new ArrayList<>();
            // Card labels are 1-based question numbers, so n questions give "1" to "n".
            for (int i = 1; i <= questionCount; i++) {
                answerCardItems.add("" + i);
            }
            // Draws the first question, which also sets currentPosition to 0.
            showQuestionInPosition(0);
        } else {
            // practiceListBean keeps the failed response, so later null checks on its data list
            // decide what can still be shown.
            showMsg(practiceListBean.getErrmsg());
        }
    }

    @Override
    public void returnAnalyzePracticeList(AnswerAnalyzeListBean analyzeListBean) {

    }

    @Override
    public void returnSubmitAnswer(DoSuccesBean itemBean) {
        // On success the analysis screen is started with request code 2233, then the dialog is
        // dismissed and this screen finishes.
        if (itemBean.getErrcode() == 0) {
            showMsg("提交成功");
            // The analysis screen receives the same course and lesson ids this screen was started
            // with.
            AnswerAnalyzeActivity.newIntent(this, courseId, lessonId, 2233);
            submitDialog.dismiss();
            finishActivity();
        } else {
            showErrorMsg(itemBean.getErrmsg());
        }
    }

    @Override
    public void returnUpdateCollectPractice(DoSuccesBean itemBean) {

    }
}

/*
 * Shows a stored exam record one question at a time for review: the question text, the options
 * with the user's and the correct answer, the explanation text and images, and whether the
 * question is collected. The record arrives as JSON in the launching intent and is parsed once in
 * initSavedState into dataBean. Every later screen update goes through showQuestionInPosition,
 * which pulls out-of-range indexes back to the first or last question and keeps currentPosition in
 * step. The previous and next buttons and the answer-sheet dialog all route back into that method.
 * The collect button sends a signed GET and, on a zero errcode, flips the question's collected
 * flag and redraws. A Handler keeps a second signed-request path that posts requestUrl and opens
 * the result screen on success.
 */
package com.norvavel.course_xiti.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.adapter.AnswerLoadingAdapter;
import com.norvavel.course_xiti.adapter.AnswerOptionsAdapter;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.bean.AnswerListBean;
import com.norvavel.course_xiti.bean.AnswerRecondListBean;
import com.norvavel.course_xiti.bean.GetMd5CodeBean;
import com.norvavel.course_xiti.bean.GetTimesTemp;
import com.norvavel.course_xiti.bean.submitResultBean;
import com.norvavel.course_xiti.utils.CommonUtils;
import com.norvavel.course_xiti.utils.MyToast;
import com.norvavel.course_xiti.widget.NoScrollAbleJCXListView;
import com.libs.baselibs.utils.Md5Utils;
import com.libs.base_net.baseurl.ServerSetting;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 答题解析
 */

public class AnswerRecondDescActivity extends BaseActivityXT implements AdapterView.OnItemClickListener {

    TextView titleText;

    LinearLayout rightLayout;
    ImageView rightIcon;

    TextView typeText;

    WebView questionWebView;

    WebView explainWebView;

    TextView positionText;

    TextView trueAnswerText;

    TextView myAnswerText;

    TextView lastItemText;

    TextView nextItemText;

    LinearLayout explainLayout;

    Button errorButton;

    ImageView explainImage1;

    ImageView explainImage2;

    /**
     * Option list for the current question, drawn by optionAdapter; pull-to-refresh and load-more
     * are switched off in initSavedState.
     */
    NoScrollAbleJCXListView listView;
    /**
     * Sent as the objectType parameter of the collect request.
     */
    private static final int OBJECT_TYPE_QUESTION = 1231;
    /**
     * Message code that makes the handler read a timestamp from msg.obj, finish and sign
     * requestUrl, and post it.
     */
    private static final int MSG_GET_TIMESTAMP = 1412;
    /**
     * Message code whose string payload the handler only logs.
     */
    private static final int MSG_LOG_RESPONSE = 1821;
    /**
     * Answer-sheet dialog. showAnswerSheet creates it the first time it runs and reuses it after
     * that. Showing a question hides it, and onDestroy dismisses it.
     */
    private Dialog answerDialog;
    private AnswerOptionsAdapter optionAdapter;
    /**
     * Rows for the current question's options, shared with optionAdapter. The list is cleared and
     * refilled each time a question is shown.
     */
    private ArrayList<AnswerListBean> optionItems;
    /**
     * Answer-sheet labels, one per question, starting as "1".."n". showAnswerSheet appends or
     * replaces a trailing 0/1 correctness flag, so question 3 answered wrongly becomes "30".
     */
    private List<String> questionNumbers;
    /**
     * Per-question correctness, "1" or "0", in the same order as dataBean's question list and with
     * the same size.
     */
    private ArrayList<String> answerResults;
    private Gson gson;
    /**
     * Query URL that the timestamp message extends with timestamp, enguid and token before it is
     * signed.
     */
    private String requestUrl;

    /**
     * Index into dataBean's question list of the question on screen. The collect and error-report
     * actions read it too.
     */
    private int currentPosition;
    private AnswerRecondListBean.DataBean dataBean;
    /**
     * "1" when the screen shows collected questions instead of an exam record. This changes which
     * list is shown and which ids the collect request sends.
     */
    private String isCollectList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_loading;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        titleText = findViewById(R.id.tv_commont_title);

        rightLayout = findViewById(R.id.ll_right);
        rightIcon = findViewById(R.id.iv_right_icon);

        typeText = findViewById(R.id.tv_leixing);

        questionWebView = findViewById(R.id.tv_question_title);

        explainWebView = findViewById(R.id.webview_question_jiexi);

        positionText = findViewById(R.id.tv_position);

        trueAnswerText = findViewById(R.id.tv_trueanswer);

        myAnswerText = findViewById(R.id.tv_my_answer);

        lastItemText = findViewById(R.id.tv_last_item);

        nextItemText = findViewById(R.id.tv_next_item);

        explainLayout = findViewById(R.id.ll_timujiexi);

        errorButton = findViewById(R.id.bt_jiucuo);

        explainImage1 = findViewById(R.id.iv_jiexi_img);

        explainImage2 = findViewById(R.id.iv_jiexi_img2);

        listView = findViewById(R.id.lv_listview);

        // 查看考试结果
        StatService.onEvent(this, "LookTheTestResults", "查看考试结果", 1);

        gson = new Gson();
        // The "RecondListBean" extra must hold a DataBean as JSON. Gson returns null for a null
        // string, and the lines below then dereference dataBean.
        dataBean = gson.fromJson(getIntent().getStringExtra("RecondListBean"), AnswerRecondListBean.DataBean.class);
        isCollectList = getIntent().getStringExtra("isCollectList");
        // In collect mode the collected list replaces the question list, and every entry is marked
        // collected, so the icon starts filled and a tap uncollects.
        if ("1".equals(isCollectList)) {
            dataBean.setQuestions(dataBean.getCollect());
            for (int i = 0; i < dataBean.getQuestions().size(); i++) {
                dataBean.getQuestions().get(i).setIscollect(1);
            }
        }
        int questionCount = dataBean.getQuestions().size();

        titleText.setText("题目解析");


        // Built once from isright: a value of 1 gives "1", and any other value gives "0".
        answerResults = new ArrayList<>();
        for (AnswerRecondListBean.DataBean.QuestionsBean item : dataBean.getQuestions()) {
            answerResults.add(item.getIsright() == 1 ? "1" : "0");
        }

        configureWebViews();

        // Only a saved position above 0 is restored. A saved 0 and a missing bundle both start at
        // the first question.
        if (savedInstanceState != null && savedInstanceState.getInt("currentPosition") > 0) {
            currentPosition = savedInstanceState.getInt("currentPosition");
        } else {
            currentPosition = 0;
        }
        Logger.d("", "examResultexamResult==" + answerResults);
        questionNumbers = new ArrayList<>();
        // Sheet labels are 1-based: three questions give "1", "2", "3".
        for (int i = 1; i <= questionCount; i++) {
            questionNumbers.add(i + "");
        }
        optionItems = new ArrayList<>();

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        optionAdapter = new AnswerOptionsAdapter(this, this, optionItems, true);
        listView.setAdapter(optionAdapter);
        listView.setOnItemClickListener(this);
        errorButton.setVisibility(View.VISIBLE);
        // Draws the starting question; an out-of-range saved index is pulled back into range
        // there.
        showQuestionInPosition(currentPosition);
    }


    /**
     * Raises each WebView's minimum font size above its own default: by 11 for the question and by
     * 8 for the explanation. With a default of 8 these become 19 and 16.
     */
    private void configureWebViews() {
        // question web view settings
        WebSettings wSettings = this.questionWebView.getSettings();
        wSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        int minFontSizeQuestion = wSettings.getMinimumFontSize();
        wSettings.setMinimumFontSize(minFontSizeQuestion + 11);
        wSettings.setTextSize(WebSettings.TextSize.NORMAL);
        this.questionWebView.setVerticalScrollbarOverlay(true);

        // explain web view settings
        wSettings = this.explainWebView.getSettings();
        int minFontSizeExplain = wSettings.getMinimumFontSize();
        wSettings.setMinimumFontSize(minFontSizeExplain + 8);
        wSettings.setTextSize(WebSettings.TextSize.NORMAL);
        this.explainWebView.setVerticalScrollbarOverlay(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // On finger lift over an image in the question HTML, opens ShowImageViewActivity with the
        // image URL from the hit test. Returning false still lets the WebView handle the touch
        // itself, such as scrolling.
        questionWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WebView webView = (WebView) v;
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    if (WebView.HitTestResult.IMAGE_TYPE == hitTestResult.getType()) {
                        Logger.d("", "result==" + hitTestResult.getExtra());
                        Intent intent = new Intent(AnswerRecondDescActivity.this, ShowImageViewActivity.class);
                        intent.putExtra("images", hitTestResult.getExtra());
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {

    }

    /**
     * Left empty, so tapping an option row in this review screen changes nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * 展示题目
     *
     * @param questionIndex 当前序号
     */
    public void showQuestionInPosition(int questionIndex) {

        List<AnswerRecondListBean.DataBean.QuestionsBean> exercises = dataBean.getQuestions();

        // In-range indexes draw the question. The two branches below handle the fallbacks. A
        // negative index shows a toast and redraws index 0. An index at or past the end of a
        // non-empty list shows a toast and redraws the last one, so index 5 of 5 questions becomes
        // 4. With a null or empty list nothing happens.
        if (exercises != null && questionIndex < exercises.size() && questionIndex >= 0) {
            currentPosition = questionIndex;

            trueAnswerText.setText("正确答案：" + exercises.get(questionIndex).getAnswer());

            // A stored user answer of "0" means unanswered and is shown as blank.
            myAnswerText.setText("您的答案：" + ("0".equals(exercises.get(questionIndex).getUAnswer()) ? "" : exercises.get(questionIndex).getUAnswer()));

            optionItems.clear();

            List<String> options = exercises.get(questionIndex).getOptions().getOptions();
            List<String> optionTexts = exercises.get(questionIndex).getOptions().getOpt_desc();
            // The loop runs over opt_desc, so options, and opt_images when present, need at least
            // as many entries. Each row gets a label such as "A.  text" plus both answers, so the
            // adapter can mark right and wrong choices.
            for (int i = 0; i < optionTexts.size(); i++) {
                AnswerListBean bean = new AnswerListBean();
                bean.setAnswer(options.get(i) + ".  " + optionTexts.get(i));
                bean.setResult(exercises.get(questionIndex).getUAnswer());
                bean.setTrueAnswer(exercises.get(questionIndex).getAnswer());

                if (exercises.get(questionIndex).getOptions().getOpt_images() != null) {
                    bean.setAnswerImg(exercises.get(questionIndex).getOptions().getOpt_images().get(i));
                }
                optionItems.add(bean);
            }

            optionAdapter.setAnswers(optionItems);
            optionAdapter.notifyDataSetChanged();
            // 是否有图片
            if (exercises.get(questionIndex).getQuestion().getQ_image() != null) {
                // With a non-null q_image list, the first image is appended as an img tag, with an
                // empty src if the list is empty, and the whole string is wrapped by
                // CommonUtils.wrapHtml. Otherwise the numbered text is loaded unwrapped. For
                // example, index 0 with text "Q" gives "1. Q<img src=... alt=>".
                String bodyTextImg = (questionIndex + 1) + ". " + exercises.get(questionIndex).getQuestion().getQuestion() + "<img src=" + (exercises.get(questionIndex).getQuestion().getQ_image().size() > 0 ? exercises.get(questionIndex).getQuestion().getQ_image().get(0) : "") + " alt=>";
                questionWebView.loadData(CommonUtils.wrapHtml(bodyTextImg), "text/html;charset=UTF-8", null);
            } else {
                questionWebView.loadData((questionIndex + 1) + ". " + exercises.get(questionIndex).getQuestion().getQuestion(), "text/html;charset=UTF-8", null);
            }

            // The explanation section is hidden when the explanation text is null or empty.
            if (TextUtils.isEmpty(exercises.get(questionIndex).getExplain().getAnswer_explain())) {
                explainLayout.setVisibility(View.GONE);
            } else {
                explainLayout.setVisibility(View.VISIBLE);
                explainWebView.loadData(exercises.get(questionIndex).getExplain().getAnswer_explain() + "", "text/html;charset=UTF-8", null);
            }

            // With no explanation images both image views are hidden. With one or two images,
            // Glide loads them into the first and the second view.
            if ((exercises.get(questionIndex).getExplain().getExp_images() == null) || exercises.get(questionIndex).getExplain().getExp_images().size() == 0) {
                explainImage1.setVisibility(View.GONE);
                explainImage2.setVisibility(View.GONE);
            } else if (exercises.get(questionIndex).getExplain().getExp_images().size() == 1) {
                explainImage1.setVisibility(View.VISIBLE);
                Glide.with(this).load(exercises.get(questionIndex).getExplain().getExp_images().get(0)).into(explainImage1);
            } else if (exercises.get(questionIndex).getExplain().getExp_images().size() == 2) {
                explainImage1.setVisibility(View.VISIBLE);
                Glide.with(this).load(exercises.get(questionIndex).getExplain().getExp_images().get(0)).into(explainImage1);
                explainImage2.setVisibility(View.VISIBLE);
                Glide.with(this).load(exercises.get(questionIndex).getExplain().getExp_images().get(1)).into(explainImage2);
            }
            // 是否收藏
            if (exercises.get(questionIndex).iscollect() == 1) {
                rightIcon.setImageResource(R.drawable.kaoti_collect);
            } else {
                rightIcon.setImageResource(R.drawable.kaoti_uncollect);
            }
            // 当前题目序号
            positionText.setText((questionIndex + 1) + "/" + exercises.size());
            // Type code 0 is single choice, 1 is true/false and 2 is multiple choice; any other
            // code leaves the label as it was.
            switch (exercises.get(questionIndex).getType()) {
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
            // 答题卡
            if (answerDialog != null && answerDialog.isShowing()) {
                answerDialog.hide();
            }


            // The first question greys out the previous button and the last question greys out the
            // next button; in between, both look active.
            if (questionIndex == 0) {
                lastItemText.setTextColor(getResources().getColor(R.color.color999999));
                nextItemText.setTextColor(getResources().getColor(R.color.color3c98f5));
                lastItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_noclick_selector);
                nextItemText.setBackgroundResource(R.drawable.yuanjiao3_common_item_click_selector);
            } else if (questionIndex == exercises.size() - 1) {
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
        } else if (exercises != null && questionIndex < 0) {
            MyToast.showTwo(this, "当前为第一题", -1);
            currentPosition = 0;
            showQuestionInPosition(0);
        } else if (exercises != null && exercises.size() > 0) {
            MyToast.showTwo(this, "当前为最后一题", -1);
            currentPosition = exercises.size() - 1;
            showQuestionInPosition(exercises.size() - 1);
        }

    }

    /**
     * 展示答题卡
     */
    private void showAnswerSheet() {

        // 首项长度为1表示尚未追加对错标记
        boolean unmarked = false;
        // A first label of length 1, such as "1", means no flags have been added yet. After the
        // first call it reads "10" or "11", so later calls replace the flag instead of appending.
        if (questionNumbers != null && questionNumbers.size() > 0) {
            if (questionNumbers.get(0).length() == 1) {
                unmarked = true;
            } else {
                unmarked = false;
            }
        }

        // 为每个序号追加或替换对错标记
        for (int i = 0; i < questionNumbers.size(); i++) {
            // Indexes answerResults by the label position, which depends on both lists having one
            // entry per question.
            String itemString = answerResults.get(i);
            if (unmarked) {
                if (("0").equals(itemString)) {
                    questionNumbers.set(i, questionNumbers.get(i) + "0");
                } else {
                    questionNumbers.set(i, questionNumbers.get(i) + "1");
                }
            } else {
                if (("0").equals(itemString)) {
                    // Drops the old trailing flag and writes the current one, so "31" can become
                    // "30".
                    questionNumbers.set(i, questionNumbers.get(i).substring(0, questionNumbers.get(i).length() - 1) + "0");
                } else {
                    questionNumbers.set(i, questionNumbers.get(i).substring(0, questionNumbers.get(i).length() - 1) + "1");
                }
            }
        }

        // The window is built only once: anchored at the bottom, full screen width, and 359/640 of
        // the screen height. A 1280 px tall screen gives 718 px.
        if (answerDialog == null) {
            answerDialog = new Dialog(this, R.style.my_dialog);
            Window window = answerDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = -20;
            // 以下这两句是设置dialog的长和宽
            wl.width = getResources().getDisplayMetrics().widthPixels;
            wl.height = 359 * getResources().getDisplayMetrics().heightPixels / 640;
            wl.alpha = 9.0F;
            window.setAttributes(wl);
        }
        // New content is inflated on every call, so the grid adapter always gets the freshly
        // flagged labels.
        RelativeLayout sheetView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.below_dialog, null);

        answerDialog.setContentView(sheetView);
        answerDialog.setCanceledOnTouchOutside(true);

        RecyclerView recyclerView = sheetView.findViewById(R.id.ry_answer_list);

        ImageView ivClose = sheetView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerDialog.hide();
            }
        });

        // Five-column vertical grid of question labels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        Logger.d("", "contentListcontentList=" + questionNumbers);
        AnswerLoadingAdapter adapter = new AnswerLoadingAdapter(questionNumbers, this, true);
        recyclerView.setAdapter(adapter);
        // 点击每项响应事件
        adapter.setItemClickListener(new AnswerLoadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Jumps to the tapped question; showQuestionInPosition then hides this dialog.
                showQuestionInPosition(position);
            }
        });
        answerDialog.show();
    }


    /**
     * Dispatches taps by view id for back, collect, next, previous, the answer sheet and error
     * report.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // 返回
                finish();
                break;
            case R.id.ll_right:
                // 收藏
                if (dataBean.getQuestions().isEmpty()) break;
                startProgressDialog(this, "");
                String questionId;
                String examscoreId;
                String nameId;
                // In collect mode the question's own examscoreId and the record id fill typeId and
                // nameId. For an exam record, the record id and the record's nameId are used.
                if ("1".equals(isCollectList)) {
                    questionId = dataBean.getQuestions().get(currentPosition).getQuestionId() + "";
                    examscoreId = dataBean.getQuestions().get(currentPosition).getExamscoreId() + "";
                    nameId = dataBean.getId() + "";
                } else {
                    questionId = dataBean.getQuestions().get(currentPosition).getQuestionId() + "";
                    examscoreId = dataBean.getId() + "";
                    nameId = dataBean.getNameId() + "";
                }
                // enguid is a random integer from 1 to 100. The token is the MD5 of enguid
                // followed by a fixed suffix.
                int enguid = (int) (Math.random() * 100 + 1);
                final String token = Md5Utils.md5(enguid + "SIGN_SALT_PLACEHOLDER");
                // A LinkedHashMap keeps insertion order, so the query string below lists the
                // parameters in exactly the order they are put here. The same map is then sent
                // with sign added last.
                Map<String, String> params = new LinkedHashMap<>();
                params.put("func", "Collect");
                params.put("uid", AppConfig.userId + "");
                params.put("type", "0");
                params.put("source", "1");
                params.put("objectType", OBJECT_TYPE_QUESTION + "");
                params.put("id", questionId + "");
                params.put("title", dataBean.getName() + "");
                params.put("typeId", examscoreId + "");
                params.put("nameId", nameId + "");

                // The first ten digits of the 13-digit millisecond clock give whole seconds.
                final String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
                params.put("timestamp", timestamp + "");
                params.put("enguid", enguid + "");
                params.put("token", token + "");
                String query = "";

                // Joins the entries as "key=value&key=value" without URL encoding, which is the
                // string that gets signed.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (TextUtils.isEmpty(query)) {
                        query = entry.getKey().toString() + "=" + entry.getValue().toString();
                    } else {
                        query += "&" + entry.getKey().toString() + "=" + entry.getValue().toString();
                    }
                }

                // The sign is the MD5 of the lowercased query followed by the token; it is added
                // after the query is built, so it is not part of its own input.
                String sign = Md5Utils.md5((query + token).toLowerCase());
                params.put("sign", sign + "");

                Logger.d("", "url==" + "https://service.example/comment/list.aspx?" + query + "&sign=" + sign);
                GetBuilder getBuilder = OkHttpUtils.get().url("https://service.example/comment/list.aspx?");
                // Captures the index when the request is sent, so the flag flips on the question
                // that was tapped even if the user moves on before the reply.
                final int collectPosition = currentPosition;


                getBuilder.params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.d("", "response==" + e);
                        stopProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.d("", "response==" + response);
                        stopProgressDialog();
                        GetMd5CodeBean reply = null;
                        try {
                            reply = gson.fromJson(response, GetMd5CodeBean.class);
                        } catch (Exception e) {
                        }
                        // A reply that is unparsable, empty or has a nonzero errcode leaves the
                        // flag unchanged; the spinner has already stopped.
                        if (reply == null || reply.getErrcode() != 0) {
                            return;
                        }

                        // Toggles the flag: 0 becomes 1, and any other value becomes 0.
                        if (dataBean.getQuestions().get(collectPosition).iscollect() == 0) {
                            dataBean.getQuestions().get(collectPosition).setIscollect(1);
                        } else {
                            dataBean.getQuestions().get(collectPosition).setIscollect(0);
                        }

                        // Redraws the question now on screen, which refreshes the icon when it is
                        // the one that was toggled.
                        showQuestionInPosition(currentPosition);
                        String recordUrl = "https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=";
                        helper.loadData(recordUrl, "");
                        setResult(1003);
                    }
                });

                break;
            case R.id.tv_next_item:
                // 下一题
                showQuestionInPosition(currentPosition + 1);
                break;
            case R.id.tv_last_item:
                // 上一题
                showQuestionInPosition(currentPosition - 1);
                break;
            case R.id.rl_show_dialog:
                // 答题卡
                showAnswerSheet();
                break;
            case R.id.bt_jiucuo:
                // 纠错
                if (dataBean.getQuestions().isEmpty()) break;
                Intent intent = new Intent(this, ErrorUploadActivity.class);
                intent.putExtra("questionsId", dataBean.getQuestions().get(currentPosition).getQuestionId() + "");
                intent.putExtra("nameTitle", dataBean.getName() + "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread, so its callbacks can touch views and start activities.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (AnswerRecondDescActivity.this == null && AnswerRecondDescActivity.this.isFinishing()) {
                return;
            }
            String responseMsg = (String) msg.obj;
            switch (msg.what) {
                case MSG_GET_TIMESTAMP:// 获取时间戳

                    try {

                        // msg.obj must be a JSON string with a timestamp field; a parse failure
                        // falls into the catch below.
                        GetTimesTemp timesTemp = gson.fromJson(responseMsg, GetTimesTemp.class);
                        String timestamp = timesTemp.getTimestamp();

                        // Extends requestUrl in place, so the URL grows with each message handled.
                        requestUrl = requestUrl + "&timestamp=" + timestamp;

                        int enguid = (int) (Math.random() * 100 + 1);
                        final String token = Md5Utils.md5(enguid + "SIGN_SALT_PLACEHOLDER");

                        requestUrl = requestUrl + "&enguid=" + enguid;
                        requestUrl = requestUrl + "&token=" + token;

                        // Signs everything after the last "?". For example,
                        // "...?a=1&timestamp=T&enguid=E&token=K" signs
                        // "a=1&timestamp=T&enguid=E&token=K" with K appended and the whole
                        // lowercased, as in the collect request.
                        String query = requestUrl.substring(requestUrl.lastIndexOf("?") + 1);
                        final String sign = Md5Utils.md5((query + token).toLowerCase());

                        Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + requestUrl + "&sign=" + sign);

                        // 提交结果，成功后跳转到答题结果页面
                        AsyncHttpClient client = new AsyncHttpClient();
                        RequestParams params = new RequestParams();
                        // Success needs errcode 0 and errmsg "ok". It then opens
                        // AnswerResultActivity with the ranking point and closes this screen; any
                        // other reply shows a toast with errmsg.
                        client.post(ServerSetting.rewrite(requestUrl + "&sign=" + sign), params, new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + response);
                                submitResultBean resultBean = gson.fromJson(response.toString(), submitResultBean.class);
                                int errcode = resultBean.getErrcode();
                                String errmsg = resultBean.getErrmsg();
                                if (errcode == 0 && ("ok").equals(errmsg)) {

                                    Intent intent = new Intent(AnswerRecondDescActivity.this, AnswerResultActivity.class);
                                    intent.putExtra("point", resultBean.getData().getRanking().getPoint());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    MyToast.showTwo(AnswerRecondDescActivity.this, "提交失败" + errmsg, R.drawable.test_toast);
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                super.onFailure(statusCode, headers, throwable, errorResponse);
                                Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + errorResponse);
                            }
                        });

                        // Stops the spinner as soon as the post is queued, not when the reply
                        // arrives.
                        stopProgressDialog();

                    } catch (Exception e) {
                        // Any exception from parsing the timestamp or building the request ends up
                        // here as a toast.
                        MyToast.showTwo(AnswerRecondDescActivity.this, "获取时间戳失败" + e, R.drawable.test_toast);
                    }
                    break;
                case MSG_LOG_RESPONSE:
                    Logger.d("AnswerLoadingActivity", "onResponseonResponse=" + responseMsg);
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that handleMessage cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
        // Each WebView is blanked, detached from its parent, cleared, paused and destroyed, then
        // set to null so the block runs only once. pauseTimers pauses timers for all WebViews in
        // the process.
        if (explainWebView != null) {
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

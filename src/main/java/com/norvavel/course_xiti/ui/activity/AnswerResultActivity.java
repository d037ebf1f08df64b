/*
 * Shows a quiz score with a title, a progress ring and two recommended courses, then lets the user
 * view answer details or share a certificate image. initData reads the score and, 1.5 s later, the
 * handler fills the ring and fetches the first page of exam records into the records field. Every
 * network reply and delayed event returns through the handler, with msg.what choosing the case.
 * The share dialog needs records to be loaded first, since it reads the first record. Once the
 * dialog is shown, a delayed message captures its certificate view and passes the image path to
 * the share activity. Closing the dialog requests a timestamp and then calls the share endpoint
 * with it.
 */
package com.norvavel.course_xiti.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.adapter.FreeCourseAdapter;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.base.BaseActivityXT;
import com.norvavel.course_xiti.bean.AnswerRecondListBean;
import com.norvavel.course_xiti.bean.FreeCourseBean;
import com.norvavel.course_xiti.bean.GetTimesTemp;
import com.norvavel.course_xiti.utils.CommonUtils;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.course_xiti.utils.MyToast;
import com.norvavel.course_xiti.widget.CircleProgress;
import com.norvavel.course_xiti.widget.NoScrollGridView;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.ScreenShotUtils;
import com.libs.qrcodecamera.tool.QrCodeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The base class calls the getLayoutId, initSavedState, initData and initListeners hooks. Clicks
 * on the recommended-course grid come back to onItemClick on this class.
 */
public class AnswerResultActivity extends BaseActivityXT implements AdapterView.OnItemClickListener {
    TextView titleView;
    TextView resultText;
    CircleProgress progressView;
    LinearLayout topView;
    NoScrollGridView gridView;

    /**
     * Each code is passed to requestUrl or to a delayed send, so the matching handler case below
     * processes that request's reply or event.
     */
    private static final int MSG_ANIMATE_PROGRESS = 0x2833;
    private static final int MSG_TIMESTAMP = 0x27E5;
    private static final int MSG_SHARE = 0x4AF8;
    private static final int MSG_RECORD = 0x077F;
    private static final int MSG_ANALYSIS = 0x04BE;
    private static final int MSG_DIALOG_SHOWN = 0x071A;

    /**
     * Holds the two recommended courses chosen in initData. It backs the grid adapter and is
     * indexed by position in onItemClick.
     */
    private List<FreeCourseBean.ListBean> courses;

    /**
     * Set from the "point" extra. The code splits it into three bands throughout: below 60, 60 to
     * 89, and 90 or more.
     */
    private int score;
    /**
     * Stays null until a records reply parses with errcode 0 and errmsg "ok". showShareDialog
     * reads element 0 of this list.
     */
    private List<AnswerRecondListBean.DataBean> records;
    /**
     * A new view is inflated on each showShareDialog call, and MSG_DIALOG_SHOWN captures part of
     * it. That message is only sent after the dialog shows, which happens after this field is set.
     */
    private View shareView;
    private ImageView myIcon;

    /**
     * The default constructor binds the handler to the looper of the thread that created the
     * activity. Network replies put their JSON string in msg.obj. Empty delayed messages leave obj
     * null, so jsonInfo is null in those cases and goes unused.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The isFinishing check drops replies and delayed events that arrive after the
            // activity has started to close, so finished views are never updated.
            if (AnswerResultActivity.this == null || AnswerResultActivity.this.isFinishing()) return;

            String jsonInfo = (String) msg.obj;
            Gson gson = new Gson();
            switch (msg.what) {
                case MSG_ANIMATE_PROGRESS:
                    // Fills the ring to score out of 100. For example, a score of 75 shows 75 of
                    // 100.
                    progressView.setProgress(score, 100);
                    // The page number is appended last. "1" asks for the first page of 10 records.
                    String url = "https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=385&uid=" + AppConfig.userId + "&pageSize=10&page=";
                    requestUrl(url + "1", MSG_RECORD, handler, AnswerResultActivity.this);
                    // The prompt only appears from 60 up, the same boundary as the lowest score
                    // band.
                    if (score >= 60) {
                        showSharePrompt();
                    }
                    break;
                case MSG_RECORD:
                    //获取记录
                    try {
                        AnswerRecondListBean recondListBean = gson.fromJson(jsonInfo, AnswerRecondListBean.class);
                        int recordCode = recondListBean.getErrcode();
                        String recordMsg = recondListBean.getErrmsg();
                        // Both conditions must hold. A non-zero errcode or any other errmsg shows
                        // the server message in a toast and leaves records as it was.
                        if (recordCode == 0 && "ok".equals(recordMsg)) {
                            // Caches the raw reply under this URL prefix, with 120 passed as the
                            // helper's third argument. onViewClicked reads the same key, so answer
                            // details can open without a network request.
                            helper.put("https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=", jsonInfo, 120);
                            records = recondListBean.getData();
                        } else {
                            MyToast.getMyToast(AnswerResultActivity.this, "答题记录: " + recordMsg);
                        }
                    } catch (Exception e) {
                        MyToast.getMyToast(AnswerResultActivity.this, "答题记录: 获取失败");
                    }
                    // Runs on success, on an error code and on a parse failure alike, so a
                    // progress dialog opened before this request always closes.
                    stopProgressDialog();
                    break;
                case MSG_TIMESTAMP:
                    try {
                        // A parse failure goes to the catch block and shows a toast, and the share
                        // request is then never sent.
                        String timestamp = gson.fromJson(jsonInfo, GetTimesTemp.class).getTimestamp();
                        String shareUrl = "https://apidata.training.example/activity/Activity?func=share&type_id=683642&uid=" + AppConfig.userId + "&shareType=2&timestamp=" + timestamp;
                        requestUrl(shareUrl, MSG_SHARE, handler, AnswerResultActivity.this);
                    } catch (Exception e) {
                        MyToast.showTwo(AnswerResultActivity.this, "获取时间戳失败", R.drawable.test_toast);
                    }
                    break;
                case MSG_SHARE:
                    // The share endpoint's reply is only logged and does not change any state.
                    Logger.d("", "result==" + jsonInfo);
                    break;
                case MSG_ANALYSIS:
                    //获取记录
                    try {
                        AnswerRecondListBean recondListBean = gson.fromJson(jsonInfo, AnswerRecondListBean.class);
                        int recordCode = recondListBean.getErrcode();
                        String recordMsg = recondListBean.getErrmsg();
                        if (recordCode == 0 && "ok".equals(recordMsg)) {
                            helper.put("https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=", jsonInfo, 120);
                            records = recondListBean.getData();
                            // Only a non-empty list opens the detail page. An empty list just
                            // closes the progress dialog without any message.
                            if (records != null && records.size() > 0) {
                                AnswerRecondListBean.DataBean recondBean = records.get(0);
                                // The first record is turned back into JSON so it can travel as
                                // the "RecondListBean" string extra.
                                String recordJson = new Gson().toJson(recondBean);

                                Intent intentJiexi = new Intent(AnswerResultActivity.this, AnswerRecondDescActivity.class);
                                intentJiexi.putExtra("RecondListBean", recordJson);
                                startActivity(intentJiexi);
                            }
                        } else {
                            MyToast.getMyToast(AnswerResultActivity.this, "答题记录: " + recordMsg);
                        }
                    } catch (Exception e) {
                        MyToast.getMyToast(AnswerResultActivity.this, "答题记录: 获取失败");
                    }
                    stopProgressDialog();
                    break;
                case MSG_DIALOG_SHOWN:
                    // Captures the ll_top_view inside the share dialog's view, not the activity's
                    // own topView field.
                    LinearLayout certificateView = (LinearLayout) shareView.findViewById(R.id.ll_top_view);
                    String path = ScreenShotUtils.captureView(AnswerResultActivity.this, certificateView);
                    // The progress dialog opened with the share dialog ends once the capture is done.
                    stopProgressDialog();
                    // An empty path from captureView means the capture failed, so nothing is
                    // shared.
                    if (!path.isEmpty()) {
                        MyToast.getMyToast(AnswerResultActivity.this, "开始分享");

                        Intent intent = new Intent();
                        intent.setAction("com.norvavel.course.ModuleBusActivity");
                        String packageName = AppInfoUtils.getPackageName(AnswerResultActivity.this.mContext);
                        // This second setAction replaces the first, so the action becomes this
                        // app's package name plus ".ModuleBusActivity".
                        intent.setAction(packageName + ".ModuleBusActivity");
                        // BusType 1 and ShareType 2 go to the receiving activity together with the
                        // captured image path.
                        intent.putExtra("BusType", 1);
                        intent.putExtra("ShareType", 2);
                        intent.putExtra("ImageData", path);
                        intent.putExtra("Title", "微信分享的文本标题");
                        intent.putExtra("TitleText", "我是微信分享的文本2");
                        startActivity(intent);
                    } else {
                        MyToast.getMyToast(AnswerResultActivity.this, "生成截图失败");
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_result;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_commont_title);
        resultText = findViewById(R.id.tv_result);
        progressView = findViewById(R.id.cp_loading);
        topView = (LinearLayout) findViewById(R.id.ll_top_view);
        gridView = findViewById(R.id.ns_gridview);
        titleView.setText("分数结果");
    }

    @Override
    protected void initData() {
        progressView.setOnCircleProgressListener(new CircleProgress.OnCircleProgressListener() {
            @Override
            public boolean onProgress(int progress) {
                return false;
            }
        });
        // A missing extra gives 0, which falls into the lowest band.
        score = getIntent().getIntExtra("point", 0);
        if (score < 60) {
            resultText.setText("您的答题成绩为" + score + "分获得“PLC小白”称号\n勇气可嘉，请再接再厉！");
        } else if (score < 90) {
            resultText.setText("恭喜您，答题成绩" + score + "分\n获得“PLC大师”称号");
        } else {
            resultText.setText("恭喜您，答题成绩" + score + "分\n获得“PLC大神”称号");
        }

        // Course choice uses the same bands. For example, a score of 75 fails the first test and
        // passes the second, giving courses 5902 and 6746 and the matching text.
        courses = new ArrayList<>();
        if (score < 60) {
            FreeCourseBean.ListBean course1 = new FreeCourseBean.ListBean();
            course1.setClass_img("https://images.training.example//upload/course/images//20190225114819537.jpg");
            course1.setClass_name("电工基础");
            course1.setId(1773);
            courses.add(course1);

            FreeCourseBean.ListBean course2 = new FreeCourseBean.ListBean();
            course2.setClass_img("https://images.training.example//upload/course/images//20190404144045507.jpg");
            course2.setClass_name("深入浅出电工技术");
            course2.setId(6694);
            courses.add(course2);

            resultText.setText("您的答题成绩为" + score + "分获得“勇者电工”称号\n勇气可嘉，请再接再厉！");
        } else if (score < 90) {
            FreeCourseBean.ListBean course1 = new FreeCourseBean.ListBean();
            course1.setClass_img("https://images.training.example//upload/course/images//20190225114926313.jpg");
            course1.setClass_name("电工识图");
            course1.setId(5902);
            courses.add(course1);

            FreeCourseBean.ListBean course2 = new FreeCourseBean.ListBean();
            course2.setClass_img("https://images.training.example//upload/course/images//20190426092757206.jpg");
            course2.setClass_name("电器元件选型与应用大全");
            course2.setId(6746);
            courses.add(course2);

            resultText.setText("恭喜您，答题成绩" + score + "分\n获得“大侠级电工”称号");
        } else {
            FreeCourseBean.ListBean course1 = new FreeCourseBean.ListBean();
            course1.setClass_img("https://images.training.example//upload/course/images//20190225114410529.jpg");
            course1.setClass_name("PLC应用之零基础入门");
            course1.setId(6267);
            courses.add(course1);

            FreeCourseBean.ListBean course2 = new FreeCourseBean.ListBean();
            course2.setClass_img("https://images.training.example//upload/course/images//20190225115131715.jpg");
            course2.setClass_name("异步电动机基础原理");
            course2.setId(1663);
            courses.add(course2);

            resultText.setText("恭喜您，答题成绩" + score + "分\n获得“大师级电工”称号");
        }
        //动画
        handler.sendEmptyMessageDelayed(MSG_ANIMATE_PROGRESS, 1500);
        //适配器
        FreeCourseAdapter adapter = new FreeCourseAdapter(this, this, courses);
        // The adapter shows the list built above, so grid positions match indexes in courses.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // Grid taps go to onItemClick, which opens the course page.
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Dispatches on the clicked view's id. Back and restart both just close this screen.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_left) {
            finish();
        } else if (id == R.id.tv_restart_exam) {
            finish();
        } else if (id == R.id.rl_answer_jiexi) {
            // The progress dialog opens before either branch and is closed in the MSG_ANALYSIS
            // case.
            startProgressDialog(this, "");
            String cachedRecords = helper.getString("https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=");
            // If the cache is empty, the records are fetched. Otherwise the cached JSON is posted
            // as a MSG_ANALYSIS message, so both paths share the same parsing code.
            if (TextUtils.isEmpty(cachedRecords)) {
                String url = "https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=385&uid=" + AppConfig.userId + "&pageSize=10&page=";
                requestUrl(url + "1", MSG_ANALYSIS, handler, AnswerResultActivity.this);
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_ANALYSIS;
                msg.obj = cachedRecords;
                handler.sendMessage(msg);
            }
        } else if (id == R.id.rl_share) {
            showShareDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any open progress dialog when the screen is no longer visible.
        stopProgressDialog();
    }

    private void showShareDialog() {
        // With no records loaded, the first tap only starts a fetch. The dialog opens on a later
        // tap once MSG_RECORD has filled records.
        if (records == null || records.isEmpty()) {
            String url = "https://apidata.training.example/exam/list.aspx?func=getExamRecord&examId=385&uid=" + AppConfig.userId + "&pageSize=10&page=";
            requestUrl(url + "1", MSG_RECORD, handler, AnswerResultActivity.this);
        } else {
            // This progress dialog stays open until MSG_DIALOG_SHOWN finishes the capture.
            startProgressDialog(this, "");

            String userName = ConfigPreferences.getInstance(this).getString("jc_user_name");
            if (TextUtils.isEmpty(userName)) {
                // Uses a placeholder name when none is stored, so the certificate never shows an
                // empty name.
                userName = "示例学员";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            shareView = LayoutInflater.from(this).inflate(R.layout.dialog_share_window3, null);
            final Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Fixes the dialog width at 314 dp, converted to pixels for the window attributes.
            attributes.width = CommonUtils.dip2px(this, 314.0F);
            window.setAttributes(attributes);

            TextView tv_mingcheng = shareView.findViewById(R.id.tv_mingcheng);
            TextView tv_name = shareView.findViewById(R.id.tv_name);
            TextView tv_kemu = shareView.findViewById(R.id.tv_kemu);
            TextView tv_shichang = shareView.findViewById(R.id.tv_shichang);
            TextView tv_chengji = shareView.findViewById(R.id.tv_chengji);
            TextView tv_didian = shareView.findViewById(R.id.tv_didian);
            TextView tv_shijian = shareView.findViewById(R.id.tv_shijian);
            TextView tv_desc = shareView.findViewById(R.id.tv_desc);
            myIcon = shareView.findViewById(R.id.iv_my_icon);

            // Loads the avatar by user id. setResource turns the bitmap into a circular drawable
            // before showing it.
            String path = "http://www.training.example/user/uimg.aspx?lid=" + AppConfig.userId;
            Glide.with(this)
                    .asBitmap()
                    .load(path)
                    .apply(new RequestOptions().centerCrop())
                    .into(new BitmapImageViewTarget(myIcon) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(AnswerResultActivity.this.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            myIcon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            ImageView tv_download_img = shareView.findViewById(R.id.tv_download_img);

            // The certificate title follows the same three score bands as the result text.
            if (score < 60) {
                tv_mingcheng.setText("PLC小白");
            } else if (score < 90) {
                tv_mingcheng.setText("PLC大师");
            } else {
                tv_mingcheng.setText("PLC大神");
            }
            // Html.fromHtml renders the entities as spaces and the font tag as colour, so only the
            // value is drawn in the darker colour.
            tv_name.setText(Html.fromHtml("考生姓名&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + userName + "</font>"));
            tv_kemu.setText(Html.fromHtml("考试科目&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + (records.get(0).getName()) + "</font>"));
            // The record's time is multiplied by 1000 before CommonUtils.formatTime formats it.
            tv_shichang.setText(Html.fromHtml("考试时间&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + CommonUtils.formatTime(records.get(0).getTime() * 1000) + "</font>"));
            tv_chengji.setText(Html.fromHtml("考试成绩&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + (records.get(0).getPoint()) + "分</font>"));
            tv_didian.setText(Html.fromHtml("考试地点&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + (AppInfoUtils.getAppName(mContext)) + "App</font>"));
            tv_shijian.setText(Html.fromHtml("考试时间&nbsp&nbsp&nbsp&nbsp" + "<font color='#333333'>" + (records.get(0).getCreatetime()) + "</font>"));
            // Reuses the title text set above, so the invitation line always names the same title
            // as the certificate.
            tv_desc.setText(Html.fromHtml("我是" + userName + "，在" + AppInfoUtils.getAppName(mContext) + "App中，\n" +
                    "获得“<font color='#333444'><big>" + tv_mingcheng.getText().toString() + "</big></font>”称号，\n" +
                    "邀您一起来答题，试试看您是什么等级！"));
            // The registration link holds the app flavor, the user id and the course id. It is
            // drawn as a 200 by 200 QR code.
            String registerUrl = "http://passport.training.example/series_register.aspx?regFriend=" + AppConfig.APP_FLAVOR + "&Code=" +
                    AppConfig.userId + "&course_id=" + AppConfig.courseId;
            tv_download_img.setImageBitmap(QrCodeUtils.createQrCode(registerUrl, 200, 200));

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // setContentView runs only after show(), so the capture waits 500 ms to let
                    // the content be laid out.
                    handler.sendEmptyMessageDelayed(MSG_DIALOG_SHOWN, 500);
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog starts the timestamp request, and its reply triggers the
                    // share request in MSG_TIMESTAMP. SORT_MODE is also set to 1.
                    requestUrl("https://app.training.example/timestamp.aspx", MSG_TIMESTAMP, handler, AnswerResultActivity.this);
                    AppConfig.SORT_MODE = 1;
                }
            });

            dialog.show();
            // The inflated view is set as the window content after show(), replacing the builder's
            // default content.
            dialog.getWindow().setContentView(shareView);
        }
    }

    public void showSharePrompt() {
        // The prompt is part of this activity's layout inside topView, not a separate dialog.
        topView.setVisibility(View.VISIBLE);
        TextView tv_share_titile = (TextView) findViewById(R.id.tv_share_titile);
        TextView tv_sharetips = (TextView) findViewById(R.id.tv_sharetips);
        if (score < 60) {
            tv_share_titile.setText("PLC小白");
            tv_sharetips.setText("考试获得分\n即可获得");
            resultText.setText("您的答题成绩为" + score + "分获得“PLC小白”称号\n勇气可嘉，请再接再厉！");
        } else if (score < 90) {
            tv_share_titile.setText("PLC大师");
            tv_sharetips.setText("考试获得60分以上\n即可获得");
        } else {
            tv_share_titile.setText("PLC大神");
            tv_sharetips.setText("考试获得90分以上\n即可获得");
        }

        // The button hides the prompt and opens the share dialog. That dialog may only fetch
        // records if none have loaded yet.
        findViewById(R.id.ll_wechar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topView.setVisibility(View.GONE);
                showShareDialog();
            }
        });

        findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将控件转换为Bitmap
     *
     * @return Bitmap
     */
    public Bitmap convertViewToBitmap(View view) {
        //重新测量
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        //重新布局
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //设置缓存
        view.setDrawingCacheEnabled(true);
        // Builds the drawing cache from a measure with no size limits and a layout at the origin.
        // The returned bitmap is the view's own cache.
        view.buildDrawingCache();
        //获取缓存
        return view.getDrawingCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed messages, such as the 1.5 s progress event and the 0.5 s capture
        // event, so none run after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard ignores any position that has no entry in courses.
        if (position < courses.size()) {
            FreeCourseBean.ListBean listBean = courses.get(position);
            //打开课程
            Intent urlIntent = new Intent(this, WebViewActivity.class);
            urlIntent.putExtra(AppConfig.MEMBER_LEVEL_KEY, listBean.getClass_name());
            // The course id goes into the detail URL, and the course name is passed under
            // MEMBER_LEVEL_KEY.
            urlIntent.putExtra(AppConfig.WEB_URL_KEY, "http://m.training.example/courseDetail.aspx?courseid=" + listBean.getId());
            startActivity(urlIntent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}

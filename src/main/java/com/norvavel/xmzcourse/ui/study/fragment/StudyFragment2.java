/*
 * Drives a study dashboard screen: a greeting and avatar, a seven-day study-time line chart with
 * three totals, a course section that switches between a trial view and a progress view, a bottom
 * banner for the last lesson, and a paged list of manuals that can be downloaded or collected.
 * Each request method builds a parameter map and hands it to the presenter, and the answer comes
 * back through the matching return callback, which updates the views. Some callbacks also set
 * static AppConfig fields that the click handler reads later. Visibility changes, pull-to-refresh
 * and EventBus messages re-run the requests, and the list tracks its next page in a page counter
 * that only a successful response advances.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.FragStudyAdapter;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.contract2.StudyRecordContract;
import com.norvavel.xmzcourse.mvp.presenter.study.FragStudyPresenter;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyStudyHistoryActivity;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.imageloader.glide.BorderCircleTransform;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.LogUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment2 extends BaseMvpLazyFragment<FragStudyPresenter> implements StudyRecordContract.StudyRecordView, View.OnClickListener {

    /**
     * The base lazy fragment calls these hooks; the presenter made here is the object that every
     * request method below reaches through the presenter field.
     */
    @Override
    protected FragStudyPresenter createPresenter(){
        return new FragStudyPresenter();
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study2;
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder builder) {
    }

    @Override
    protected void setupTitleBar(View titleBar) {

    }


    private SwipeRefreshLayout refreshLayout;
    public FragStudyAdapter adapter;
    private RecyclerView recyclerView;
    private Button continueButton;

    private ProgressBar progressBar;
    private LineChart chart;
    private TextView chartTip;
    private LinearLayout chartContent;
    private TextView usernameText;
    private TextView greetingText;
    private ImageView userImage;
    private TextView todayStudyTimeText,continuedDaysText,
            totalStudyTimeText,progressText,courseText;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private View continueLayout;
    private ConstraintLayout trialLayout;
    private ConstraintLayout bottomDialogLayout;
    private Button courseButton;
    private ImageView bottomDialogClose;

    private int page = 1; // 列表分页页码

    private int defaultSeriesId = 1510;
    /**
     * Holds the user id last read from ConfigPreferences. Each request method and the collect
     * action overwrite it before use, and onClick only reads the stored value, so its login checks
     * see whatever the latest request found. While it is empty, those taps open the login screen.
     */
    private String uid;

    private boolean bottomDialogShown = true; //底部弹窗显示

    /**
     * The first lazy load fetches only the manual list; the user, summary and state requests come
     * from onVisibilityChanged.
     */
    @Override
    protected void loadData() {
        reloadFirstPage(true);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        // Every time the fragment becomes visible, the three header requests run again, passing
        // false for autoHide, whereas pull-to-refresh passes true.
        if (isVisible) {
            requestUserInfo(false);
            requestStudySummary(false);
            requestStudyState(false);
        }
    }

    @Override
    protected void initViews(View view) {
        // Only binds views and sets up the adapter; click listeners are attached later in
        // initListeners, so these fields must be bound first.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_frag_study);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_frag_study);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FragStudyAdapter();
        recyclerView.setAdapter(adapter);

        continueButton = (Button) view.findViewById(R.id.btn_frag_study_jixu);
        progressBar = (ProgressBar) view.findViewById(R.id.frag_study_progress);
        chart = (LineChart) view.findViewById(R.id.lineChart_study);
        chart.setNoDataText("当前没有数据，请刷新重试");
        chartTip = (TextView) view.findViewById(R.id.tv_study_chart_tip);
        chartContent = (LinearLayout) view.findViewById(R.id.ll_study_chart_content);
        usernameText = (TextView) view.findViewById(R.id.tv_study_username);
        greetingText = (TextView) view.findViewById(R.id.tv_study_user_tishi);
        userImage = (ImageView) view.findViewById(R.id.iv_study_user_img);
        todayStudyTimeText = (TextView) view.findViewById(R.id.tv_study_chart_time1_do);
        continuedDaysText = (TextView) view.findViewById(R.id.tv_study_chart_time2_do);
        totalStudyTimeText = (TextView) view.findViewById(R.id.tv_study_chart_time3_do);
        bottomDialogClose = (ImageView) view.findViewById(R.id.iv_bottom_dialog_close);
        bottomDialogLayout = (ConstraintLayout) view.findViewById(R.id.cly_frag_studey_bottom_dialog);
        courseButton =  (Button) view.findViewById(R.id.btn_bottom_dialog_course);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.cdl_frag_study);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar_frag_study);
        continueLayout = view.findViewById(R.id.cly_study_jixu);
        // Until returnStudyRecordDetail reports the course state, the screen starts in trial mode:
        // the progress block is hidden and the trial block is shown.
        continueLayout.setVisibility(View.GONE);

        trialLayout = (ConstraintLayout) view.findViewById(R.id.cly_study_shikan);
        trialLayout.setVisibility(View.VISIBLE);
        progressText = (TextView) view.findViewById(R.id.tv_frag_study_progress);
        courseText = (TextView) view.findViewById(R.id.tv_bottom_dialog_course);

        // The empty view doubles as a retry button: tapping it reloads the list from page one.
        adapter.setEmptyView(LayoutInflater.from(context)
                .inflate(R.layout.layout_data_empty, recyclerView, false));
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage(true);
            }
        });
    }


    /**
     * Called from initListeners. It wires list paging, pull-to-refresh and the two clickable
     * children of each manual row.
     */
    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadMore requests the current page number, which appendManualList has already
                // advanced past the pages loaded so far.
                loadMore(true);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh re-fetches the header data and the list together; hideLoading and
                // returnManual stop the spinner.
                requestUserInfo(true);
                requestStudySummary(true);
                requestStudyState(true);
                //请求列表数据
                reloadFirstPage(true);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are cast to ManualBean.DataBean, so this adapter's data must hold only
                // manual items.
                switch (view.getId()) {
                    case R.id.item_ll_studey_file:
                        ManualBean.DataBean manual = (ManualBean.DataBean) adapter.getData().get(position);
                        // Tapping a file row asks for confirmation in a dialog; the two buttons
                        // send different combinations of counter updates.
                        new CommonSystemDialogFragment.Builder()
                                .setFirstTitle("下载提示")
                                .setSecondTitle("是否打开浏览器下载" + manual.getName())
                                .setLeftText("取消")
                                .setRightText("确定")
                                .setCancelable(true)
                                .setListener(new FragmentClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogFragment fragment, Object data) {
                                        // This button only dismisses the dialog and sends the
                                        // click-count update.
                                        fragment.dismiss();
                                        LinkedHashMap<String, Object> clickMap = new LinkedHashMap<String, Object>();//put参数
                                        clickMap.put("id", manual.getId());
                                        clickMap.put("func", "UpdateClickNum");
                                        presenter.updateClickManual(clickMap);
                                    }

                                    @Override
                                    public void onNegativeClick(DialogFragment fragment, Object data) {
                                        // This button sends the click-count update, opens the
                                        // manual's PDF link in an external viewer via ACTION_VIEW,
                                        // then sends a separate download-count update and logs a
                                        // statistics event.
                                        fragment.dismiss();

                                        LinkedHashMap<String, Object> clickMap = new LinkedHashMap<String, Object>();//put参数
                                        clickMap.put("id", manual.getId());
                                        clickMap.put("func", "UpdateClickNum");
                                        presenter.updateClickManual(clickMap);

                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(manual.getFilepdf()));
                                        startActivity(intent);

                                        LinkedHashMap<String, Object> downloadMap = new LinkedHashMap<String, Object>();//put参数
                                        downloadMap.put("id", manual.getId());
                                        downloadMap.put("func", "UpdateDownloadNum");
                                        presenter.updateClickManual(downloadMap);

                                        StatService.onEvent(getActivity(), "example", "案例下载事件", 1);
                                    }
                                }).show(getFragmentManager(), "download_frag_pdf");


                        break;
                    case R.id.tv_item_manual_shoucang:
                        ManualBean.DataBean manualToCollect = (ManualBean.DataBean) adapter.getData().get(position);

                        // Collecting needs a logged-in user; with no stored id the tap does
                        // nothing, with no message shown.
                        uid = ConfigPreferences.getUserId();
                        if (!TextUtils.isEmpty(uid)) {
                            LinkedHashMap<String, Object> collectMap = new LinkedHashMap<String, Object>();//put参数
                            collectMap.put("uid", uid);
                            collectMap.put("id", manualToCollect.getId());
                            collectMap.put("object_type", "3");
                            collectMap.put("title", manualToCollect.getName());
                            presenter.updateCollectManual(collectMap);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initEvents() {
        // Shows the cached name written by returnUserInfoAll, or "未登录" when nothing is stored yet.
        String username = ConfigPreferences.getInstance(context).getString("jc_user_name");
        usernameText.setText(username == null || "".equals(username) ? "未登录" : username);

        GregorianCalendar ca = new GregorianCalendar();
        // AM_PM is 0 before noon and 1 after, so a 14:00 launch shows the afternoon greeting.
        int am = ca.get(ca.AM_PM);
        greetingText.setText(am == 0 ? "Hi，上午好" : "Hi，下午好");

        LogUtils.debug("----当前调用了initdata()");
    }

    // 请求用户信息
    public void requestUserInfo(boolean autoHide) {
        // Skipped when no user id is stored, so logged-out users keep the default header.
        uid = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();//put参数
            map.put("uid", uid);
            // The answer to the user info request arrives in
            // returnUserInfoAll.
            presenter.loadUserInfoAll(map, true, autoHide);
        }
    }

    // 请求近7天学习时长及总学时
    public void requestStudySummary(boolean autoHide) {
        uid = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();//put参数
            map.put("uid", uid);
            // The number of chart points comes from the length of the day list in the response,
            // not from this value.
            map.put("days", "7");
            map.put("course_id", AppConfig.courseId);
            map.put("func", "daysAndTotal");
            // The summary for course AppConfig.courseId over 7 days arrives in
            // returnEveryDayStudyTime, which draws the chart.
            presenter.loadEveryDayStudyTime(map, true, autoHide);
        }
    }

    // 请求课程学习状态
    public void requestStudyState(boolean autoHide) {
        // Like the other header requests, this is sent only for a logged-in user; its response
        // decides trial versus progress mode.
        uid = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();//put参数
            map.put("uid", uid);
            map.put("course_id", AppConfig.courseId);
            map.put("dataType", "course");
            map.put("studyState", "-1");

            // Asks for the study state of course AppConfig.courseId with studyState -1.
            presenter.loadStudyRecordDetail(map, true, autoHide);
        }

    }

    @Override
    public void onClick(View v) {
        // All four course entry points share one path: logged-out users go to login, and logged-in
        // users open the player.
        switch (v.getId()) {
            case R.id.btn_frag_study_jixu:
            case R.id.btn_bottom_dialog_course:
            case R.id.cly_study_jixu:
            case R.id.cly_study_shikan:
                if (TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    Intent intent = new Intent(context, CoursePlayerActivity.class);
                    // isFirstLaunch is set by returnStudyRecordDetail (true when auth is 1), so
                    // this extra reflects the most recent state response.
                    if (AppConfig.isFirstLaunch) {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, true);
                    } else {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, false);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.iv_bottom_dialog_close:
                // Clearing the flag keeps later state responses from showing the banner again
                // while this fragment instance lives.
                bottomDialogLayout.setVisibility(View.GONE);
                bottomDialogShown = false;
                break;
            case R.id.ll_study_chart_content:
            case R.id.tv_study_chart_tip:
                // 查看学习记录
                if (TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyStudyHistoryActivity.class));
                }
                break;
            case R.id.tv_study_username:
                // Tapping the name does nothing once the user is logged in.
                if (TextUtils.isEmpty(uid)) {
                    startActivity(new Intent(context, QuickLoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int resultSeriesId = defaultSeriesId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(StringHolder param) {
        // Text "0" or "1" re-fetches all three header blocks, "2" skips the user info, and any
        // other text or a null holder is ignored. Delivery is on the main thread, so views can be
        // touched directly.
        if (null != param && ("0".equals(param.getText()) || "1".equals(param.getText()))) {
            requestUserInfo(false);
            requestStudySummary(false);
            requestStudyState(false);
        } else if (null != param && "2".equals(param.getText())) {
            requestStudySummary(false);
            requestStudyState(false);
        }
    }

    // 从第一页重新加载列表
    public void reloadFirstPage(boolean autoHide) {
        // Resetting page to 1 is what makes returnManual treat the next response as a refresh.
        page = 1;
        // Load-more stays off while the first page is in flight, so the footer cannot request page
        // 1 twice; returnManual turns it back on.
        adapter.setEnableLoadMore(false);
        loadManualPage(autoHide);
    }

    public void loadManualPage(boolean autoHide) {
        // Unlike the header requests, this is sent even with no user id, so logged-out users still
        // get the list.
        uid = ConfigPreferences.getUserId();
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();//put参数
        map.put("uid", uid);
        map.put("series_id", AppConfig.SORT_MODE);
        map.put("page", page);
        // The page size of 15 must match the size < 15 end-of-list test in appendManualList, or
        // paging would stop early or never end.
        map.put("pageSize", 15);
        // The manual list request is answered in returnManual.
        presenter.loadManual(map, true, autoHide);
    }

    @Override
    public void returnUserInfoAll(UserInfoAllBean mBean) {
        // Fields are stored and the header is updated only on error code 0; otherwise the response
        // is dropped without a message.
        if (mBean.getError() == 0 || "0".equals("" + mBean.getError())) {

            ConfigPreferences.getInstance(context).putString("Membership_Grade", mBean.getGrade());

            String username = mBean.getUsername();
            String nickname = mBean.getNickname();
            String img = mBean.getImg();

            ConfigPreferences.getInstance(context).putString("jc_user_name", username);
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.nickname, nickname);
            // The display name prefers username and then nickname: username "" with nickname "Lee"
            // stores "Lee", and both empty stores "".
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userSelectName
                    , TextUtils.isEmpty(username) ? (TextUtils.isEmpty(nickname) ? "" : nickname) : username);
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userIcon, mBean.getImg());

            // The on-screen name is the raw username, even when the stored display name fell back
            // to the nickname.
            usernameText.setText(mBean.getUsername());
            // An empty or absent image path falls back to a server avatar URL built from the app
            // version.
            String userIconPath = TextUtils.isEmpty(img) ? "http://www.course-site.example/user/uimg.aspx?lid=" + AppConfig.userId : img;
            // Loads the avatar as a circle with a white 4-pixel border, caching all disk variants
            // and using the same drawable while loading and on failure.
            Glide.with(context).load(userIconPath)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_user_img_stroke)
                            .error(R.drawable.ic_user_img_stroke)
                            .transform(new BorderCircleTransform(4.0f, Color.parseColor("#ffffff"))))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(userImage);
        }
    }

    @Override
    public void returnEveryDayStudyTime(EveryDayStudyTimeBean mBean) {
        // Both lists stay index-aligned: the value and the label for day i share index i, which
        // the chart formatter relies on.
        List<Integer> xValueList = new ArrayList<>();
        List<String> xNameList = new ArrayList<>();
        if (mBean.getErrcode() == 0) {
            for (int i = 0; i < mBean.getData().getDaysList().size(); i++) {
                xValueList.add(mBean.getData().getDaysList().get(i).getLength());
                xNameList.add(mBean.getData().getDaysList().get(i).getDate());
            }
            // The three totals are shown as plain numbers, with no unit added.
            todayStudyTimeText.setText(mBean.getData().getTodayStudyTime() + "");
            continuedDaysText.setText(mBean.getData().getContinuedDays() + "");
            totalStudyTimeText.setText(mBean.getData().getTotalStudyTime() + "");
        } else {
            // On an error code the chart is still drawn, with one zero point per day in the list
            // and empty labels that the axis formatter turns into computed dates.
            showMsg(mBean.getErrmsg());
            for (int i = 0; i < mBean.getData().getDaysList().size(); i++) {
                xValueList.add(0);
                xNameList.add("");
            }
        }
        drawChart(xValueList, xNameList);
    }

    @Override
    public void returnStudyRecordDetail(HomeStudyRecordBean mBean) {
        // Both auth branches update the shared AppConfig fields and the banner; a failed response
        // only shows its message and leaves the current mode.
        if (mBean.getErrcode() == 0 && mBean.getData() != null) {
            String nameStr = ("" + mBean.getData().getLessonName()).trim();// 课程的名字
            int auth = mBean.getData().getAuth();
            // auth 1 switches to progress mode with a "继续学习" button; any other value switches to
            // trial mode with "试看课程".
            if ((1 == auth)) {
                AppConfig.isFirstLaunch = true;
                trialLayout.setVisibility(View.GONE);
                continueLayout.setVisibility(View.VISIBLE);
                // 已学习课时/总数
                progressBar.setMax(mBean.getData().getLessonNum());
                progressBar.setProgress((int) mBean.getData().getRate());
                StringBuffer buffer = new StringBuffer();
                buffer.append("已学习").append(mBean.getData().getSeeNum()).append("/").append(mBean.getData().getLessonNum()).append("课时");
                progressText.setText(buffer.toString());
                continueButton.setText("继续学习");
            } else {
                AppConfig.isFirstLaunch = false;
                trialLayout.setVisibility(View.VISIBLE);
                continueLayout.setVisibility(View.GONE);
                continueButton.setText("试看课程");
            }
            // 设置底部弹窗
            AppConfig.lastLessonId = mBean.getData().getLastLessonId();
            AppConfig.clickedLessonId = 0;
            AppConfig.courseImage = mBean.getData().getCourseimg();
            courseText.setText(nameStr);
            // The banner follows the lesson name only while the user has not closed it, and it
            // stays hidden when the trimmed name is empty.
            if (bottomDialogShown) bottomDialogLayout.setVisibility(TextUtils.isEmpty(nameStr) ? View.GONE : View.VISIBLE);
        } else {
            showMsg(mBean.getErrmsg());
        }
    }


    public void loadMore(boolean autoHide) {
        // Same request as a reload but without resetting page, so it fetches the next page.
        loadManualPage(autoHide);
    }


    /**
     * 折线图
     *
     * @param xValueList x轴数据
     * @param xNameList  x轴名称
     */
    private void drawChart(List<Integer> xValueList, List<String> xNameList) {
        // Rebuilds the whole chart on each call from two index-aligned lists; both lists must have
        // the same length.
        chart.setDrawBorders(false); // 是否在折线图上添加边框
        chart.setDragEnabled(false); // 是否可以拖动
        chart.setScaleEnabled(false); // 是否可以缩放
        ArrayList<Entry> entries = new ArrayList<>();  //所有坐标点
        for (int i = 0; i < xValueList.size(); i++) {
            // The x value is the list index (0, 1, 2 …), not a date, and the formatter maps each
            // index back to its label.
            entries.add(new Entry(i, xValueList.get(i)));
        }
        //一个LineDataSet就是一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "YYY");
        lineDataSet.setLineWidth(1.5f);// 设置线的宽度
        lineDataSet.setDrawCircles(false);// 设置线圆形控制点
        lineDataSet.setCircleRadius(3.0f);//控制点的半径大小
        lineDataSet.setColor(context.getResources().getColor(R.color.color_frag_study_line3));   //两个控制点之间线的颜色
        lineDataSet.setCircleColor(context.getResources().getColor(R.color.color_frag_study_line3));   //控制点颜色
        lineDataSet.setCircleHoleColor(Color.parseColor("#ffffff"));    //控制点之间的颜色
        lineDataSet.setCircleHoleRadius(1.5f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);//设置为贝塞尔曲线
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.shape_chart_filled_bg));
        LineData data = new LineData(lineDataSet);

        chart.setNoDataText("暂无数据");
        data.setDrawValues(false);//去掉所有数值显示
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisLineColor(Color.parseColor("#00000000"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //标签位置
        xAxis.setGranularity(1f);  //控制标签间隔
        // One label per point; with force set to false the library may still round the label
        // positions.
        xAxis.setLabelCount(xValueList.size(), false);  //控制标签个数
        xAxis.setDrawGridLines(false);   //设置横向竖线
        xAxis.setGridColor(Color.parseColor("#66FFFFFF"));
        xAxis.setGridLineWidth(0.4f);
        xAxis.setTextColor(Color.parseColor("#909399"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {   //设置标签
                // For an empty label the date is counted back from today: with 7 points, index 6
                // gives today, index 0 gives six days ago, and each is printed as month.day (for
                // example "3.05").
                if (xNameList.get((int) v).isEmpty()) {
                    // 无日期时按距今天数推算
                    long currentTime = System.currentTimeMillis() - ((xValueList.size() - 1) - (int) v) * 24L * 60L * 60L * 1000L;
                    return DateFormat.format("M.dd", currentTime).toString();
                } else {
                    return xNameList.get((int) v);
                }
            }
        });

        YAxis leftYAxis = chart.getAxisLeft();
        // Both y axes are disabled, so only the line, its fill and the date labels are drawn.
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setEnabled(false);
        leftYAxis.setDrawGridLines(false);  //设置横向竖线
        leftYAxis.setGranularity(1f);  //控制标签间隔
        chart.getLegend().setEnabled(false);//去掉位置说明文字
        Description description = new Description();
        description.setEnabled(false);//去掉描述
        chart.setDescription(description);
        chart.setData(data);     //控制折线图
        chart.invalidate();
    }

    private void appendManualList(boolean success, List<ManualBean.DataBean> list) {
        // Called only for successful responses. page advances even for a short or empty page, so a
        // later load-more asks for the next page number.
        page++;
        int size = list == null ? 0 : list.size();
        // The first argument is the refresh flag from returnManual: a refresh replaces the data,
        // possibly with null, while later pages are appended only when they hold items.
        if (success) {
            adapter.setNewData(list);
        } else if (size > 0) {
            adapter.addData(list);
        }
        // A page with fewer than 15 items ends paging (for example, 7 items on page 2 ends it
        // after page 2); a full page of 15 allows another load.
        if (size < 15) {
            adapter.loadMoreEnd(success);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initListeners() {
        // setListeners must run after initViews, since it uses the adapter and refresh layout
        // created there.
        setListeners();
        continueButton.setOnClickListener(this);
        chartTip.setOnClickListener(this);
        chartContent.setOnClickListener(this);
        continueLayout.setOnClickListener(this);
        trialLayout.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        bottomDialogClose.setOnClickListener(this);
        courseButton.setOnClickListener(this);
        bottomDialogLayout.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses,
                // so pull-to-refresh is allowed only at offset 0 and is blocked once the bar
                // scrolls at all.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);  //未完全折叠，允许下拉刷新
                } else {
                    refreshLayout.setEnabled(false); //完全折叠，不允许下拉刷新
                }
            }
        });


    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Every loading-end signal from the base class also stops the pull spinner, covering
        // requests whose callbacks do not stop it.
        refreshLayout.setRefreshing(false);
    }

    // 列表数据返回
    @Override public void returnManual(ManualBean bean) {
        // Whether this response is a refresh is inferred from page, which only reloadFirstPage
        // resets to 1 and appendManualList advances.
        boolean isRefresh = page == 1;
        if (bean.getErrcode() == 0) {
            appendManualList(isRefresh, bean.getData());
            // Re-enables the paging turned off by reloadFirstPage, after appendManualList has set
            // the footer state.
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            showMsg(bean.getErrmsg());
            if (isRefresh) { // 刷新模式
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            } else {
                // On a failed next page, page is not advanced, so the retry asks for the same page
                // again.
                adapter.loadMoreFail();
            }
        }
    }

    // 更新点击数结果
    @Override
    public void returnUpdateClickManual(DoSuccesBean bean) {
        // A failed counter update is neither shown nor retried.
        if (bean.getErrcode() == 0) {
            LogUtils.info("-----returnUpdateClickManual:", "ok");
        }
    }

    // 收藏结果
    @Override
    public void returnUpdateCollectManual(DoSuccesBean bean) {
        if (bean.getErrcode() == 0) {
            // The data field is read as a number: 1 means the item is now collected, and any other
            // value is reported as uncollected.
            float data = Float.parseFloat("" + bean.getData());
            showMsg(data == 1 ? "收藏成功" : "取消收藏");
        } else {
            showMsg("操作失败");
        }
    }
}

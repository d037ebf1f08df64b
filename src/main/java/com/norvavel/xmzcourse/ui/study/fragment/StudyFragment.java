/*
 * Drives the home study screen: through FragStudyPresenter it requests the user profile, a
 * seven-day study-time summary, the current course progress and a paged list of study manuals, and
 * it renders each reply in the matching return callback. Requests are keyed by the user id read
 * from ConfigPreferences and are sent on swipe-refresh, when the fragment becomes visible, and on
 * EventBus StringHolder posts. The progress reply switches between a continue-study panel and a
 * preview panel and writes AppConfig fields that the play buttons read later. The manual list
 * loads fifteen items per page, and pageIndex is shared between each request and its reply.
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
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
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 首页学习
 */
public class StudyFragment extends BaseMvpLazyFragment implements View.OnClickListener, StudyRecordContract.StudyRecordView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in initViews, so setListeners and every loader that touches the adapter must run
     * after initViews.
     */
    public FragStudyAdapter studyAdapter;

    private Button btnContinue, btnPreview;
    private Button btnBottomDialogCourse;
    private ProgressBar progressBar;

    private TextView tvUsername, tvUserTip, tvStudyProgress, tvBottomDialogCourse;
    private ImageView ivUserImg, ivBottomDialogClose;

    /**
     * Cached copy of the stored user id, refreshed by each loader; onClick reads this cached value
     * rather than re-reading preferences, so it reflects the most recent loader call.
     */
    private String userId;

    private TextView tvTodayStudyTime, tvContinuedDays, tvTotalStudyTime;   //今日学习时长，连续天数，累计时长
    private LineChart studyChart;   //统计图
    private TextView chartTip;
    private LinearLayout llChartContent;
    /**
     * One-based number of the next manual page to request; it is reset by refreshManualList and
     * advanced only in appendManualList, which runs only after a successful reply.
     */
    private int pageIndex = 1;

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private ConstraintLayout bottomDialogLayout;
    private View clyContinue;
    private ConstraintLayout clyPreview;    //试看的

    private int requestCodeBase = 1510;
    /**
     * Cleared when the user closes the bottom bar, after which returnStudyRecordDetail no longer
     * makes the bar visible again during this fragment's lifetime.
     */
    private boolean showBottomDialog = true;

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the swipe spinner whenever the base class hides its loading state, so a request
        // that ends in an error does not leave the spinner running.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View mainView) {
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.srl_frag_study);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        recyclerView = (RecyclerView) mainView.findViewById(R.id.rlv_frag_study);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        studyAdapter = new FragStudyAdapter();
        recyclerView.setAdapter(studyAdapter);

        btnContinue = (Button) mainView.findViewById(R.id.btn_frag_study_jixu);
        btnPreview = (Button) mainView.findViewById(R.id.btn_frag_study_shikan);
        progressBar = (ProgressBar) mainView.findViewById(R.id.frag_study_progress);
        studyChart = (LineChart) mainView.findViewById(R.id.lineChart_study);
        studyChart.setNoDataText("当前没有数据，请刷新重试");
        chartTip = (TextView) mainView.findViewById(R.id.tv_study_chart_tip);
        llChartContent = (LinearLayout) mainView.findViewById(R.id.ll_study_chart_content);
        tvUsername = (TextView) mainView.findViewById(R.id.tv_study_username);
        tvUserTip = (TextView) mainView.findViewById(R.id.tv_study_user_tishi);
        ivUserImg = (ImageView) mainView.findViewById(R.id.iv_study_user_img);
        tvTodayStudyTime = (TextView) mainView.findViewById(R.id.tv_study_chart_time1_do);
        tvContinuedDays = (TextView) mainView.findViewById(R.id.tv_study_chart_time2_do);
        tvTotalStudyTime = (TextView) mainView.findViewById(R.id.tv_study_chart_time3_do);

        ivBottomDialogClose = (ImageView) mainView.findViewById(R.id.iv_bottom_dialog_close);
        bottomDialogLayout = (ConstraintLayout) mainView.findViewById(R.id.cly_frag_studey_bottom_dialog);
        btnBottomDialogCourse = (Button) mainView.findViewById(R.id.btn_bottom_dialog_course);
        coordinatorLayout = (CoordinatorLayout) mainView.findViewById(R.id.cdl_frag_study);
        appBarLayout = (AppBarLayout) mainView.findViewById(R.id.appbar_frag_study);

        //默认显示试看，根据学习购买情况设置显示
        clyContinue = mainView.findViewById(R.id.cly_study_jixu);
        clyContinue.setVisibility(View.GONE);
        clyPreview = (ConstraintLayout) mainView.findViewById(R.id.cly_study_shikan);
        clyPreview.setVisibility(View.VISIBLE);

        tvStudyProgress = (TextView) mainView.findViewById(R.id.tv_frag_study_progress);
        tvBottomDialogCourse = (TextView) mainView.findViewById(R.id.tv_bottom_dialog_course);

        // The empty view doubles as a retry button: tapping it reloads page one of the manual
        // list.
        studyAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));
        studyAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshManualList(true);
            }
        });
    }

    private void setListeners() {
        // Load-more requests reuse the current pageIndex, so a page that failed is requested again
        // with the same page number.
        studyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreManual(true);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads all four data sources, with true passed as the visibility flag,
                // unlike the visibility and EventBus paths, which pass false.
                loadUserInfo(true);
                loadDaysAndTotal(true);
                loadCourseProgress(true);//加载购买学习情况,是否是这个页面展示课程或者试看课程
                refreshManualList(true);
            }
        });
        studyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_ll_studey_file:
                        // The item is fetched from the adapter data at the clicked position, so it
                        // must be read before the list changes under a refresh.
                        final ManualBean.DataBean manual = (ManualBean.DataBean) adapter.getData().get(position);
                        new CommonSystemDialogFragment.Builder()
                                .setFirstTitle("下载提示")
                                .setSecondTitle("是否打开浏览器下载" + manual.getName())
                                .setLeftText("取消").setRightText("确定")
                                .setCancelable(true)
                                .setListener(new FragmentClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogFragment dialog, Object params) {
                                        dialog.dismiss();
                                        //学习资料点击一次，次数加一
                                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                        map.put("id", manual.getId());
                                        map.put("func", "UpdateClickNum");
                                        ((FragStudyPresenter) presenter).updateClickManual(map);
                                    }

                                    @Override
                                    public void onNegativeClick(DialogFragment dialog, Object params) {
                                        dialog.dismiss();
                                        //学习资料点击一次，次数加一
                                        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                                        map.put("id", manual.getId());
                                        map.put("func", "UpdateClickNum");
                                        ((FragStudyPresenter) presenter).updateClickManual(map);
                                        //跳转到文件链接，使用默认浏览器下载
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(manual.getFilepdf()));
                                        startActivity(intent);

                                        //学习资料下载一次，次数加一
                                        map = new LinkedHashMap<>();
                                        map.put("id", manual.getId());
                                        map.put("func", "UpdateDownloadNum");
                                        ((FragStudyPresenter) presenter).updateClickManual(map);
                                        StatService.onEvent(getActivity(), "example", "案例下载事件", 1);
                                    }
                                }).show(getFragmentManager(), "download_frag_pdf");
                        break;
                    case R.id.tv_item_manual_shoucang:
                        final ManualBean.DataBean manualShoucang = (ManualBean.DataBean) adapter.getData().get(position);
                        // Favouriting needs a stored user id; with none, the tap does nothing and
                        // shows no message.
                        userId = ConfigPreferences.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            LinkedHashMap<String, Object> collectMap = new LinkedHashMap<>();
                            collectMap.put("uid", userId);
                            collectMap.put("id", manualShoucang.getId());
                            collectMap.put("object_type", "3");
                            collectMap.put("title", manualShoucang.getName());
                            ((FragStudyPresenter) presenter).updateCollectManual(collectMap);
                        }
                        break;
                    default:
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
        //这里获取用户名和时间
        String userName = ConfigPreferences.getInstance(context).getString("jc_user_name");
        // Shows the cached user name immediately, before returnUserInfoAll arrives; a null or
        // empty name shows the not-logged-in text.
        tvUsername.setText(userName == null || "".equals(userName) ? "未登录" : userName);
        //获取时间是上午，下午
        GregorianCalendar gc = new GregorianCalendar();
        // AM_PM is 0 before noon and 1 after, so any time from noon onward gets the afternoon
        // greeting.
        int dayTime = gc.get(GregorianCalendar.AM_PM);
        tvUserTip.setText(dayTime == 0 ? "Hi，上午好" : "Hi，下午好");
        LogUtils.debug("----当前调用了initdata()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode - requestCodeBase == 1) {
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(StringHolder stringHolder) {
        // Texts 0 and 1 reload the profile, the statistics and the progress; text 2 reloads only
        // the statistics and the progress; any other text or a null holder does nothing.
        if (stringHolder != null
                && ("0".equals(stringHolder.getText())
                || "1".equals(stringHolder.getText()))) {
            loadUserInfo(false);
            loadDaysAndTotal(false);
            loadCourseProgress(false);
        } else if (stringHolder != null && "2".equals(stringHolder.getText())) {
            loadDaysAndTotal(false);
            loadCourseProgress(false);
        }
    }

    /**
     * 获取用户头像信息
     *
     * @param isVisibleToUser
     */
    public void loadUserInfo(boolean isVisibleToUser) {
        // Skipped entirely when no user id is stored, so a logged-out user keeps the cached name
        // and the default avatar.
        userId = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("uid", userId);
            ((FragStudyPresenter) presenter).loadUserInfoAll(map, true, isVisibleToUser);
        }
    }

    /**
     * 加载最近7天的学习时长、连续天数和累计时长，方法:daysAndTotal
     */
    public void loadDaysAndTotal(boolean isVisibleToUser) {
        userId = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("uid", userId);
            // Requests a seven-day window; returnEveryDayStudyTime plots one chart point per day
            // returned, whatever that count is.
            map.put("days", "7");
            map.put("course_id", AppConfig.courseId);
            map.put("func", "daysAndTotal");
            ((FragStudyPresenter) presenter).loadEveryDayStudyTime(map, true, isVisibleToUser);
        }
    }

    /**
     * 加载首页学习或者试看的课程进度，判断学习的课程
     */
    public void loadCourseProgress(boolean isVisibleToUser) {
        userId = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("uid", userId);
            map.put("course_id", AppConfig.courseId);
            map.put("dataType", "course");
            // The reply drives returnStudyRecordDetail, which picks the continue or preview panel
            // and updates the shared AppConfig lesson fields.
            map.put("studyState", "-1");
            ((FragStudyPresenter) presenter).loadStudyRecordDetail(map, true, isVisibleToUser);
        }
    }

    public void refreshManualList(boolean isVisibleToUser) {
        // Resets paging and disables load-more until returnManual re-enables it, so a
        // scroll-triggered load-more cannot run alongside the page-one request.
        pageIndex = 1;
        studyAdapter.setEnableLoadMore(false);
        requestManualPage(isVisibleToUser);
    }

    /**
     * 获取学习文件资料
     */
    public void requestManualPage(boolean isVisibleToUser) {
        // Unlike the other loaders, this one sends the request even when no user id is stored,
        // putting the empty or null id into the map.
        userId = ConfigPreferences.getUserId();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("uid", userId);
        map.put("series_id", AppConfig.versionFlag);
        map.put("page", pageIndex);
        // The page size must match the 15 used in appendManualList to decide whether more pages
        // remain.
        map.put("pageSize", 15);
        ((FragStudyPresenter) presenter).loadManual(map, true, isVisibleToUser);
    }

    /**
     * Sends the same request as a refresh but keeps pageIndex, so it fetches the page after the
     * last one appended.
     */
    public void loadMoreManual(boolean isVisibleToUser) {
        requestManualPage(isVisibleToUser);
    }

    //展示统计图，list显示日期和学习时长
    private void setupChart(final List<Integer> values, final List<String> labels) {
        // Each call rebuilds the whole chart; labels must have at least as many entries as values,
        // because the x formatter indexes labels by point position.
        studyChart.setDrawBorders(false);
        //不可拖动
        studyChart.setDragEnabled(false);
        //不能缩放
        studyChart.setScaleEnabled(false);

        //设置y轴的数据()
        List<Entry> entries = new ArrayList<>();
        // X is the point's index and Y is its value, so with seven days the points sit at x = 0 to
        // 6 in the order the server returned them.
        for (int i = 0; i < values.size(); i++) {
            //这样设置纵坐标的值
            entries.add(new Entry(i, values.get(i)));
        }

        //一个LineDataSet就是一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "YYY");
        lineDataSet.setLineWidth(1.5f); // line thickness
        //不显示圈圈
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCircleRadius(3f);// 点的大小

        lineDataSet.setColor(context.getResources().getColor(R.color.color_frag_study_line3)); // line color
        lineDataSet.setCircleColor(context.getResources().getColor(R.color.color_frag_study_line3));
        lineDataSet.setCircleHoleColor(Color.parseColor("#ffffff")); // point color
        lineDataSet.setCircleHoleRadius(1.5f);
        //设置为贝塞尔曲线
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawFilled(true); // draw filed
        //这个表示填充颜色
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.shape_chart_filled_bg));
        LineData lineData = new LineData(lineDataSet);

        //数据集为空时显示如下字符串
        studyChart.setNoDataText("暂无数据");
        //是否在点上绘制 (小圆点)值 数据 默认false
        lineData.setDrawValues(false);
        //设置x轴
        XAxis xAxis = studyChart.getXAxis();
        // 设置x轴的颜色为完全透明
        xAxis.setAxisLineColor(Color.parseColor("#00000000"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴数值起始偏移量
        xAxis.setGranularity(1f);
        //x轴label数量
        xAxis.setLabelCount(values.size(), false);
        // 是否显示网格线
        xAxis.setDrawGridLines(false);
        //网格小数点颜色
        xAxis.setGridColor(Color.parseColor("#66FFFFFF"));
        //网格点实线长度
        xAxis.setGridLineWidth(0.4f);
        //字体颜色
        xAxis.setTextColor(Color.parseColor("#909399"));
        // x轴标签：日期为空时按距今天数推算日期
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A server-supplied date is shown as given; an empty one, as produced by the error
                // path, is replaced with a computed date, counting the last point as today.
                int barIndex = (int) value;
                if (labels.get(barIndex).isEmpty()) {
                    // Worked example: with seven values and index 2, the offset is 7 - 1 - 2 = 4
                    // days, so the label shows the date four days ago in M.dd form; the long
                    // literal makes the millisecond product use long arithmetic.
                    long dateTime = System.currentTimeMillis() - (values.size() - 1 - barIndex) * 24 * 60 * 60l * 1000;
                    return DateFormat.format("M.dd", dateTime).toString();
                } else {
                    return labels.get(barIndex);
                }
            }
        });

        //y轴
        YAxis yAxisLeft = studyChart.getAxisLeft();
        YAxis yAxisRights = studyChart.getAxisRight();
        yAxisRights.setEnabled(false);   //不显示右边
        // Both y axes are hidden, so yAxisLeft refers to the left axis object that has just been
        // disabled, and the settings on it do not draw.
        studyChart.getAxisLeft().setEnabled(false);//不显示左边
        //网格线
        yAxisLeft.setDrawGridLines(false);
        yAxisLeft.setGranularity(1f);
        //隐藏上面的label
        studyChart.getLegend().setEnabled(false);
        //不显示描述
        com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
        description.setEnabled(false);
        studyChart.setDescription(description);

        // Replaces any earlier data set, so repeated replies do not stack lines.
        studyChart.setData(lineData);
        //刷新图表
        studyChart.invalidate();
    }

    private void appendManualList(boolean refresh, List<ManualBean.DataBean> data) {
        // Advanced even when the page is empty, since the page was fetched; the next load-more
        // then asks for the following page.
        pageIndex++;
        int size = data == null ? 0 : data.size();
        // On a refresh the list is replaced, even with null or empty data, which shows the empty
        // view; on a later page only non-empty data is appended.
        if (refresh) {
            studyAdapter.setNewData(data);
        } else {
            if (size > 0) {
                studyAdapter.addData(data);
            }
        }

        //每一页有15 条数据
        if (size < 15) {
            //第一页如果不够一页就不显示没有更多数据布局
            studyAdapter.loadMoreEnd(refresh);
        } else {
            studyAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initListeners() {
        setListeners();
        btnContinue.setOnClickListener(this);
        btnPreview.setOnClickListener(this);

        chartTip.setOnClickListener(this);
        llChartContent.setOnClickListener(this);
        clyContinue.setOnClickListener(this);
        clyPreview.setOnClickListener(this);
        tvUsername.setOnClickListener(this);
        ivBottomDialogClose.setOnClickListener(this);
        btnBottomDialogCourse.setOnClickListener(this);
        bottomDialogLayout.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only from the fully expanded position.
                if (verticalOffset >= 0) {//AppBarLayout完全展开时才允许下拉刷新
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_study_username:
                // Tapping the name opens login only when no user id is cached; a logged-in tap
                // does nothing.
                if (TextUtils.isEmpty(userId)) {
                    //userId为空
                    Intent intent = new Intent(context, QuickLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_study_chart_tip:
            case R.id.ll_study_chart_content:
                if (TextUtils.isEmpty(userId)) {
                    //userId为空
                    Intent intent = new Intent(context, QuickLoginActivity.class);
                    startActivity(intent);
                } else {
                    //跳转到历史学习记录
                    Intent todayHistory = new Intent(context, MyStudyHistoryActivity.class);
                    startActivity(todayHistory);
                }
                break;
            case R.id.cly_study_shikan://试看的布局点击
            case R.id.btn_frag_study_shikan:
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, QuickLoginActivity.class);
                    startActivity(intent);
                } else {
                    //启动播放器
                    Intent intent = new Intent(context, CoursePlayerActivity.class);
                    // isFirstLaunch holds the last auth result written by returnStudyRecordDetail
                    // and tells the player whether the user has a paid course; it keeps its
                    // earlier value until a progress reply has arrived.
                    if (AppConfig.isFirstLaunch) {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, true);
                    } else {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, false);
                    }
                    startActivity(intent);
                }
                break;
            // The bottom-bar button, the continue panel and its button run the same branch as the
            // preview path; both paths differ only in the view that was tapped.
            case R.id.btn_bottom_dialog_course:
            case R.id.cly_study_jixu://继续学习
            case R.id.btn_frag_study_jixu:
                if (TextUtils.isEmpty(userId)) {
                    //userId为空
                    Intent intent = new Intent(context, QuickLoginActivity.class);
                    startActivity(intent);
                } else {
                    //启动播放器
                    Intent intent = new Intent(context, CoursePlayerActivity.class);
                    //状态是已经购买
                    if (AppConfig.isFirstLaunch) {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, true);
                    } else {
                        intent.putExtra(CoursePlayerActivity.Key_IsHavePayClass, false);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.iv_bottom_dialog_close:
                // Hides the bar and records that it was closed, so later progress replies leave it
                // hidden.
                bottomDialogLayout.setVisibility(View.GONE);
                showBottomDialog = false;
                break;
            default:
                break;
        }
    }

    protected FragStudyPresenter newPresenter() {
        return new FragStudyPresenter();
    }


    @Override
    protected void initTitleBar(TitleBarHelper.Builder builder) {

    }

    @Override
    protected void loadData() {
        // The lazy-load hook fetches only the manual list; the profile, statistics and progress
        // requests come from onVisibilityChanged.
        refreshManualList(true);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        // Runs on every transition to visible, so the statistics and the progress are reloaded
        // each time the tab is shown, not only on first load.
        if (visible) {
            loadUserInfo(false);
            //加载七天的学习情况
            loadDaysAndTotal(false);
            //加载前一次学习情况
            loadCourseProgress(false);
        }
    }

    @Override
    public void returnUserInfoAll(UserInfoAllBean bean) {
        // Only a zero error code updates the preferences and the header; other replies are ignored
        // without a message.
        if (bean.getError() == 0 || "0".equals(bean.getError() + "")) {
            //保存会员级别
            ConfigPreferences.getInstance(context).putString("Membership_Grade", bean.getGrade());
            //保存用户名和昵称
            String username = bean.getUsername();
            String nickname = bean.getNickname();
            ConfigPreferences.getInstance(context).putString("jc_user_name", username);
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.nickname, nickname);
            // The display name prefers the username, then the nickname, then an empty string; for
            // example, an empty username with the nickname Amy stores Amy.
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userSelectName, TextUtils.isEmpty(username) ? (TextUtils.isEmpty(nickname) ? "" : nickname) : username);
            String img = bean.getImg();
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userIcon, img);

            tvUsername.setText(bean.getUsername());
            // Reads bean.getImg() again rather than the saved img. If the image is empty or
            // absent, a fallback avatar URL built from the app version name is used instead.
            img = TextUtils.isEmpty(bean.getImg()) ? "http://www.course-site.example/user/uimg.aspx?lid=" + AppConfig.userId : bean.getImg();
            // The avatar is cached on disk for both source and result, shows the stroke icon while
            // loading and on error, and is cropped to a circle with a 4-unit white border.
            Glide.with(context).load(img).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_img_stroke)
                    .error(R.drawable.ic_user_img_stroke)
                    .transform(new BorderCircleTransform(4, Color.parseColor("#ffffff"))))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(ivUserImg);
        }
    }

    @Override
    public void returnEveryDayStudyTime(EveryDayStudyTimeBean bean) {
        List<Integer> list = new ArrayList<>();
        List<String> date = new ArrayList<>();
        // On success each day contributes its study length and date string, in server order, as
        // one point and one label.
        if (bean.getErrcode() == 0) {
            for (int i = 0; i < bean.getData().getDaysList().size(); i++) {
                list.add(bean.getData().getDaysList().get(i).getLength());
                date.add(bean.getData().getDaysList().get(i).getDate());
            }
            //今日时长、连续天数、累计时长
            tvTodayStudyTime.setText(bean.getData().getTodayStudyTime() + "");
            tvContinuedDays.setText(bean.getData().getContinuedDays() + "");
            tvTotalStudyTime.setText(bean.getData().getTotalStudyTime() + "");
        } else {
            showMsg(bean.getErrmsg());
            // On error the chart still gets one zero point per returned day with empty labels, so
            // the formatter fills in computed dates and a flat line is drawn.
            for (int i = 0; i < bean.getData().getDaysList().size(); i++) {
                list.add(0);
                date.add("");
            }
        }

        setupChart(list, date);
    }

    @Override
    public void returnStudyRecordDetail(HomeStudyRecordBean bean) {
        if (bean.getErrcode() == 0 && bean.getData() != null) {
            String lessonName = (bean.getData().getLessonName() + "").trim();
            //有权限时显示继续学习及进度，否则显示试看
            if (1 == bean.getData().getAuth()) {
                AppConfig.isFirstLaunch = true;
                clyPreview.setVisibility(View.GONE);
                clyContinue.setVisibility(View.VISIBLE);
                // The bar's maximum is the lesson count while its progress is the rate truncated
                // to int, so a rate of 5.7 shows as 5; the text beside it uses the seen count
                // instead.
                progressBar.setMax(bean.getData().getLessonNum());
                progressBar.setProgress((int) bean.getData().getRate());
                StringBuffer stringBuffer = new StringBuffer().append("已学习").append(bean.getData().getSeeNum()).append("/")
                        .append(bean.getData().getLessonNum()).append("课时");
                tvStudyProgress.setText(stringBuffer.toString());
            } else {
                AppConfig.isFirstLaunch = false;
                clyPreview.setVisibility(View.VISIBLE);
                clyContinue.setVisibility(View.GONE);
            }
            // These AppConfig fields are shared state for other screens. They are overwritten on
            // every successful progress response, whatever the auth result, and clickedLessonId is
            // reset to 0 each time.
            AppConfig.lastLessonId = bean.getData().getLastLessonId();
            AppConfig.clickedLessonId = 0;
            AppConfig.courseImage = bean.getData().getCourseimg();
            tvBottomDialogCourse.setText(lessonName);
            // The bar is shown only while not closed by the user and only when a lesson name is
            // present; an empty name hides it.
            if (showBottomDialog) {
                bottomDialogLayout.setVisibility(!TextUtils.isEmpty(lessonName) ? View.VISIBLE : View.GONE);
            }
        } else {
            showMsg(bean.getErrmsg());
        }
    }

    @Override
    public void returnManual(ManualBean bean) {
        // Must be read before appendManualList, which increments pageIndex; page one means the
        // reply belongs to a refresh.
        boolean refresh = pageIndex == 1;
        if (bean.getErrcode() == 0) {
            appendManualList(refresh, bean.getData());
            studyAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            showMsg(bean.getErrmsg());
            // A failed refresh re-enables load-more and stops the spinner; a failed later page
            // marks load-more as failed, and pageIndex stays unchanged for the retry.
            if (refresh) {
                studyAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            } else {
                studyAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void returnUpdateClickManual(DoSuccesBean bean) {
        // Counter updates give no user feedback; only success is logged.
        if (bean.getErrcode() == 0) {
            LogUtils.info("-----returnUpdateClickManual:", "ok");
        }
    }

    @Override
    public void returnUpdateCollectManual(DoSuccesBean bean) {
        if (bean.getErrcode() == 0) {
            // The reply data is parsed as a number: 1 shows the favourited message and any other
            // value shows the removed message, so one request toggles the state; data that is not
            // numeric makes parseFloat throw.
            float flagCollect = Float.parseFloat(bean.getData() + "");
            showMsg(1 == flagCollect ? "收藏成功" : "取消收藏");
        } else {
            showMsg("操作失败");
        }
    }
}

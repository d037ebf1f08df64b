/*
 * Shows a seven-day study-time line chart and, below it, the lessons studied on the selected day.
 * initData asks for the daysAndTotal summary. returnEveryDayStudyTime turns the reply into
 * parallel time and date lists, which drawStudyChart plots. Once the chart is laid out, its last
 * point is highlighted with listener callbacks on, so onValueSelected records selectedIndex and
 * calls requestDataRefresh. The daysLessonDetail reply then fills the list from the day at
 * selectedIndex. A swipe refresh or a tap on the empty view reloads the chart, and tapping a
 * lesson row opens the course player.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norvavel.base_location_bean.study.EveryDayStudyDetailBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.StudyHistoryAdapter;
import com.norvavel.xmzcourse.mvp.contract.EveryDayStudyContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActMyStudyHistoryPresenter;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.norvavel.xmzcourse.widget.HistoryMarkerView;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyStudyHistoryActivity extends BaseMvpActivity implements EveryDayStudyContract.EveryDayStudyView{

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView historyList;
    private LineChart lineChart;
    private TextView dateText;
    private TextView timeText;
    private HistoryMarkerView markerView;
    public StudyHistoryAdapter mStudyHistoryAdapter;
    /**
     * Reset to 1 on each detail request and incremented when a result is shown; it is not sent in
     * the request parameters.
     */
    private int pageIndex = 1;
    /**
     * A one-element array holding the last highlighted point, so onNothingSelected can put that
     * highlight back and the chart never stays without a selected day.
     */
    private Highlight[] highlights = new Highlight[1];
    /**
     * Starts at 6, the last of the seven requested days, which matches the point highlighted by
     * default. It indexes both the date list and the detail reply.
     */
    private int selectedIndex = 6;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_history;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.srl_study_history);
        historyList = findViewById(R.id.rv_study_history_list);
        historyList.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        lineChart = findViewById(R.id.lineChart_study_history);
        mStudyHistoryAdapter = new StudyHistoryAdapter();
        historyList.setAdapter(mStudyHistoryAdapter);
        dateText = findViewById(R.id.tv_study_history_date);
        timeText = findViewById(R.id.tv_study_history_time);
        lineChart.setNoDataText("当前没有数据，请刷新重试");
        // Tapping the empty view reloads the chart request, which in turn reselects the last point
        // and reloads the list.
        mStudyHistoryAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_data_empty,historyList,false));
        mStudyHistoryAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestStudyHistory();
            }
        });

    }
    /**
     * Also stops the swipe-refresh spinner, so a request started by pulling down does not leave it
     * spinning.
     */
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initTitleBar(boolean shouldInitTitleBar) {
        super.initTitleBar(shouldInitTitleBar);
        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitleColor(R.color.public_txt_color4_white)
                .setTitle("学习记录")
                .build();

        // Tints the back arrow white to match the white title colour set above.
        ImageView backImageView = findViewById(R.id.bar_iv_toobarBack);
        backImageView.setColorFilter(Color.parseColor("#ffffff"));
    }

    @Override
    protected void initData() {

        requestStudyHistory();
        mStudyHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_item_history_detail:
                        // A row with no bean or a lesson id of 0 is ignored, so the player is
                        // never opened without a lesson.
                        EveryDayStudyDetailBean.DataBean.DetailListBean bean = ((List<EveryDayStudyDetailBean.DataBean.DetailListBean>) adapter.getData()).get(position);
                        if (bean == null || bean.getLesson_id() == 0) return;

                        // The lesson id is passed through shared AppConfig fields rather than the
                        // intent, and clickedLessonId is reset to 0 before launch.
                        AppConfig.lastLessonId = bean.getLesson_id();
                        AppConfig.clickedLessonId = 0;
                        Intent i = new Intent(mContext, CoursePlayerActivity.class);
                        if (AppConfig.isFirstLaunch) {
                            i.putExtra(CoursePlayerActivity.Key_IsHavePayClass, true);// 表示已经付过了
                        } else {
                            i.putExtra(CoursePlayerActivity.Key_IsHavePayClass, false);
                        }

                        startActivity(i);

                        break;
                }
            }
        });
    }

    /**
     * Asks for seven days of totals; the reply is delivered to returnEveryDayStudyTime.
     */
    private void requestStudyHistory() {
        String userId = ConfigPreferences.getUserId();

        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("uid", userId);
        paramsMap.put("days","7");
        paramsMap.put("course_id", AppConfig.courseId);
        paramsMap.put("func","daysAndTotal");
        ((ActMyStudyHistoryPresenter) presenter).loadEveryDayStudyTime(paramsMap);
    }

    private void drawStudyChart(List<Integer> studyTimeList,List<String> dateTimeList) {
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        //禁止缩放
        lineChart.setScaleEnabled(false);

        // Each point's x is its list position, 0 to size-1, and that position later serves as
        // selectedIndex.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < studyTimeList.size(); i++) {
            entries.add(new Entry(i,studyTimeList.get(i)));
        }
        LineDataSet lineDataSet = new LineDataSet(entries,"YYY");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCubicIntensity(0.1f);
        lineDataSet.setHighLightColor(Color.parseColor("#00000000"));
        lineDataSet.setColor(Color.parseColor("#ffffff"));

        lineDataSet.setCircleRadius(3f);
        lineDataSet.setCircleColor(Color.parseColor("#ffffff"));
        lineDataSet.setCircleHoleColor(Color.parseColor("#ffffff"));

        lineDataSet.setCircleHoleRadius(1.5f);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.shape_chart_filled_history_bg));

        LineData lineData = new LineData(lineDataSet);
        lineChart.setNoDataText("暂无数据");
        lineData.setDrawValues(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setAxisLineColor(Color.parseColor("#00000000"));
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setGranularity(1f);
        // One label per point, together with granularity 1, keeps each x label on a whole-number
        // index.
        xAxis.setLabelCount(studyTimeList.size(),false);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(Color.parseColor("#33FFFFFF"));
        xAxis.setGridLineWidth(0.4f);
        xAxis.setTextColor(Color.parseColor("#88FFFFFF"));

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // An empty date is replaced by a date counted back from today, with the last index
                // taken as today. For example, with 7 points, index 4 is 7-1-4 = 2 days ago,
                // formatted as M.dd. The 24L factors keep the millisecond product in long.
                int index = (int) v;
                if (dateTimeList.get(index).isEmpty()) {
                    return DateFormat.format("M.dd", System.currentTimeMillis() - (studyTimeList.size() - 1 - index) * 24L * 60L * 60L * 1000L).toString();
                }
                return dateTimeList.get(index);
            }
        });

        YAxis yAxis = lineChart.getAxisLeft();
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setEnabled(false);
        yAxis.setDrawGridLines(false);
        yAxis.setGranularity(1f);

        lineChart.getLegend().setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        lineChart.setData(lineData);
        lineChart.notifyDataSetChanged();
        // Posting waits until the chart is laid out, so its height for the marker and its
        // right/top touch point are real. Passing true to highlightValue fires onValueSelected,
        // which is what loads the first detail list.
        lineChart.post(new Runnable() {
            @Override
            public void run() {
                markerView = new HistoryMarkerView(MyStudyHistoryActivity.this, lineChart.getHeight());
                lineChart.setMarker(markerView);
                //让最后一个点默认选中
                Highlight lastPoint = lineChart.getHighlightByTouchPoint(lineChart.getRight(), lineChart.getTop());
                lineChart.highlightValue(lastPoint, true);
            }
        });
        lineChart.invalidate();
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                // Stored so that onNothingSelected can restore this highlight.
                highlights[0] = highlight;
                selectedIndex = (int) entry.getX();
                // With an error reply the dates are empty, so only the label text follows the tab.
                dateText.setText(dateTimeList.get(selectedIndex)+ "\t学习时长");
                timeText.setText(""+  (int) entry.getY());
                // Every selection, including the default one, starts a new detail request for the
                // chosen day.
                requestDataRefresh();
            }

            @Override
            public void onNothingSelected() {
                lineChart.highlightValues(highlights);
            }
        });

    }

    private void setupRefreshListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestStudyHistory();
            }
        });
    }
    /**
     * Shows the spinner and disables load-more until returnEveryDayStudyDetail turns it back on.
     * It asks for the per-day lesson detail for the same seven days.
     */
    public void requestDataRefresh() {
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        mStudyHistoryAdapter.setEnableLoadMore(false);
        String userId = ConfigPreferences.getUserId();

        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("uid", userId);
        paramsMap.put("days","7");
        paramsMap.put("course_id", AppConfig.courseId);
        paramsMap.put("func","daysLessonDetail");

        ((ActMyStudyHistoryPresenter) presenter).loadEveryDayStudyDetail(paramsMap);// 为查看学习页的详情
    }
    /**
     * Replaces the whole list with items rather than appending, then marks load-more complete.
     */
    private void showLessonDetails(boolean hasMore, List items) {
        pageIndex++;
        mStudyHistoryAdapter.setNewData(items);
        mStudyHistoryAdapter.loadMoreComplete();
    }

    @Override
    protected void initListeners() {
        setupRefreshListener();
    }

    @Override
    public void returnEveryDayStudyTime(EveryDayStudyTimeBean everyDayStudyTimeBean) {
        List<Integer> timeList = new ArrayList<>();
        List<String> dateList = new ArrayList<>();

        // An errcode of 0 means success: each day's length and date are copied in reply order, so
        // list position equals chart x.
        if(everyDayStudyTimeBean.getErrcode()==0)
        {
            for (int i = 0; i < everyDayStudyTimeBean.getData().getDaysList().size(); i++) {
                timeList.add(everyDayStudyTimeBean.getData().getDaysList().get(i).getLength());
                dateList.add(everyDayStudyTimeBean.getData().getDaysList().get(i).getDate());
            }
        }
        else{
            // An error reply may carry no data: the seven days asked for are shown empty.
            for (int i = 0; i < 7; i++) {
                timeList.add(0);
                dateList.add("");
            }
        }



        drawStudyChart(timeList,dateList);
    }

    @Override
    public void returnEveryDayStudyDetail(EveryDayStudyDetailBean studyDetailBean) {
        if (studyDetailBean.getErrcode()==0) {
            // Takes the day at selectedIndex from the reply, the same position as the selected
            // chart point.
            showLessonDetails(true, studyDetailBean.getData().get(selectedIndex).getDetailList());
            mStudyHistoryAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            // On error the list keeps its old contents; only load-more and the spinner are reset.
            mStudyHistoryAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        }
    }

    protected ActMyStudyHistoryPresenter newPresenter() {

        return new ActMyStudyHistoryPresenter();
    }
}

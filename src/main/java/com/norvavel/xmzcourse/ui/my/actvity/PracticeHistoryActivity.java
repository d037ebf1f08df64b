/*
 * Shows the user's answer history for the current course as a paged list with pull-to-refresh and
 * load-more. requestDataRefresh resets pageIndex to 1 and turns off load-more, and requestHistory
 * sends the current page to ActPracticeHistoryPresenter. returnAnalyzePracticeList treats the
 * response as a refresh while pageIndex is still 1 and turns load-more back on. showHistory then
 * moves to the next page and ends load-more once a page returns fewer than 15 items.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.study.AnswerAnalyzeListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.PracticeHistoryAdapter;
import com.norvavel.xmzcourse.mvp.contract.AnalyzePracticeContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActPracticeHistoryPresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class PracticeHistoryActivity extends BaseMvpActivity implements AnalyzePracticeContract.AnalyzePracticeView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public PracticeHistoryAdapter mPracticeHistoryAdapter;
    /**
     * The next page to request, starting at 1; it advances only after a successful response.
     */
    private int pageIndex = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_refresh_list;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Besides the base behaviour, this stops the refresh spinner whenever loading is hidden.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_frag_common);
        recyclerView = (RecyclerView) findViewById(R.id.rv_frag_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        mPracticeHistoryAdapter = new PracticeHistoryAdapter();
        recyclerView.setAdapter(mPracticeHistoryAdapter);
        //设置无数据状态
        mPracticeHistoryAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_data_empty, recyclerView, false));
        // Tapping the empty view retries with a full refresh.
        mPracticeHistoryAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataRefresh();
            }
        });
    }

    @Override
    protected void initTitleBar(boolean isShowBack) {
        super.initTitleBar(isShowBack);
        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("答题记录")
                .build();
    }


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        requestDataRefresh();
    }

    private void requestHistory() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("course_id", AppConfig.courseId);
        // The history type is always 1 here.
        params.put("type", 1);
        params.put("uid", AppConfig.userId);
        params.put("page", pageIndex);
        ((ActPracticeHistoryPresenter) presenter).loadAnalyzePracticeList(params);
    }

    @Override
    protected void initListeners() {
        setListeners();
    }

    private void setListeners() {
        mPracticeHistoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestDataLoadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDataRefresh();
            }
        });
        // Item child clicks are registered but do nothing.
        mPracticeHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    public void requestDataRefresh() {
        refreshLayout.setRefreshing(true);
        pageIndex = 1;
        mPracticeHistoryAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        requestHistory();
    }

    public void requestDataLoadMore() {
        // pageIndex is not changed here; the request uses the value showHistory advanced after the
        // last page.
        requestHistory();
    }

    private void showHistory(boolean isRefresh, List list) {
        pageIndex++;//增加当前页
        // A null list counts as zero items.
        final int size = list == null ? 0 : list.size();
        if (isRefresh) {//如果当前为刷新,则替换掉里面的数据
            // On refresh the list is replaced even when empty, so an empty first page leaves the
            // adapter empty and its empty view shows.
            mPracticeHistoryAdapter.setNewData(list);
        } else if (size > 0) {
            mPracticeHistoryAdapter.addData(list);
        }
        // 15 is treated as a full page: 15 items keep load-more on, while 7 end it. When the last
        // full page has exactly 15 items, one more request returns an empty page, which ends it.
        if (size < 15) {//代表无更多数据
            mPracticeHistoryAdapter.loadMoreEnd(isRefresh);
        } else {//代表可能还有更多数据,所以开启加载更多功能
            mPracticeHistoryAdapter.loadMoreComplete();
        }
    }

    @Override
    public void returnAnalyzePracticeList(AnswerAnalyzeListBean result) {
        if (result.getErrcode() == 0) {//0表示正常数据
            // pageIndex is still 1 only before the first successful page after a refresh, so that
            // decides between replacing and appending.
            final boolean isRefresh = pageIndex == 1;
            showHistory(isRefresh, result.getData());
            mPracticeHistoryAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            // On an error pageIndex stays the same, so the next load-more asks for the same page
            // again.
            mPracticeHistoryAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        }
    }

    protected ActPracticeHistoryPresenter newPresenter() {
        return new ActPracticeHistoryPresenter();
    }
}

/*
 * Shows the stored user's invitation records in a paged list with pull-to-refresh and load-more.
 * Each request goes through ActInvitationDetailPresenter with the user id and the current page
 * number. The presenter answers in returnInvitationDetail, which replaces or appends the adapter
 * data and advances pageNumber. pageNumber is the only paging state: a refresh resets it to 1,
 * each successful response increments it, and a response counts as a first page exactly when
 * pageNumber is still 1. Load-more is switched off while a refresh is pending and switched back on
 * after any response.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.my.InvitationDetailBean;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.NewInvitationListAdapter;
import com.norvavel.xmzcourse.mvp.contract.InvitationContract;
import com.norvavel.xmzcourse.mvp.presenter.my.ActInvitationDetailPresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class InvitationDetailActivity extends BaseMvpActivity
        implements InvitationContract.InvitationView {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    public NewInvitationListAdapter mNewInvitationListAdapter;
    private String userId;

    /**
     * Page to request next. It starts at 1 and only updateListData advances it, so a failed
     * response leaves it unchanged and the next request asks for the same page again.
     */
    private int pageNumber = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_refresh_list;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.srl_frag_common);
        recyclerView = findViewById(R.id.rv_frag_common_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // 配置上下拉刷新的样式
        // 设置加载旋转图标的颜色组合（colors 的int数组类型的资源）
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));

        mNewInvitationListAdapter = new NewInvitationListAdapter();
        recyclerView.setAdapter(mNewInvitationListAdapter);

        mNewInvitationListAdapter.setEmptyView(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_data_empty, recyclerView, false));

        // Tapping the empty placeholder starts a full refresh, which gives a retry when the list
        // came back empty.
        mNewInvitationListAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDataRefresh();
            }
        });

    }

    @Override
    protected void initTitleBar(boolean isRefreshTitle) {
        super.initTitleBar(isRefreshTitle);

        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("邀请明细")
                .build();
    }

    /**
     * Runs only for a successful response. Example: after a refresh, 15 items arrive; pageNumber
     * goes from 1 to 2, the data replaces the list and loadMoreComplete allows another page. A
     * later load of page 2 that returns 7 items appends them, pageNumber becomes 3, and
     * loadMoreEnd stops paging because 7 is under 15.
     */
    private void updateListData(boolean isClearData, List data) {
        pageNumber++;
        // A null list counts as zero items so the size checks below still work; on a refresh the
        // null itself is still handed to setNewData.
        int dataSize = (data == null) ? 0 : data.size();
        if (isClearData) {
            mNewInvitationListAdapter.setNewData(data);
        } else {
            if (dataSize > 0) {
                mNewInvitationListAdapter.addData(data);
            }
        }
        // 15 must match the pageSize sent in requestData, because any page shorter than that is
        // taken as the last one. isClearData is passed on, so the adapter is told whether the end
        // came on the first page or after paging.
        if (dataSize < 15) {
            // 数据显示完毕
            mNewInvitationListAdapter.loadMoreEnd(isClearData);
        } else {
            mNewInvitationListAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void initData() {
        userId = ConfigPreferences.getUserId();
        requestDataRefresh();
    }

    private void bindListeners() {
        // 设置上拉加载更多
        mNewInvitationListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestDataLoadMore();
            }
        });

        //  设置下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestDataRefresh();
            }
        });
    }

    public void requestDataRefresh() {
        // Load-more is disabled before pageNumber is reset, so a scroll cannot fire a page request
        // while the refresh is pending; returnInvitationDetail turns it back on.
        refreshLayout.setRefreshing(true);
        pageNumber = 1;
        mNewInvitationListAdapter.setEnableLoadMore(false);
        requestData();
    }

    public void requestData() {
        LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();
        paramsMap.put("uid", userId);
        // type is a fixed value sent with every request. page and pageSize drive the server-side
        // paging that updateListData relies on.
        paramsMap.put("type", 684036);
        paramsMap.put("page", pageNumber);
        paramsMap.put("pageSize", 15);
        ((ActInvitationDetailPresenter) presenter).loadInvitationDetail(paramsMap);
    }

    /**
     * Reuses requestData unchanged, because pageNumber already points one past the last page
     * loaded.
     */
    public void requestDataLoadMore() {
        requestData();
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void returnInvitationDetail(InvitationDetailBean invitationDetailBean) {
        if (invitationDetailBean.getErrcode() == 0) {
            // pageNumber is still 1 only for the response to a refresh, so that response replaces
            // the list and every later page is appended.
            updateListData(pageNumber == 1, invitationDetailBean.getData());

            mNewInvitationListAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {

            // On a non-zero errcode the list stays as it was, but load-more and the spinner are
            // still reset so the screen does not stay in the refreshing state.
            mNewInvitationListAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        }
    }


    @Override
    protected ActInvitationDetailPresenter createPresenter() {
        return new ActInvitationDetailPresenter();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh spinner started by requestDataRefresh whenever the base
        // class hides its loading state.
        refreshLayout.setRefreshing(false);
    }
}

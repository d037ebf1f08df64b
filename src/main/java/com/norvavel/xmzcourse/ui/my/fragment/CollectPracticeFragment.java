/*
 * Shows the user's collected exercises as a paged list of 15 per page, loaded through
 * FragCollectPracticePresenter, with replies returned to returnPracticeList. It uses the same
 * paging scheme as the manual list: page is reset to 1 on refresh and advanced by handleListData
 * on success, and it decides whether a reply replaces or extends the list. The user id is cached
 * in initEvents instead of being read on each request. Tapping any child view of a row opens
 * AnswerAnalyzeActivity for that exercise's course and lesson.
 */
package com.norvavel.xmzcourse.ui.my.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.my.CollectPracticeBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.CollectStudyExerciseAdapter;
import com.norvavel.xmzcourse.mvp.contract.PracticeCollectContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragCollectPracticePresenter;
import com.norvavel.xmzcourse.ui.study.actvity.AnswerAnalyzeActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 1.习题
 *
 */

public class CollectPracticeFragment extends BaseMvpLazyFragment implements PracticeCollectContract.PracticeCollectView{

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public CollectStudyExerciseAdapter practiceAdapter;
    /**
     * Next page to request. refreshData resets it to 1 and handleListData advances it after each
     * successful reply.
     */
    private int page = 1;
    /**
     * Filled by initEvents and sent as-is by every requestData call.
     */
    private String  uid = "";

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list;
    }

    @Override
    protected void initViews(View parentView) {
        refreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.srl_frag_common);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.rv_frag_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        // 获取适配器
        practiceAdapter = new CollectStudyExerciseAdapter();
        recyclerView.setAdapter(practiceAdapter);
        // 显示空面
        practiceAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));
        practiceAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty placeholder reloads the list from page 1.
                CollectPracticeFragment.this.refreshData();
            }
        });
    }

    @Override
    public void initEvents() {
        uid = ConfigPreferences.getUserId();
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected FragCollectPracticePresenter newPresenter() {
        return new FragCollectPracticePresenter();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

    }

    @Override
    protected void initView(View v) {
    }
    @Override
    protected void initTitleBar(TitleBarHelper.Builder titleBarBuilder) {
    }
    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        bindListeners();// 加载更多、刷新与子条目点击监听
    }

    private void bindListeners() {

        practiceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        // 刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // 点击子条目
        practiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is looked up with getItem, and the tap is ignored when that yields
                // null. Unlike the manual list, every child view id leads to the same action.
                CollectPracticeBean.DataBean  exercisModel = (CollectPracticeBean.DataBean)adapter.getItem(position);
                if (exercisModel != null)
                    AnswerAnalyzeActivity.newIntent(getActivity(), exercisModel.getCourse_id(), exercisModel.getLesson_id() ,2232);
            }
        });
    }
    public void refreshData() {
        refreshLayout.setRefreshing(true);// 主动加载数据，设置刷新状态
        // Page 1 makes the reply replace the list. Load-more stays off until the reply arrives.
        page = 1;
        practiceAdapter.setEnableLoadMore(false);
        requestData();
    }

    /**
     * 用户下来刷新、或者加载更多时的进入初始化数据方法
     */
    public void requestData() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The subject id comes from AppConfig.courseId rather than the series id used by the
        // manual list.
        params.put("course_id", AppConfig.courseId); // 科目id
        params.put("uid", uid);//  用户id
        params.put("func", "favorite");
        params.put("page", page); // 页数
        params.put("pageSize", 15); // 每页显示的条数
        ((FragCollectPracticePresenter) presenter).loadPracticeList(params);
    }

    public void loadMore() {
        // Asks for the current page, which handleListData has already moved past the last page
        // shown.
        requestData();
    }

    @Override
    public void returnPracticeList(CollectPracticeBean markedBean) {
        // Unlike the manual list, isRefresh is computed only on success, and the reply's error
        // message is not shown to the user.
        if (markedBean.getErrcode() == 0) {
            List<CollectPracticeBean.DataBean> listdata = markedBean.getData();
            boolean isRefresh;
            if (page == 1){
                isRefresh= true;
            }else{
                isRefresh = false;
            }
            handleListData(isRefresh,listdata);
            // 1加载成功。2可以响应 3.关闭刷新状态
            practiceAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            // The error branch restores the controls and marks the load-more footer as failed, so
            // the user can retry the same page.
            practiceAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
            practiceAdapter.loadMoreFail();
        }
    }

    private void handleListData(boolean isRefresh, List list) {
        // For example, a refresh reply of 15 items sets page to 2 and keeps load-more available; a
        // following reply of 3 items sets page to 3, appends them and ends loading with the
        // no-more footer visible.
        page++;
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        if (isRefresh) {
            // On refresh the list is replaced even when the reply is empty, which lets the empty
            // view appear.
            practiceAdapter.setNewData(list);
        } else {
            if (size > 0) {
                practiceAdapter.addData(list);
            }
        }
        // Pageszie对别那个，看是否还有下一页齐
        if (size < 15){
            //第一页如果不够一页就不显示没有更多数据布局
            practiceAdapter.loadMoreEnd(isRefresh);
        } else {
            // A full page of 15 means more may follow, so the footer is reset for the next scroll.
            practiceAdapter.loadMoreComplete();
        }
    }

    @Override
    public void hideLoading() {
        // Calls the base behaviour and also stops the swipe spinner, so a request that the
        // presenter finishes through hideLoading does not leave it spinning.
        super.hideLoading();
        // 关闭刷新状态
        refreshLayout.setRefreshing(false);
    }
}

/*
 * Shows exercise items as a paged, pull-to-refresh list fed by TestDataHelper requests instead of
 * the presenter. loadData first shows 10 generated items, then refreshData starts an asynchronous
 * request whose success replaces them; loadMore requests the current page and appends what its
 * callback returns. Both paths go through handleData, which raises the shared pageNum counter and
 * ends paging once a page holds fewer than 15 items. The type argument is read from the fragment's
 * arguments in initEvents.
 */
package com.norvavel.xmzcourse.ui.my.fragment;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.StudyExerciseAdapter;
import com.norvavel.xmzcourse.mvp.account.contract.EmptyContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ExamplePresenter;
import com.libs.base_bean.testDataCreate.RequestCallBack;
import com.libs.base_bean.testDataCreate.TestDataBean;
import com.libs.base_bean.testDataCreate.TestDataHelper;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.BundleUtils;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class StudyExerciseFragment extends BaseMvpLazyFragment implements EmptyContract.View2 {

    /**
     * Argument key read in initEvents to fill type; a missing value gives 0.
     */
    public static String typeKey = "Key_TieZio_Type";
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int pageNum = 1;
    /**
     * Holds -1 until initEvents reads the arguments.
     */
    private int type = -1;

    public StudyExerciseAdapter adapter;
    private List<TestDataBean> dataList;

    public StudyExerciseFragment() {
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected ExamplePresenter newPresenter() {
        return new ExamplePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the spinner that refreshData turns on, besides the base hiding behaviour.
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_frag_common);
        recyclerView = view.findViewById(R.id.rv_frag_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));

        adapter = new StudyExerciseAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView(View mview) {

    }

    /**
     * Run from initListeners; it needs adapter, refreshLayout and recyclerView from initViews.
     */
    private void bindListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //设置滑动监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, so the version check keeps
            // older devices from failing on a missing method.
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });
        }
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

    }

    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Always requests page 1 because pageNum was reset just above.
        new TestDataHelper.Request(pageNum, new RequestCallBack() {

            @Override
            public void success(List<TestDataBean> data) {
                // The list is replaced with 15 items from getTestData(15), not with the callback's
                // list; since 15 is not below the page size, handleData calls loadMoreComplete and
                // leaves pageNum at 2.
                handleData(true, TestDataHelper.getTestData(15));
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(Exception e) {
                // On failure the rows already shown stay, and paging is switched back on.
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }
        }).start();
    }

    public void loadMore() {
        new TestDataHelper.Request(pageNum, new RequestCallBack() {

            @Override
            public void success(List<TestDataBean> data) {
                // Counts as a full refresh only if pageNum is still 1, meaning no earlier success
                // has raised it.
                boolean fullRefresh = pageNum == 1 ? true : false;
                handleData(fullRefresh, data);

            }

            @Override
            public void fail(Exception e) {
                // pageNum is not raised on failure, so the next load-more asks for the same page.
                adapter.loadMoreFail();
            }
        }).start();
    }

    @Override
    public void initEvents() {
        dataList = new ArrayList<>();

        // The stored value is cast to Integer, so it must have been put into the arguments as an
        // int.
        type = (Integer) BundleUtils.get(getArguments(), typeKey, Integer.valueOf(0));
        LogUtils.debug("----当前调用了initdata()");
    }

    @Override
    protected void initData() {
    }

    /**
     * @param fullRefresh 是否是全新的加载更新
     * @param data        数据对象
     */
    private void handleData(boolean fullRefresh, List data) {
        // Raised even for an empty page. Example: a page of 6 items is appended, pageNum goes up
        // by one and loadMoreEnd ends paging.
        pageNum++;
        int size = data == null ? 0 : data.size();
        if (fullRefresh) {//全新数据加载
            adapter.setNewData(data);
        } else if (size > 0) {//加载更多
            adapter.addData(data);
        }
        if (size < 15) {//返回数据个数小于每页的个数，表示没有更多了
            adapter.loadMoreEnd(fullRefresh);
            // Shown every time a page comes back short, including right after a full refresh.
            Toast.makeText(context, "no more data", Toast.LENGTH_SHORT).show();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder builder) {

    }

    @Override
    protected void loadData() {
        // The 10 generated items show at once, and the refresh then replaces them when its request
        // succeeds.
        dataList = TestDataHelper.getTestData(10);
        adapter.setNewData(dataList);
        refreshData();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onLeftBarBackClick(View v) {
        super.onLeftBarBackClick(v);
    }

    @Override
    public void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
    }
}

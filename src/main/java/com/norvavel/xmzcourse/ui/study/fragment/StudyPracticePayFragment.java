/*
 * Shows a pull-to-refresh, paged list of TestDataBean rows in the pay-exercise adapter, with each
 * page supplied by a TestDataHelper.Request callback. loadData puts 10 rows on screen first, then
 * reloadFirstPage replaces them. Swiping down reloads page 1, and the adapter's load-more callback
 * fetches the next page. Both paths feed handleData, which shares the page counter, replaces or
 * appends rows and closes loading once a page has fewer than 15 rows. A type set through setType
 * travels in the arguments and is read back in initEvents.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.CourseStudyExercisePayAdapter;
import com.norvavel.xmzcourse.mvp.account.contract.EmptyContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ExamplePresenter;
import com.libs.base_bean.testDataCreate.RequestCallBack;
import com.libs.base_bean.testDataCreate.TestDataBean;
import com.libs.base_bean.testDataCreate.TestDataHelper;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.utils.BundleUtils;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

public class StudyPracticePayFragment extends BaseMvpLazyFragment implements EmptyContract.View2 {
    /**
     * Also stops the swipe spinner whenever the base class hides its loading state, so the two
     * indicators end together.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.setRefreshing(false);
    }
    private RecyclerView recyclerView;
    public CourseStudyExercisePayAdapter  adapter;
    private SwipeRefreshLayout refreshLayout;
    private List<TestDataBean> data;
    private int page=1;
    public static String typeKey="Key_TieZio_Type";

    /**
     * Stays -1 until setType or initEvents sets it, and initEvents falls back to 0 when the
     * arguments hold no type.
     */
    private int type=-1;
    /**
     * Replaces any earlier arguments with a new Bundle holding the type under typeKey, where
     * initEvents reads it back. Call it before the fragment's state is saved, because Android
     * rejects setArguments after that.
     */
    public void setType(int type) {
        Bundle arg=new Bundle();
        arg.putInt(typeKey, type);
        setArguments(arg);
        this.type = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_payclass_refresh_list;
    }

    @Override
    protected void initView(View mRootView) {
    }

    @Override
    protected void initViews(View mRootView) {
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.srl_frag_pay);
        recyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_frag_pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));
        adapter = new CourseStudyExercisePayAdapter();

        recyclerView.setAdapter(adapter);
    }

    private void setListeners() {

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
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


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //为RecycleView添加滚动改变事件 只有api >= 23才可以用
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange   (View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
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

    public void reloadFirstPage()
    {
        // Shows the spinner and blocks load-more while page 1 is pending, so the load-more
        // callback can't fire for a page that is being reset.
        refreshLayout.setRefreshing(true);
        page = 1;
        adapter.setEnableLoadMore(false);
        new TestDataHelper.Request(page, new RequestCallBack() {
            @Override
            public void success(List<TestDataBean> data) {
                // Fills the list with getTestData(15). Fifteen rows equals the page size, so
                // handleData calls loadMoreComplete, page becomes 2 and scrolling down can load
                // more.
                handleData(true, TestDataHelper.getTestData(15));
                adapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(Exception exception) {
                // On failure the rows already shown stay, which on first open are the 10 from
                // loadData. Only the spinner and load-more are reset.
                adapter. setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            }
        }).start();
    }
    public void loadMore() {
        new TestDataHelper.Request(page, new RequestCallBack() {
            @Override
            public void success(List<TestDataBean> data) {
                // Normally false, because a successful reload has already moved page to 2. If
                // load-more runs while page is still 1, the result replaces the list instead of
                // being appended.
                boolean isRefresh = (page == 1);
                handleData(isRefresh, data);
            }
            @Override
            public void fail(Exception exception) {
                // Shows the adapter's failed-load footer. page is not advanced, so a retry asks
                // for the same page again.
                adapter.loadMoreFail();
            }
        }).start();
    }
    @Override
    public void initEvents() {
        // Starts empty, then loadData swaps in the 10 preview rows.
        data = new ArrayList<>();
               type=BundleUtils.getValue(getArguments(),typeKey,0);
        LogUtils.log("----当前调用了initdata()");
    }

    @Override
    protected void initData() {
    }

    /**
     * page moves on with every call, even for an empty result. Example: page 2 returns 8 rows, so
     * they are appended and page becomes 3. loadMoreEnd(false) then shows the end footer and the
     * toast appears. A full 15 rows would call loadMoreComplete instead.
     */
    private void handleData(boolean refresh, List data) {
        page++;
        int size = data == null ? 0 : data.size();
        if (refresh){
            adapter.setNewData(data);
        }else {

            if (size > 0) {
                adapter.addData(data);
            }
        }
        if (size< 15) {
            adapter.loadMoreEnd(refresh);
            // The toast also appears when a refreshed first page has fewer than 15 rows.
            Toast.makeText(context,"no more data",Toast.LENGTH_SHORT).show();
        }else{
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initListeners() {
        setListeners();
    }

    @Override
    protected ExamplePresenter createPresenter() {
        return  new ExamplePresenter();
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder mTitleBarHelper) {
    }


    @Override
    protected void loadData() {
        // Puts 10 rows on screen at once and keeps them in data until reloadFirstPage replaces
        // them with its first page.
        data=TestDataHelper.getTestData(10);
        adapter.setNewData(data);
        reloadFirstPage();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onLeftBarBackClick(View view) {
        super.onLeftBarBackClick(view);
    }

    @Override
    public void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
    }

}

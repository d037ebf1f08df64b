/*
 * Shows the current user's orders as a paged, pull-to-refresh list, filtered by the pay state
 * passed to the constructor. Each load builds a parameter map and sends it through
 * FragMyOrderListPresenter; the reply arrives in returnOrderInfoList, which passes the rows to
 * handleData to replace or append them and advance the page counter. Row buttons either cancel an
 * order, whose successful reply reloads the list, or open PayOrderActivity, and returning from
 * that activity also reloads. The pageNum field is shared by request building and reply handling,
 * so each reply is read as belonging to the page last requested.
 */
package com.norvavel.xmzcourse.ui.my.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OrderInfoListBean;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.MyOrderListAdapter;
import com.norvavel.xmzcourse.mvp.contract.OrderCancelContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragMyOrderListPresenter;
import com.norvavel.xmzcourse.ui.my.actvity.PayOrderActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class MyOrderListFragment extends BaseMvpLazyFragment implements OrderCancelContract.OrderCancelView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request. A value of 1 marks the coming reply as a full refresh; handleData
     * raises it after each successful reply.
     */
    private int pageNum = 1;

    public MyOrderListAdapter adapter;
    /**
     * Sent as pay_state only when it is 0, 1 or 2; any other value omits the filter.
     */
    public int payState = 0;

    public MyOrderListFragment() {
    }

    public MyOrderListFragment(int orderType) {
        payState = orderType;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return newPresenter();
    }

    protected FragMyOrderListPresenter newPresenter() {
        return new FragMyOrderListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list;
    }

    /**
     * Also stops the swipe spinner that refreshData turns on, besides the base hiding behaviour.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.srl_frag_common);
        recyclerView = view.findViewById(R.id.rv_frag_common_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.public_color_blue1));

        adapter = new MyOrderListAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view doubles as a retry button: tapping it reloads from page 1.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
    }

    @Override
    protected void initView(View mview) {

    }

    /**
     * Run from initListeners and needs adapter and refreshLayout, so initViews must already have
     * run.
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
                OrderInfoListBean.DataBean item = (OrderInfoListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ty_item_order_close://取消订单
                        // The order id is turned into a String by concatenation, which is the form
                        // cancelOrder sends.
                        cancelOrder(item.getOrder_id() + "");
                        break;
                    case R.id.tv_orderitem_go_pay://支付
                        // Paying an existing order passes isCreaterOrder false, while the reorder
                        // case below passes true with the same extras; both use requestCode so the
                        // list reloads on return.
                        Intent intent = new Intent(context, PayOrderActivity.class);
                        intent.putExtra(PayOrderActivity.KEY_mOrderPrice, item.getPayPrice());
                        intent.putExtra(PayOrderActivity.KEY_mOrderId, item.getOrder_id());
                        intent.putExtra(PayOrderActivity.KEY_mOrderNO, item.getOrderNumber());
                        intent.putExtra(PayOrderActivity.KEY_mOrderDescription, item.getOrderName());
                        intent.putExtra(PayOrderActivity.KEY_mOrderCourseTeacher, "");
                        intent.putExtra(PayOrderActivity.KEY_isCreaterOrder, false);
                        startActivityForResult(intent, requestCode);
                        break;
                    case R.id.tv_orderitem_anew_pay://重新下单
                        Intent reorderIntent = new Intent(context, PayOrderActivity.class);
                        reorderIntent.putExtra(PayOrderActivity.KEY_mOrderPrice, item.getPayPrice());
                        reorderIntent.putExtra(PayOrderActivity.KEY_mOrderId, item.getOrder_id());
                        reorderIntent.putExtra(PayOrderActivity.KEY_mOrderNO, item.getOrderNumber());
                        reorderIntent.putExtra(PayOrderActivity.KEY_mOrderDescription, item.getOrderName());
                        reorderIntent.putExtra(PayOrderActivity.KEY_mOrderCourseTeacher, "");
                        reorderIntent.putExtra(PayOrderActivity.KEY_isCreaterOrder, true);
                        startActivityForResult(reorderIntent, requestCode);
                        break;
                }
            }
        });
    }

    /**
     * Any result that comes back with this code reloads the list.
     */
    private int requestCode = 333;

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        // Only the request code is checked, not resultCode, so the list reloads even when payment
        // was backed out of.
        if (requestCode == code) {
            refreshData();
        }
    }

    public void refreshData() {
        refreshLayout.setRefreshing(true);
        pageNum = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        requestOrderList();
    }

    /**
     * The page size of 15 sent here must match the 15 that handleData uses to decide there are no
     * more pages. The uid is left out when no user id is stored.
     */
    private void requestOrderList() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("func", "getOrderList");
        String uid = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        // For example, payState 3 sends no pay_state, so the server receives no pay-state filter.
        if (payState == 0 || payState == 1 || payState == 2) {
            params.put("pay_state", payState);
        }
        params.put("page", pageNum);
        params.put("pageSize", 15);
        ((FragMyOrderListPresenter) presenter).loadOrderInfoList(params);
    }

    /**
     * 取消订单
     *
     * @param orderid
     */
    private void cancelOrder(String orderid) {
        // Without a stored user id nothing is sent and no message is shown.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("func", "delOrder");
        String uid = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
            params.put("orderid", orderid);
            ((FragMyOrderListPresenter) presenter).cancelOrder(params);
        }
    }

    /**
     * Asks for pageNum as handleData last left it; after a first page of 15 rows that is page 2.
     */
    public void loadMore() {
        requestOrderList();
    }

    @Override
    public void initEvents() {
        LogUtils.debug("----当前调用了initdata()");
    }

    @Override
    protected void initData() {
    }

    /**
     * @param fullRefresh 是否是全新的加载更新
     * @param data        服务器给的数据对象
     */
    private void handleData(boolean fullRefresh, List data) {
        // Advanced even when the reply is empty. Example: a refresh returns 15 rows, so pageNum
        // becomes 2 and loadMoreComplete keeps paging on; page 2 then returns 7 rows, which are
        // appended, pageNum becomes 3 and loadMoreEnd(false) ends paging.
        pageNum++;
        int size = data == null ? 0 : data.size();
        if (fullRefresh) {//全新数据加载
            adapter.setNewData(data);
        } else if (size > 0) {//加载更多
            adapter.addData(data);
        }
        if (size < 15) {//返回数据个数小于每页的个数，表示没有更多了
            // With a full refresh the argument is true, which hides the end-of-list footer instead
            // of showing it.
            adapter.loadMoreEnd(fullRefresh);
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
        // The first load goes through the same path as a pull-to-refresh.
        refreshData();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void returnOrderInfoList(OrderInfoListBean bean) {
        if (bean.getErrcode() == 0) {
            // The reply counts as a full refresh only while pageNum is still 1, that is, after
            // refreshData reset it and before handleData has raised it.
            boolean fullRefresh = pageNum == 1 ? true : false;
            handleData(fullRefresh, bean.getData());

            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            // On an error code, pageNum and the rows stay as they were, so the next load asks for
            // the same page again.
            adapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void returnCancelOrder(DoSuccesBean bean) {
        if (bean.getErrcode() == 0) {
            // The list is reloaded so the cancelled order shows its new state.
            showMsg("订单取消成功");
            refreshData();
        } else {
            showMsg(bean.getErrmsg());
        }
    }
}

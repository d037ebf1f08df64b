/*
 * Shows the user's collected manuals as a paged list of 15 per page, loaded through
 * FragCollectManualPresenter, whose replies come back to the return methods. refreshData and
 * loadMore both go through requestData. The shared page field decides whether a reply replaces the
 * list (page 1) or is appended to it, and handleListData advances page only after a successful
 * reply. Tapping a row opens a download confirmation that reports click and download counts.
 * Tapping the delete view removes the manual from the collection, and the list is then reloaded
 * from page 1.
 */
package com.norvavel.xmzcourse.ui.my.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.CollectStudyFileAdapter;
import com.norvavel.xmzcourse.mvp.contract.ManualCollectContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragCollectManualPresenter;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.dialog.CommonSystemDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class CollectManualFragment extends BaseMvpLazyFragment implements ManualCollectContract.ManualCollectView {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    public CollectStudyFileAdapter studyFileAdapter;
    /**
     * Next page number to request. refreshData resets it to 1 and handleListData advances it after
     * each successful reply, so loadMore asks for the page after the last one shown.
     */
    private int page = 1;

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
        studyFileAdapter = new CollectStudyFileAdapter();
        recyclerView.setAdapter(studyFileAdapter);
        // 显示空面
        studyFileAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));
        // Tapping the empty placeholder reloads from page 1, which gives the user a way to retry
        // when the list came back empty.
        studyFileAdapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectManualFragment.this.refreshData();
            }
        });
    }

    @Override
    public void initEvents() {

    }

    @Override
    protected void loadData() {
        refreshData();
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
        // bindListeners dereferences studyFileAdapter and refreshLayout, so initViews must have
        // created them before this runs.
        bindListeners();
    }

    // 加载更多、刷新与子条目点击监听
    private void bindListeners() {
        // 加载更多
        studyFileAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, recyclerView);

        // 刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // 点击子条目
        studyFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.item_ll_collect_studey_file: {
                        // The row's bean is read from the adapter data at the tapped position and
                        // captured by both dialog buttons.
                        final ManualBean.DataBean pdfModel = (ManualBean.DataBean) adapter.getData().get(position);
                        CommonSystemDialogFragment.newInstance("下载提示", "是否打开浏览器下载"+pdfModel.getName(), "取消", "确定", false)
                                .setClickListener(new FragmentClickListener() {
                                    @Override
                                    public void onPositiveClick(DialogFragment dialog, Object tag) {
                                        dialog.dismiss();
                                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                                        params.put("id", pdfModel.getId());
                                        params.put("func", "UpdateClickNum");
                                        ((FragCollectManualPresenter) presenter).requestUpdateClickManual(params);
                                    }
                                    @Override
                                    public void onNegativeClick(DialogFragment dialog, Object tag) {
                                        dialog.dismiss();
                                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                                        params.put("id", pdfModel.getId());
                                        params.put("func", "UpdateClickNum");
                                        ((FragCollectManualPresenter) presenter).requestUpdateClickManual(params);
                                        // 1文件浏览，替换成浏览器连接，
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfModel.getFilepdf()));
                                        startActivity(intent);
                                        LinkedHashMap<String, Object> downloadParams = new LinkedHashMap<>();
                                        downloadParams.put("id", pdfModel.getId());
                                        downloadParams.put("func", "UpdateDownloadNum");
                                        ((FragCollectManualPresenter) presenter).requestUpdateClickManual(downloadParams);
                                        /** 统计事件*/
                                        StatService.onEvent(getActivity(), "example", "案例下载事件", 1);
                                    }
                                }).showDialog(getFragmentManager(),"download_frag_pdf");
                        break;
                    }
                    case R.id.tv_item_manual_shoucang_del: {
                        // Removal sends uid, the manual id, object_type 3 and the manual name. The
                        // reply arrives in returnUpdateCollectManual, which reloads the list.
                        ManualBean.DataBean pdfModel = (ManualBean.DataBean) adapter.getData().get(position);
                        String uid = ConfigPreferences.getUserId();
                        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                        params.put("uid", uid);
                        params.put("id", pdfModel.getId());
                        params.put("object_type", "3");
                        params.put("title", pdfModel.getName());
                        ((FragCollectManualPresenter) presenter).requestUpdateCollectManual(params);
                        break;
                    }
                }
            }
        });
    }

    public void refreshData() {
        refreshLayout.setRefreshing(true);// 主动加载数据，设置刷新状态
        // Resetting to page 1 makes the reply be treated as a refresh, so it replaces the list.
        // Load-more is disabled meanwhile so that scrolling to the footer cannot fire a request
        // for another page before the reply arrives.
        page = 1;
        studyFileAdapter.setEnableLoadMore(false);
        requestData();
    }

    /**
     * 用户下来刷新、或者加载更多时的进入初始化数据方法
     */
    public void requestData() {
        // The user id is read from ConfigPreferences on every request. page holds whatever
        // refreshData or the last successful reply left in it.
        String uid = ConfigPreferences.getUserId();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("series_id", AppConfig.versionFlag);
        params.put("func", "favorite");
        params.put("page", page);
        params.put("pageSize", 15);
        ((FragCollectManualPresenter) presenter).loadCollectManual(params);
    }

    /**
     * Requests the current page unchanged, because handleListData already advanced page when the
     * previous page arrived.
     */
    public void loadMore() {
        requestData();
    }

    /**
     * 获取学习资料 列表数据
     */
    @Override
    public void returnCollectManual(ManualBean markedBean) {
        boolean isRefresh;
        // The page value at reply time tells a refresh from an append: it is still 1 only when
        // refreshData issued the request and no reply has succeeded since.
        if (page == 1) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }
        if (markedBean.getErrcode() == 0) {
            List<ManualBean.DataBean> listdata = markedBean.getData();
            handleListData(isRefresh, listdata);
            // 1加载成功。2可以响应 3.关闭刷新状态
            studyFileAdapter.setEnableLoadMore(true);
            refreshLayout.setRefreshing(false);
        } else {
            showErrorMsg(markedBean.getErrmsg());
            // On failure page is not advanced. A failed refresh re-enables the controls and keeps
            // the old list; a failed load-more marks the footer as failed so the same page can be
            // requested again.
            if (isRefresh) {
                studyFileAdapter.setEnableLoadMore(true);
                refreshLayout.setRefreshing(false);
            } else {
                studyFileAdapter.loadMoreFail();
            }
        }
    }

    private void handleListData(boolean isRefresh, List list) {
        // Advancing first means the next loadMore asks for the following page. For example, a
        // first reply of 15 items sets page to 2 and calls loadMoreComplete; a second reply of 7
        // items sets page to 3, appends them and ends loading.
        page++;
        int size;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        if (isRefresh) {
            // On refresh the reply list is handed straight to setNewData. On append, an empty or
            // null reply adds nothing.
            studyFileAdapter.setNewData(list);
        } else {
            if (size > 0) {
                studyFileAdapter.addData(list);
            }
        }
        // Pageszie对别那个，看是否还有下一页齐
        if (size < 15) {
            //第一页如果不够一页就不显示没有更多数据布局
            studyFileAdapter.loadMoreEnd(isRefresh);
        } else {
            // A full page of 15 means more may follow, so the footer returns to its idle state,
            // ready for the next scroll.
            studyFileAdapter.loadMoreComplete();
        }
    }

    @Override
    public void returnUpdateClickManual(DoSuccesBean bean) {
        // Click and download count replies are only logged on success; failures are ignored.
        if (bean.getErrcode() == 0){
            LogUtils.log("-----returnUpdateClickManual:", "ok");
        }
    }

    @Override
    public void returnUpdateCollectManual(DoSuccesBean bean) {
        if (bean.getErrcode() == 0){
            // A data value of 1 is shown as collected and any other value as un-collected. In both
            // cases the list is then reloaded from page 1 so that it reflects the change.
            showMsg( Float.parseFloat(bean.getData() + "") ==1 ? "收藏成功" : "取消收藏");
            // 刷新 本页面
            refreshData();
        }else{
            showMsg("操作失败");
        }
    }

    @Override
    protected MvpPresenter createPresenter() {
        // Delegates to newPresenter so that the concrete FragCollectManualPresenter, which the
        // listener code casts presenter to, is created in one overridable place.
        return newPresenter();
    }

    protected FragCollectManualPresenter newPresenter() {
        return new FragCollectManualPresenter();
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
    }
}

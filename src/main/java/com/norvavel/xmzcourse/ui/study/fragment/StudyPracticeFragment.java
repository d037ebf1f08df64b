/*
 * Shows the current course's exercises as a paged list. loadData starts at page 1, and the
 * adapter's load-more callback asks for each later page. Every request goes to the presenter with
 * the course id, user id, page and a page size of 15. Replies arrive at returnStudyExercise, which
 * hands rows to handleData to replace or append them and to advance the shared page counter.
 * Tapping a row opens the answer screen only for authorised rows, and tapping the empty view
 * reloads the first page.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.study.StudyExerciseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.CourseStudyExerciseAdapter;
import com.norvavel.xmzcourse.mvp.contract2.StudyExerciseContract;
import com.norvavel.xmzcourse.mvp.presenter.study.FragStudyExercisePresenter;
import com.norvavel.xmzcourse.ui.study.actvity.AnswerPracticeActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.utils.BundleUtils;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class StudyPracticeFragment extends BaseMvpLazyFragment implements StudyExerciseContract.StudyExerciseView{
    /**
     * Holds the next page to request. reloadFirstPage resets it to 1 and handleData adds one per
     * successful reply, so it also tells whether a reply is the first page.
     */
    private int page=1;
    public CourseStudyExerciseAdapter adapter;
    private RecyclerView recyclerView;
    private double progress;
    private int tabType;

    @Override
    protected FragStudyExercisePresenter createPresenter() {
        return new FragStudyExercisePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_class_recyclerview;
    }


    @Override
    protected void initViews(View mRootView) {
        recyclerView=  (RecyclerView) mRootView.findViewById(R.id.rv_common_class_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new CourseStudyExerciseAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view works as a retry button, since tapping it reloads page 1.
        adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_data_empty, recyclerView, false));
        adapter.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadFirstPage();
            }
        });
    }

    private void setListeners() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
          /*点击实现跳转*/
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StudyExerciseListBean.DataBean item;
                item = (StudyExerciseListBean.DataBean) adapter.getItem(position);
                // Auth counts as granted when it equals the string "1" or the number 1. Any other
                // value stops here and shows the course_detail_study_auth message.
                if (!("1".equals(item.getAuth())||1==(item.getAuth()))){
                    showMsg(""+getResources().getString(R.string.course_detail_study_auth));
                    return;
                }
                AnswerPracticeActivity.newIntent(getActivity(),item.getName(),item.getCourse_id(),item.getLesson_id(),1003);
            }
        });
    }

    public void reloadFirstPage()
    {

        page = 1;
        // Load-more stays off until the first page answers, so the footer can't request a later
        // page while page is being reset.
        adapter.setEnableLoadMore(false);
        requestData();
    }
    public void loadMore() {
        requestData();
    }
    @Override
    public void initEvents() {
        tabType= BundleUtils.getValue(getArguments(),"Frag_TAB_Type",0);
    }

    @Override
    protected void initData() {
    }

    /**
     * page moves on with every call, even for an empty list. Example: page 1 returns 15 rows, so
     * they replace the list, page becomes 2 and loadMoreComplete keeps loading open. Page 2 then
     * returns 6 rows, which are appended, and page becomes 3.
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
        // A page shorter than the 15-row page size means there is nothing further to load. On a
        // refresh, passing true hides the load-more footer instead of showing an end-of-list
        // footer.
        if (size< 15) {
            adapter.loadMoreEnd(refresh);
        }else{
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initListeners() {
        setListeners();
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder builder) {

    }

    @Override
    protected void initView(View mRootView) {

    }

    @Override
    protected void loadData() {
        reloadFirstPage();
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {

    }
    /**
     * Sends the current page without changing it, because only handleData advances page. A failed
     * or retried request therefore asks for the same page again.
     */
    private void requestData() {
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                linkedHashMap.put("course_id", AppConfig.courseId);
                linkedHashMap.put("uid", ConfigPreferences.getUserId());
        linkedHashMap.put("page", page);
        // 分页显示，每页显示15条记录
        linkedHashMap.put("pageSize", 15);
        ((FragStudyExercisePresenter) presenter).loadStudyExercise(linkedHashMap);
    }

    @Override
    public void returnRequestNetStatus(int status, String msg) {
        super.returnRequestNetStatus(status, msg);
        // A failed reply (an error code or no network) to a later page comes here, not to
        // returnStudyExercise; the footer then offers to ask for that page again.
        if (page > 1) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void returnStudyExercise(StudyExerciseListBean listBean) {
        // errcode 0, as a string or a number, means success. page==1 marks the first page because
        // page has not yet been advanced for this reply. Any other errcode leaves rows and page
        // unchanged.
        if ("0".equals(listBean.getErrcode())||(0==listBean.getErrcode())){

            handleData(page==1,listBean.getData());
            // Turns load-more back on after reloadFirstPage switched it off.
            adapter. setEnableLoadMore(true);
        }else {
            adapter. setEnableLoadMore(true);
        }
    }



}

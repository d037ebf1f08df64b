/*
 * Shows the purchased course's chapters and lessons in an expandable list, and starts lesson
 * playback in the host player screen. On load or retry, loadCourseList sends the course id and
 * user id to the presenter and sets the loading state. The presenter answers through
 * returnRequestNetStatus on failure, or through returnCourseList, which checks the response,
 * stores it, binds or refreshes the adapter, hands it to the player and then hides the loading
 * layout. Tapping a lesson also starts playback, and an IntHolder event of 1 redraws the list so
 * it reflects a change made elsewhere.
 */
package com.norvavel.xmzcourse.ui.study.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.study.CourseExpandableAdapter;
import com.norvavel.xmzcourse.event.IntHolder;
import com.norvavel.xmzcourse.mvp.contract2.CourseListContract;
import com.norvavel.xmzcourse.mvp.presenter.study.FragStudyCoursePresenter;
import com.norvavel.xmzcourse.ui.study.actvity.CoursePlayerActivity;
import com.norvavel.xmzcourse.utils.CoursePlayUtils;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.widget.LoadingEmptyLayout;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程已购
 */
public class CourseMemberFragment extends BaseMvpLazyFragment implements CourseListContract.CourseListView {
    private ExpandableListView expandableListView;
    private LoadingEmptyLayout loadingLayout;
    private CourseExpandableAdapter adapter;
    private RecyclerView recyclerView;
    private int page = 1;

    /**
     * Holds the most recent successful response; it starts as an empty bean and is replaced in
     * returnCourseList.
     */
    MyCourseListBean courseList = new MyCourseListBean();


    @Override
    protected MvpPresenter createPresenter() {
        // Goes through newPresenter so a subclass can supply another presenter, but loadCourseList
        // casts it to FragStudyCoursePresenter, so any override must return that type or a
        // subclass of it.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_have_pay_class;
    }

    @Override
    protected void initViews(View view) {
        expandableListView = view.findViewById(R.id.exl_frag_have_class);
        loadingLayout = view.findViewById(R.id.loadempty_frag_course);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void initEvents() {
        LogUtils.log("----当前调用了initdata()");
    }

    @Override
    protected void initData() {


    }

    //创建EventBus 接收数据
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Delivered on the main thread so the adapter can be touched directly; a null event or any
     * value other than 1 is ignored, and nothing is redrawn before the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVideoInfo(IntHolder event) {
        if (event != null) {
            if (event.getValue() == 1) {//1 表示需要刷新列表
                if (adapter != null) {
                    adapter.notifyDataSetChanged();//刷新
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible) {


    }

    @Override
    protected void initListeners() {
        //项子点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter is always set by the time a child can be clicked, because children
                // only appear after returnCourseList has bound it.
                MyCourseListBean.DataBean.ChapterlistBean.LessonListBean child = (MyCourseListBean.DataBean.ChapterlistBean.LessonListBean) adapter.getChild(groupPosition, childPosition);
                //封装设置播放数据
                CoursePlayUtils.startLessonPlay((CoursePlayerActivity) getActivity(), child, true, false);
                adapter.notifyDataSetChanged();//刷新
                // Returning false leaves the click unconsumed, so ExpandableListView's default
                // child-click handling still runs.
                return false;
            }
        });
        //加载布局中的重试按钮事件
        loadingLayout.setOnRetryClickListener(new LoadingEmptyLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick(View v) {
                loadCourseList();
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBarHelper.Builder mTitleBarHelper) {

    }

    @Override
    protected void loadData() {
        // Takes the same path as the retry button, so a first load and a retry build identical
        // requests.
        loadCourseList();
    }

    protected FragStudyCoursePresenter newPresenter() {
        return new FragStudyCoursePresenter();
    }

    /**
     * Sets the LOADING status and requests the course list for AppConfig.courseId and the
     * stored user id. Called on first load and on retry.
     */
    private void loadCourseList() {
        loadingLayout.setStatus(LoadingEmptyLayout.LOADING);
        //拼接请求参数
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // LinkedHashMap keeps the parameters in insertion order, with course_id followed by uid.
        hashMap.put("course_id", AppConfig.courseId);
        hashMap.put("uid", ConfigPreferences.getUserId());
        ((FragStudyCoursePresenter) presenter).loadCourseList(hashMap);
    }

    @Override
    public void returnRequestNetStatus(int status, String msg) {
        // RESULT_FAILURE shows the empty state; every other failure status shows NETWORK_ERROR.
        if (status == BaseObserver.RESULT_FAILURE) {
            //empty
            loadingLayout.setStatus(LoadingEmptyLayout.NODATA);
        } else
            loadingLayout.setStatus(LoadingEmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void returnCourseList(MyCourseListBean myCourseListBean) {
        // A null bean is treated as a network error rather than an empty list.
        if (myCourseListBean == null) {
            loadingLayout.setStatus(LoadingEmptyLayout.NETWORK_ERROR);
            return;
        }
        // An error code of int 0 or string "0" counts as success; any other code shows the server
        // message and switches the layout to NETWORK_ERROR.
        if (myCourseListBean.getErrcode() != 0 && !"0".equals(myCourseListBean.getErrcode())) {
            showMsg("" + myCourseListBean.getErrmsg());
            loadingLayout.setStatus(LoadingEmptyLayout.NETWORK_ERROR);
            return;
        }
        // A non-empty course image from this response replaces AppConfig.courseImage; an empty
        // one keeps the previous value.
        AppConfig.courseImage = (TextUtils.isEmpty(myCourseListBean.getData().getCourseimg())) ?
                AppConfig.courseImage : myCourseListBean.getData().getCourseimg();
        courseList = myCourseListBean;
        //数据显示
        if (adapter == null) {
            // The first successful response creates and binds the adapter; later responses only
            // notify the existing one.
            adapter = new CourseExpandableAdapter(context, courseList);
            expandableListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();//刷新
        }
        // The player gets the whole response, and, as in the click handler, the host must be a
        // CoursePlayerActivity.
        CoursePlayUtils.playRecordedLesson((CoursePlayerActivity) getActivity(), myCourseListBean);
        // HIDE_LAYOUT is set last so the list appears only after binding and playback setup.
        loadingLayout.setStatus(LoadingEmptyLayout.HIDE_LAYOUT);
    }
}

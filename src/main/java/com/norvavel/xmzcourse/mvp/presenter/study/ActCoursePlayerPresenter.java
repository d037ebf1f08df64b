/*
 * Feeds the course player. It loads the course list and a course's detail, and sends viewing
 * progress and video information back through the model. Each of the four requests passes the
 * caller's map to the model, applies bindToLife and forwards only a successful result. The two
 * loads add the model flag true, while the two writes take the map alone.
 */
package com.norvavel.xmzcourse.mvp.presenter.study;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.mvp.contract2.CourseContract;
import com.norvavel.xmzcourse.mvp.model.study.ActCoursePlayerModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.utils.LogUtils;

import java.util.LinkedHashMap;

/**
 * Presenter for the course player. Each method makes the matching model call and answers through
 * its return* callback.
 */
public class ActCoursePlayerPresenter extends BasePresenter<CourseContract.CourseModel, CourseContract.CourseView> implements CourseContract.CoursePresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected CourseContract.CourseModel createModel() {
        return new ActCoursePlayerModel();
    }

    @Override
    public void loadCourseList(LinkedHashMap<String, Object> params) {
        // This is the only observer in the class built with true.
        getModel().getCourseList(params,true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<MyCourseListBean>(getView(), true) {

                    @Override
                    protected void onSuccess(MyCourseListBean value) {
                        // Logs a fixed success marker before handing the list to the view.
                        LogUtils.log("-----course:", "pre 课程获取成功");
                        ActCoursePlayerPresenter.this.getView().returnCourseList(value);
                    }

                });
    }

    @Override
    public void loadCourseDetail(LinkedHashMap<String, Object> params) {
        // The detail load differs from the list load only in its observer flag (false here); both
        // pass true to the model.
        getModel().getCourseDetail(params,true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<MyCourseDetailBean>(getView(), false) {

                    @Override
                    protected void onSuccess(MyCourseDetailBean value) {
                        ActCoursePlayerPresenter.this.getView().returnCourseDetail(value);
                    }

                });
    }

    @Override
    public void updateSeeCourse(LinkedHashMap<String, Object> params) {
        // Neither write overrides failure handling, so the view hears back only when BaseObserver
        // reports success.
        getModel().updateSeeCourse(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView(), false) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        ActCoursePlayerPresenter.this.getView().returnSeeCourse(value);
                    }

                });
    }

    @Override
    public void submitVideoInfo(LinkedHashMap<String, Object> params) {
        // Video information is sent with the same pattern, and the reply goes to
        // returnSubmitVideoInfo.
        getModel().submitVideoInfo(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView(), false) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        ActCoursePlayerPresenter.this.getView().returnSubmitVideoInfo(value);
                    }

                });
    }
}

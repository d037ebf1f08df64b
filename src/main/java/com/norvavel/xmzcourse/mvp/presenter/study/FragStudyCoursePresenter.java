/*
 * Loads the course list for the study tab. It passes the caller's map to the model with the flag
 * true and binds the stream through bindToLife. Both the success value and the observer's failure
 * value go to returnCourseList, so that callback must cope with either.
 */
package com.norvavel.xmzcourse.mvp.presenter.study;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.norvavel.xmzcourse.mvp.contract2.CourseListContract;
import com.norvavel.xmzcourse.mvp.model.study.FragStudyCourseModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

public class FragStudyCoursePresenter extends BasePresenter<CourseListContract.CourseListModel, CourseListContract.CourseListView> implements CourseListContract.CourseListPresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected CourseListContract.CourseListModel createModel() {
        return new FragStudyCourseModel();
    }

    @Override
    public void loadCourseList(LinkedHashMap<String, Object> params) {
        getModel().getCourseList(params,true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<MyCourseListBean>(getView()) {

                    @Override
                    protected void onSuccess(MyCourseListBean value) {
                        FragStudyCoursePresenter.this.getView().returnCourseList(value);
                    }

                    // After the base failure handling, the failure value is passed to the same
                    // returnCourseList callback. The view therefore cannot tell failure from
                    // success by which callback fires.
                    @Override
                    protected void onFailure(MyCourseListBean value) {
                        super.onFailure(value);
                        FragStudyCoursePresenter.this.getView().returnCourseList(value);
                    }

                    // Errors get only the base handling, so on an error the view receives no
                    // returnCourseList call at all.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}

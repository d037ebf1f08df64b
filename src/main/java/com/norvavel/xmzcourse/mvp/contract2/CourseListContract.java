/*
 * Declares a model, presenter and view that load a course list as MyCourseListBean. CourseContract
 * and PaymentContract declare the same getCourseList and loadCourseList signatures.
 */
package com.norvavel.xmzcourse.mvp.contract2;

import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface CourseListContract {
    interface CourseListModel extends Detachable {
        Observable<MyCourseListBean> getCourseList(LinkedHashMap<String, Object> map, boolean showLoading);
    }

    interface CourseListPresenter extends MvpPresenter<CourseListView> {
        /**
         * Has no showLoading parameter, unlike getCourseList.
         */
        void loadCourseList(LinkedHashMap<String, Object> map);
    }

    interface CourseListView extends MvpView {
        void returnCourseList(MyCourseListBean bean);
    }
}

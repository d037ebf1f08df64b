/*
 * Declares a model, presenter and view for course detail, the course list and two progress
 * reports: video info and seen course. The loads return MyCourseDetailBean or MyCourseListBean,
 * and both reports return DoSuccesBean, reaching the view through separate callbacks.
 */
package com.norvavel.xmzcourse.mvp.contract2;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.study.MyCourseDetailBean;
import com.norvavel.base_location_bean.study.MyCourseListBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

public interface CourseContract {
    interface CourseModel extends Detachable {
        /**
         * Both get methods take showLoading, while loadCourseDetail and loadCourseList do not, so
         * the presenter picks the flag for each request.
         */
        Observable<MyCourseDetailBean> getCourseDetail(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<MyCourseListBean> getCourseList(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * submitVideoInfo and updateSeeCourse take only the map, with no showLoading flag.
         */
        Observable<DoSuccesBean> submitVideoInfo(LinkedHashMap<String, Object> map);

        Observable<DoSuccesBean> updateSeeCourse(LinkedHashMap<String, Object> map);
    }

    interface CoursePresenter extends MvpPresenter<CourseView> {
        void loadCourseDetail(LinkedHashMap<String, Object> map);

        void loadCourseList(LinkedHashMap<String, Object> map);

        /**
         * Each sends the model call of the same name.
         */
        void submitVideoInfo(LinkedHashMap<String, Object> map);

        void updateSeeCourse(LinkedHashMap<String, Object> map);
    }

    interface CourseView extends MvpView {
        void returnCourseDetail(MyCourseDetailBean bean);

        void returnCourseList(MyCourseListBean bean);

        /**
         * Paired with updateSeeCourse, so do not confuse it with returnSubmitVideoInfo, which has
         * the same type.
         */
        void returnSeeCourse(DoSuccesBean bean);

        void returnSubmitVideoInfo(DoSuccesBean bean);
    }
}

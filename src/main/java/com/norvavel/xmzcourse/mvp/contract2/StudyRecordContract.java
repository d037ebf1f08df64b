package com.norvavel.xmzcourse.mvp.contract2;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import io.reactivex.Observable;

import java.util.LinkedHashMap;

/**
 * Groups the types for the study record screen, which combines study time, manuals, the record
 * detail, and user info.
 */
public interface StudyRecordContract {
    interface StudyRecordModel extends Detachable {
        /**
         * Has the same signature as EveryDayStudyModel.getEveryDayStudyTime.
         */
        Observable<EveryDayStudyTimeBean> getEveryDayStudyTime(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<ManualBean> getManual(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<HomeStudyRecordBean> getStudyRecordDetail(LinkedHashMap<String, Object> map, boolean showLoading);

        Observable<UserInfoAllBean> getUserInfoAll(LinkedHashMap<String, Object> map, boolean showLoading);

        /**
         * The two update calls take no showLoading flag, unlike the four reads.
         */
        Observable<DoSuccesBean> updateClickManual(LinkedHashMap<String, Object> map);

        Observable<DoSuccesBean> updateCollectManual(LinkedHashMap<String, Object> map);
    }

    interface StudyRecordPresenter extends MvpPresenter<StudyRecordView> {
        void updateClickManual(LinkedHashMap<String, Object> map);

        /**
         * The presenter takes isUpdate and showLoading from the caller, so one screen can load
         * quietly or with a visible loading state.
         */
        void loadUserInfoAll(LinkedHashMap<String, Object> map, boolean isUpdate, boolean showLoading);

        /**
         * Takes only the map, unlike loadStudyRecordDetail, which also takes both flags.
         */
        void updateCollectManual(LinkedHashMap<String, Object> map);

        /**
         * Takes the same flag pair as loadUserInfoAll.
         */
        void loadEveryDayStudyTime(LinkedHashMap<String, Object> map, boolean isUpdate, boolean showLoading);

        void loadManual(LinkedHashMap<String, Object> map, boolean isUpdate, boolean showLoading);

        /**
         * Takes the same flag pair, though the model's getStudyRecordDetail ignores isUpdate.
         */
        void loadStudyRecordDetail(LinkedHashMap<String, Object> map, boolean isUpdate, boolean showLoading);
    }

    interface StudyRecordView extends MvpView {
        void returnEveryDayStudyTime(EveryDayStudyTimeBean bean);

        void returnManual(ManualBean bean);

        void returnStudyRecordDetail(HomeStudyRecordBean bean);

        /**
         * Separate callbacks keep apart the two update results, which share the DoSuccesBean type.
         */
        void returnUpdateClickManual(DoSuccesBean doSuccesBean);

        void returnUserInfoAll(UserInfoAllBean bean);

        /**
         * Receives the result of updateCollectManual.
         */
        void returnUpdateCollectManual(DoSuccesBean doSuccesBean);
    }
}

/*
 * Backs the study home page with six independent requests. Four are loads (user info, daily study
 * time, the manual and the study record detail) that let the caller choose both the model's
 * isUpdate flag and the observer's boolean. The click and collect updates on the manual send only
 * the map and use the one-argument observer. Every request applies the view's bindToLife
 * transformer and forwards only successful results, so a failed call produces no callback.
 */
package com.norvavel.xmzcourse.mvp.presenter.study;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.base_location_bean.study.EveryDayStudyTimeBean;
import com.norvavel.base_location_bean.study.HomeStudyRecordBean;
import com.norvavel.base_location_bean.study.ManualBean;
import com.norvavel.xmzcourse.mvp.contract2.StudyRecordContract;
import com.norvavel.xmzcourse.mvp.model.study.FragStudyModel;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.util.LinkedHashMap;

/**
 * Presenter for the study home page. Each method makes the model call of the same name and answers
 * through the matching return* callback.
 */
public class FragStudyPresenter extends BasePresenter<StudyRecordContract.StudyRecordModel, StudyRecordContract.StudyRecordView> implements StudyRecordContract.StudyRecordPresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected StudyRecordContract.StudyRecordModel createModel() {
        return new FragStudyModel();
    }

    @Override
    public void loadUserInfoAll(LinkedHashMap<String, Object> params, boolean isUpdate, boolean showLoading) {
        // isUpdate goes to the model and showLoading goes to the observer, so each request
        // chooses both independently.
        getModel().getUserInfoAll(params,isUpdate)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<UserInfoAllBean>(getView(), showLoading) {

                    // On success the bean goes to returnUserInfoAll. The observer flag comes from
                    // the caller here, not a fixed false as in the personal page's load.
                    @Override
                    protected void onSuccess(UserInfoAllBean value) {
                        FragStudyPresenter.this.getView().returnUserInfoAll(value);
                    }

                });
    }

    @Override
    public void loadEveryDayStudyTime(LinkedHashMap<String, Object> params, boolean isUpdate, boolean showLoading) {
        // Loads the daily study time.
        getModel().getEveryDayStudyTime(params,isUpdate)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<EveryDayStudyTimeBean>(getView(), showLoading) {

                    // Only the success path is overridden, so on failure the view gets no
                    // returnEveryDayStudyTime call.
                    @Override
                    protected void onSuccess(EveryDayStudyTimeBean value) {
                        FragStudyPresenter.this.getView().returnEveryDayStudyTime(value);
                    }

                });
    }

    @Override
    public void loadManual(LinkedHashMap<String, Object> params, boolean isUpdate, boolean showLoading) {
        // Loads the manual and replies with returnManual.
        getModel().getManual(params,isUpdate)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ManualBean>(getView(), showLoading) {

                    // The manual arrives as a ManualBean, the same type the collected-manual
                    // screen loads.
                    @Override
                    protected void onSuccess(ManualBean value) {
                        FragStudyPresenter.this.getView().returnManual(value);
                    }

                });
    }

    @Override
    public void updateClickManual(LinkedHashMap<String, Object> params) {
        // Sends updateClickManual and uses the observer's default
        // flags.
        getModel().updateClickManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    // There is no failure override, so a rejected click update is handled only by
                    // BaseObserver and the view hears nothing.
                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragStudyPresenter.this.getView().returnUpdateClickManual(value);
                    }
                });
    }

    @Override
    public void updateCollectManual(LinkedHashMap<String, Object> params) {
        // Sends updateCollectManual.
        getModel().updateCollectManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    // The result goes to returnUpdateCollectManual; failures, as with the click
                    // update, produce no view callback.
                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragStudyPresenter.this.getView().returnUpdateCollectManual(value);
                    }
                });
    }

    @Override
    public void loadStudyRecordDetail(LinkedHashMap<String, Object> params, boolean isUpdate, boolean showLoading) {
        // Loads the study record detail.
        getModel().getStudyRecordDetail(params,isUpdate)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<HomeStudyRecordBean>(getView(), showLoading) {

                    // Both flags come from the caller; for example, (params, true, false) passes
                    // true to the model's getStudyRecordDetail and builds the observer with false.
                    @Override
                    protected void onSuccess(HomeStudyRecordBean value) {
                        FragStudyPresenter.this.getView().returnStudyRecordDetail(value);
                    }

                });
    }
}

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
 * Presenter for the study home page. The method names do not match the model calls they make, so
 * go by the model call and the return* callback.
 */
public class FragStudyPresenter extends BasePresenter<StudyRecordContract.StudyRecordModel, StudyRecordContract.StudyRecordView> implements StudyRecordContract.StudyRecordPresenter {


    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected StudyRecordContract.StudyRecordModel createModel() {
        return new FragStudyModel();
    }

    @Override
    public void loadManual(LinkedHashMap<String, Object> params, boolean showLoading, boolean isShowError) {
        // showLoading goes to the model and isShowError goes to the observer, so each request
        // chooses both independently.
        getModel().getUserInfoAll(params,showLoading)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<UserInfoAllBean>(getView(), isShowError) {

                    @Override
                    protected void onSuccess(UserInfoAllBean value) {
                        FragStudyPresenter.this.getView().returnUserInfoAll(value);
                    }

                });
    }

    @Override
    public void loadStudyRecordDetail(LinkedHashMap<String, Object> params, boolean showLoading, boolean isShowError) {
        // loadStudyRecordDetail actually loads the daily study time.
        getModel().getEveryDayStudyTime(params,showLoading)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<EveryDayStudyTimeBean>(getView(), isShowError) {

                    @Override
                    protected void onSuccess(EveryDayStudyTimeBean value) {
                        FragStudyPresenter.this.getView().returnEveryDayStudyTime(value);
                    }

                });
    }

    @Override
    public void loadUserInfoAll(LinkedHashMap<String, Object> params, boolean showLoading, boolean isShowError) {
        // loadUserInfoAll actually loads the manual and replies with returnManual.
        getModel().getManual(params,showLoading)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<ManualBean>(getView(), isShowError) {

                    @Override
                    protected void onSuccess(ManualBean value) {
                        FragStudyPresenter.this.getView().returnManual(value);
                    }

                });
    }

    @Override
    public void loadEveryDayStudyTime(LinkedHashMap<String, Object> params) {
        // loadEveryDayStudyTime actually sends updateClickManual and uses the observer's default
        // flags.
        getModel().updateClickManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragStudyPresenter.this.getView().returnUpdateClickManual(value);
                    }
                });
    }

    @Override
    public void updateClickManual3(LinkedHashMap<String, Object> params) {
        // updateClickManual3 actually sends updateCollectManual.
        getModel().updateCollectManual(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<DoSuccesBean>(getView()) {

                    @Override
                    protected void onSuccess(DoSuccesBean value) {
                        FragStudyPresenter.this.getView().returnUpdateCollectManual(value);
                    }
                });
    }

    @Override
    public void updateCollectManual3(LinkedHashMap<String, Object> params, boolean showLoading, boolean isShowError) {
        // updateCollectManual3 actually loads the study record detail.
        getModel().getStudyRecordDetail(params,showLoading)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<HomeStudyRecordBean>(getView(), isShowError) {

                    @Override
                    protected void onSuccess(HomeStudyRecordBean value) {
                        FragStudyPresenter.this.getView().returnStudyRecordDetail(value);
                    }

                });
    }
}

/*
 * Ties the sample's three MVP layers together. The presenter takes requests from the screen and
 * gets Observables of beans from the model. It then reports the outcome through View2's callbacks.
 * Model extends Detachable, and Presenter is bound to View2 through MvpPresenter's type argument.
 */
package com.norvavel.xmzcourse.mvp.account.contract;

import com.libs.base_bean.base.BaseBean;
import com.libs.base_bean.samples.BannerListBean;
import com.libs.base_bean.samples.CollectListBean;
import com.libs.base_bean.samples.WeatherInfoBean;
import com.libs.baselibs.mvp.Detachable;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;

import java.util.List;

import io.reactivex.Observable;

/**
 * The contract of the MVP template sample: weather, banners, collected articles, login/logout.
 */
public interface SampleContract {
    interface Model extends Detachable {

        Observable<WeatherInfoBean> getWeatherInfo(String cityId);

        /**
         * Same weather request as the one-argument form, plus an isUpdate flag; getBannerList
         * takes the same kind of flag.
         */
        Observable<WeatherInfoBean> getWeatherInfo(String cityId, boolean isUpdate);

        Observable<BannerListBean> getBannerList(boolean isUpdate);

        Observable<CollectListBean> getCollectList(int page);

        Observable<BaseBean> login(String username, String pwd);

        Observable<BaseBean> kcyzLogin(String username, String password);

        Observable<BaseBean> logout();
    }

    interface View2 extends MvpView {

        void showWeatherInfo(WeatherInfoBean weatherInfo);

        /**
         * Receives the banner entries themselves, whereas showCollectList receives one Page of
         * collected articles.
         */
        void showBannerList(List<BannerListBean.Banner> banners);

        void showCollectList(CollectListBean.Page page);

        /**
         * loginSuccess and logoutSuccess carry no data; the view learns only that the request
         * succeeded.
         */
        void loginSuccess();

        void logoutSuccess();
    }

    interface Presenter extends MvpPresenter<View2> {

        void loadWeatherInfo(String cityId);

        void requestLogin(String username, String password);

        void requestKcyzLogin(String userId, String token);

        void loadBannerList();

        void loadCollectList(int page);

        void requestLogout();
    }
}

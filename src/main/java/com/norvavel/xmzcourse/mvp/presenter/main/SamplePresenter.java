/*
 * Presenter for the sample screens, calling SampleModel for weather, login, banner list, collect
 * list and logout requests and reporting each success to the view. loadWeatherInfo sets up its own
 * threads and loading indicator with plain Rx consumers. The other methods set no schedulers and
 * use BaseBeanObserver for results. Every method applies the view's bindToLife transformer right
 * before subscribing.
 */
package com.norvavel.xmzcourse.mvp.presenter.main;

import com.norvavel.xmzcourse.mvp.account.contract.SampleContract;
import com.norvavel.xmzcourse.mvp.model.main.SampleModel;
import com.libs.base_bean.base.BaseBean;
import com.libs.base_bean.samples.BannerListBean;
import com.libs.base_bean.samples.CollectListBean;
import com.libs.base_bean.samples.WeatherInfoBean;
import com.libs.base_net.observer.BaseBeanObserver;
import com.libs.baselibs.mvp.BasePresenter;
import com.libs.baselibs.mvp.Detachable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SamplePresenter extends BasePresenter<Detachable, SampleContract.View2> implements SampleContract.Presenter {

    /**
     * Returning newModel here is what makes the SampleContract.Model casts in every request valid.
     */
    @Override
    protected Detachable createModel() {
        return newModel();
    }

    protected SampleContract.Model newModel() {
        return new SampleModel();
    }

    /**
     * Order matters here. subscribeOn moves the upstream call to the io pool, but doOnSubscribe
     * sits below it, so showLoading runs on the thread that calls loadWeatherInfo. observeOn then
     * moves results to the main thread before doFinally and the consumers run.
     */
    @Override
    public void loadWeatherInfo(String citycode) {
        ((SampleContract.Model) this.getModel())
                .getWeatherInfo(citycode, true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        SamplePresenter.this.getView().showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        SamplePresenter.this.getView().hideLoading();
                    }
                })
                .compose(this.getView().bindToLife())
                .subscribe(new Consumer<WeatherInfoBean>() {
                    @Override
                    public void accept(WeatherInfoBean bean) throws Exception {
                        SamplePresenter.this.getView().showWeatherInfo(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // errors are ignored here
                    }
                });
    }

    /**
     * The BaseBean itself is not read; loginSuccess is called for every onSuccess that
     * BaseBeanObserver delivers.
     */
    @Override
    public void requestLogin(String username, String password) {
        ((SampleContract.Model) this.getModel())
                .login(username, password)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseBeanObserver<BaseBean>(this.getView()) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        SamplePresenter.this.getView().loginSuccess();
                    }
                });
    }

    /**
     * Same flow as requestLogin but with a user id and token, and it reports through the same
     * loginSuccess callback, so the view cannot tell which of the two logins finished.
     */
    @Override
    public void requestKcyzLogin(String userId, String token) {
        ((SampleContract.Model) this.getModel())
                .kcyzLogin(userId, token)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseBeanObserver<BaseBean>(this.getView()) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        SamplePresenter.this.getView().loginSuccess();
                    }
                });
    }

    /**
     * Only the list from getData reaches the view; if getData returns null, showBannerList
     * receives null.
     */
    @Override
    public void loadBannerList() {
        ((SampleContract.Model) this.getModel())
                .getBannerList(true)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseBeanObserver<BannerListBean>(this.getView()) {
                    @Override
                    protected void onSuccess(BannerListBean data) {
                        SamplePresenter.this.getView().showBannerList(data.getData());
                    }
                });
    }

    /**
     * page is forwarded to the model unchanged and not range-checked here. Each call hands only
     * that page's data to showCollectList, so joining pages is left to the view.
     */
    @Override
    public void loadCollectList(int page) {
        ((SampleContract.Model) this.getModel())
                .getCollectList(page)
                .compose(this.getView().bindToLife())
                .subscribe(new BaseBeanObserver<CollectListBean>(this.getView()) {
                    @Override
                    protected void onSuccess(CollectListBean data) {
                        SamplePresenter.this.getView().showCollectList(data.getData());
                    }
                });
    }

    /**
     * logoutSuccess fires on success only; this presenter clears no local state itself.
     */
    @Override
    public void requestLogout() {
        ((SampleContract.Model) this.getModel())
                .logout()
                .compose(this.getView().bindToLife())
                .subscribe(new BaseBeanObserver<BaseBean>(this.getView()) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        SamplePresenter.this.getView().logoutSuccess();
                    }
                });
    }
}

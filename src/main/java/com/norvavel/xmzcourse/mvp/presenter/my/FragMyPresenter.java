/*
 * Backs the personal page. User info and version checks go through the model with the view's
 * bindToLife transformer and return typed beans. Avatar upload bypasses the model and posts a
 * multipart file through a Retrofit service built for a fixed base URL. The upload outcome reaches
 * the view as a DoSuccesBean through returnUpdateResult: code 0 with the returned path, or code 1
 * with a message.
 */
package com.norvavel.xmzcourse.mvp.presenter.my;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.xmzcourse.api.service.AppApi;
import com.norvavel.xmzcourse.mvp.contract.UserInfoContract;
import com.norvavel.xmzcourse.mvp.model.my.FragMyModel;
import com.libs.base_net.RetrofitManager;
import com.libs.base_net.observer.BaseObserver;
import com.libs.baselibs.mvp.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the "my" page: loadUserInfoAll fetches user info and loadVersion checks the version.
 */
public class FragMyPresenter extends BasePresenter<UserInfoContract.UserInfoModel, UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {


    /**
     * Empty ON_CREATE handler.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @Override
    protected UserInfoContract.UserInfoModel createModel() {
        return new FragMyModel();
    }

    @Override
    public void loadUserInfoAll(LinkedHashMap<String, Object> params) {
        // The observer gets false as its second argument, while loadVersion uses the one-argument
        // constructor.
        getModel().getUserInfoAll(params, true)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<UserInfoAllBean>(getView(), false) {

                    @Override
                    protected void onSuccess(UserInfoAllBean value) {
                        FragMyPresenter.this.getView().returnUserInfoAll(value);
                    }
                });
    }

    @Override
    public void loadVersion(LinkedHashMap<String, Object> params) {
        // Only success is forwarded; a failed check produces no returnCheckVersion call.
        getModel().checkVersion(params)
                .compose(getView().bindToLife())
                .subscribe(new BaseObserver<UpdateBean>(getView()) {

                    @Override
                    protected void onSuccess(UpdateBean value) {
                        FragMyPresenter.this.getView().returnCheckVersion(value);
                    }
                });
    }

    @Override
    public void uploadFile(File file, String... params) {
        // params must hold at least two values, uid then token, or this throws
        // ArrayIndexOutOfBoundsException. The values are put into the query string without
        // encoding.
        final String newUrl = "upload_uimg2.aspx?uid=" + params[0] + "&token=" + params[1];
        // The whole file is sent as raw bytes under the octet-stream media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The form field is named uimg and the part keeps the file's own name; for example,
        // avatar.jpg is sent with filename avatar.jpg.
        MultipartBody.Part body = MultipartBody.Part.createFormData("uimg", file.getName(), requestBody);
        // This request is enqueued with a Retrofit Callback instead of being composed with
        // bindToLife, so its replies arrive in onResponse and onFailure below. newUrl is resolved
        // against the base URL given here.
        RetrofitManager.getInstance().getServiceForUrl("https://www.training-site.example/app_client_api/", AppApi.class)
                .uploadMultipart(newUrl, body).enqueue(new Callback<ResponseBody>() {


            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // error responses carry no body
                if (response.body() == null) {
                    DoSuccesBean uploadResult = new DoSuccesBean(1,
                            "上传失败", null);
                    FragMyPresenter.this.getView().returnUpdateResult(uploadResult);
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body().string());
                    // Success needs both an HTTP 2xx status and an error field equal to "0"; any
                    // other value, such as "1", gives the code 1 failure result.
                    if (response.isSuccessful() && "0".equals(object.getString("error"))) {
                        DoSuccesBean uploadResult = new DoSuccesBean(0,
                                "" + object.getString("path"), null);
                        FragMyPresenter.this.getView().returnUpdateResult(uploadResult);
                    } else {
                        DoSuccesBean uploadResult = new DoSuccesBean(1,
                                "上传失败", null);
                        FragMyPresenter.this.getView().returnUpdateResult(uploadResult);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures also arrive as code 1 with the throwable's text. A null message
                // becomes the string "null" through the concatenation.
                DoSuccesBean uploadResult = new DoSuccesBean(1,
                        ""+t.getMessage(), null);
                FragMyPresenter.this.getView().returnUpdateResult(uploadResult);
            }

        });
    }
}

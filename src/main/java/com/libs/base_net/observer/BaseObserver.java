package com.libs.base_net.observer;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.libs.baselibs.mvp.MvpView;

import org.json.JSONException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Method;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * 网络请求观察者 for the presenters: shows the view's loading while the request runs (unless
 * built with {@code showLoading} false), hands a reply to {@link #onSuccess}, or to
 * {@link #onFailure} when the reply's errcode ({@code getErrcode()}) is not 0, and turns an
 * error into a status and message for {@link MvpView#returnRequestNetStatus}.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /** Status of an error that fits no other kind. */
    public static final int UNKNOWN_ERROR = 1000;
    /** The reply could not be parsed. */
    public static final int PARSE_ERROR = 1001;
    /** No connection, timeout or an unknown host. */
    public static final int NETWORK_ERROR = 1002;
    /** The server answered with an HTTP error code. */
    public static final int HTTP_ERROR = 1003;
    /** The server answered, with a failure errcode in the reply. */
    public static final int RESULT_FAILURE = 1004;

    protected final MvpView view;
    private final boolean showLoading;

    public BaseObserver(MvpView view) {
        // Loading is shown by default.
        this(view, true);
    }

    public BaseObserver(MvpView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    protected abstract void onSuccess(T value);

    /** The reply reported a failure: its errmsg goes to the view with {@link #RESULT_FAILURE}. */
    protected void onFailure(T value) {
        // Found by reflection, so any reply type with a public getErrmsg works; without one the
        // message is "".
        Object message = call(value, "getErrmsg");
        view.returnRequestNetStatus(RESULT_FAILURE, message == null ? "" : message.toString());
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(T value) {
        // A reply that reports a failure never reaches onSuccess.
        if (isFailure(value)) {
            onFailure(value);
        } else {
            onSuccess(value);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Loading is hidden here and in onComplete, because a stream ends with exactly one of the
        // two.
        if (showLoading) {
            view.hideLoading();
        }
        // Order matters: EOFException and MalformedJsonException are IOExceptions too, so the
        // parse check must come before the network check.
        if (e instanceof HttpException) {
            view.returnRequestNetStatus(HTTP_ERROR, "服务器错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException || e instanceof EOFException) {
            view.returnRequestNetStatus(PARSE_ERROR, "数据解析错误");
        } else if (e instanceof IOException) {
            view.returnRequestNetStatus(NETWORK_ERROR, "网络连接失败，请检查网络");
        } else {
            view.returnRequestNetStatus(UNKNOWN_ERROR, "未知错误");
        }
    }

    @Override
    public void onComplete() {
        if (showLoading) {
            view.hideLoading();
        }
    }

    /** A reply whose getErrcode() gives a number or text other than 0. */
    static boolean isFailure(Object value) {
        Object code = call(value, "getErrcode");
        // Only "0" or "0.0" is success, e.g. 1 or -1 is a failure. A reply with no getErrcode, or
        // one returning null, also counts as success.
        return code != null && !"0".equals(code.toString().trim()) && !"0.0".equals(code.toString().trim());
    }

    private static Object call(Object value, String getter) {
        if (value == null) {
            return null;
        }
        try {
            // getMethod finds public methods only, including inherited ones such as BaseBean's.
            Method method = value.getClass().getMethod(getter);
            return method.invoke(value);
        } catch (Exception e) {
            return null;
        }
    }
}

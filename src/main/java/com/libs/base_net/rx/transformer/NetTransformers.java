package com.libs.base_net.rx.transformer;

import com.libs.base_net.rx.scheduler.RxSchedulers;

import io.reactivex.ObservableTransformer;

/**
 * The models' network transformers: io threads for the request, the main thread for the result.
 * Signed-in calls ({@link #applyAuthSchedulers}) run the same way; their session travels in the
 * client's cookie and token interceptors.
 */
public class NetTransformers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.ioToMain();
    }

    /**
     * The same threads as applySchedulers; nothing extra is added for signed-in calls.
     */
    public static <T> ObservableTransformer<T, T> applyAuthSchedulers() {
        return RxSchedulers.ioToMain();
    }
}

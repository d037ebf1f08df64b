package com.libs.base_net.rx.transformer;

import com.libs.base_net.rx.scheduler.RxSchedulers;

import io.reactivex.ObservableTransformer;

/**
 * The "My" models' transformer: io threads for the request, the main thread for the result.
 */
public class RxTransformer {

    /**
     * A new transformer on each call, the same as RxSchedulers.ioToMain.
     */
    public static <T> ObservableTransformer<T, T> create() {
        return RxSchedulers.ioToMain();
    }
}

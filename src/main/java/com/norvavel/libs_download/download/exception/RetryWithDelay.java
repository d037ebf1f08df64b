/*
 * Supplies the retryWhen handler that resubscribes a failed download after a growing delay. Each
 * upstream error is paired with an attempt number from 1 to maxRetries + 1. Connection,
 * socket-timeout and timeout errors below the last number emit a timer, which makes retryWhen
 * resubscribe after that delay; anything else is passed on as the final error.
 */
package com.norvavel.libs_download.download.exception;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// 连接失败或超时时按递增的延迟重试
public class RetryWithDelay implements Function<Observable<? extends Throwable>, ObservableSource<?>> {

    /**
     * Number of retries allowed for connection and timeout errors. The next such error after that
     * many retries is passed downstream.
     */
    private int maxRetries = 3;

    private long initialDelayMillis = 3 * 1000;

    private long delayIncrementMillis = 3 * 1000;

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> throwableObservable) throws Exception {
        return buildRetry(throwableObservable);
    }

    public RetryWithDelay() {
    }

    /**
     * Keeps the default 3000 ms increment between retries.
     */
    public RetryWithDelay(int maxRetries, long initialDelayMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
    }

    public RetryWithDelay(int maxRetries, long initialDelayMillis, long delayIncrementMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
        this.delayIncrementMillis = delayIncrementMillis;
    }


    public Observable<?> buildRetry(Observable<? extends Throwable>  throwableObservable) {
        // zipWith pairs errors with range(1, maxRetries + 1) in order. Once the range is used up,
        // zip completes, and retryWhen then completes the source instead of failing it.
        return throwableObservable
                .zipWith(Observable.range(1, maxRetries + 1), new BiFunction<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo apply(Throwable throwable, Integer attempt) throws Exception {
                        return toRetryInfo(throwable, attempt);
                    }
                    public RetryInfo toRetryInfo(Throwable throwable, Integer attempt) {
                        return new RetryInfo(throwable, attempt);
                    }
                })
                .flatMap(new Function<RetryInfo, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(RetryInfo retryInfo) throws Exception {
                        return retryOrFail(retryInfo);
                    }

                    public ObservableSource<?> retryOrFail(RetryInfo retryInfo) {

                        // The check attempt < maxRetries + 1 allows attempts 1 to maxRetries. With
                        // the defaults, attempt 4 falls through to the error below.
                        if ((retryInfo.error instanceof ConnectException
                                || retryInfo.error instanceof SocketTimeoutException
                                || retryInfo.error instanceof TimeoutException)
                                && retryInfo.attempt < maxRetries + 1) {
                            Log.e("tag", "retry---->" + retryInfo.attempt);
                            // The delay grows linearly as initial + (attempt - 1) * increment.
                            // With the defaults the waits are 3000, 6000 and 9000 ms.
                            return Observable.timer(initialDelayMillis
                                            + (retryInfo.attempt - 1) * delayIncrementMillis,
                                    TimeUnit.MILLISECONDS);

                        }

                        return Observable.error(retryInfo.error);
                    }
                });
    }

    private class RetryInfo {
        private int attempt;
        private Throwable error;
        RetryInfo(Throwable throwable, int attemptNumber) {
            attempt = attemptNumber;
            error = throwable;
        }
    }
}

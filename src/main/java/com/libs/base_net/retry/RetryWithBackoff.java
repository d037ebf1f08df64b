/*
 * Function for RxJava's retryWhen that retries with linearly growing delays. Each upstream error
 * is zipped with an attempt number from 1 to maxRetries + 1. Connect, socket-timeout, timeout and
 * HTTP errors numbered below maxRetries + 1 wait baseDelaySeconds × number before resubscribing.
 * Every other case re-emits the error. With the defaults of 3 and 5, the waits are 5, 10 and 15
 * seconds, and a fourth failure is passed on.
 */
package com.libs.base_net.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/***
 * 自定义实现 重试机制
 */
public class RetryWithBackoff implements Function{
    @Override
    public Object apply(Object o) throws Exception {
        // retryWhen hands in the stream of errors; the raw Function signature forces this cast.
        return buildBackoffRetry((Observable<Throwable>) o);
    }



    //配置错误重试的次数
    private int maxRetries = 3;
    //重试间隔基数（秒），实际间隔为基数乘以重试序号
    private long baseDelaySeconds = 5;


    public RetryWithBackoff() {
    }

    /**
     * Both values come from the caller; maxRetries is the number of delayed resubscriptions
     * allowed.
     */
    public RetryWithBackoff(int maxRetries, long baseDelaySeconds) {
        this.maxRetries = maxRetries;
        this.baseDelaySeconds = baseDelaySeconds;
    }

    /**
     * Changes only the delay base, so maxRetries stays 3.
     */
    public RetryWithBackoff(long baseDelaySeconds) {
        this.baseDelaySeconds = baseDelaySeconds;
    }


    public Observable<?> buildBackoffRetry(Observable<? extends Throwable> errors) throws Exception{
        //把每个错误与其重试序号配对
        return errors.zipWith(Observable.range(1, maxRetries + 1),
                new BiFunction() {
                    <T> T toRetryAttempt(Throwable throwable, Integer retryCount) throws Exception{
                        return (T) new RetryAttempt(retryCount, throwable);
                    }

                    @Override
                    public Object apply(Object throwable, Object retryCount) throws Exception {
                        return toRetryAttempt((Throwable) throwable,(Integer)retryCount);
                    }
                } )
                      .flatMap(new Function(){

                          <T extends ObservableSource<?>>  T resolveRetryDelay(final RetryAttempt attempt) throws Exception{
                              Throwable error = attempt.error;
                              // An error in the listed types that gets attempt number maxRetries +
                              // 1 fails the check, which ends the retries.
                              if ((error instanceof ConnectException ||
                                      error instanceof SocketTimeoutException ||
                                      error instanceof TimeoutException ||
                                      error instanceof HttpException) &&
                                      attempt.retryCount < maxRetries + 1) {

                                  // For example, attempt 2 with base 5 waits 10 seconds; the
                                  // timer's single emission is what triggers the resubscription.
                                  return (T) Observable.timer(baseDelaySeconds * attempt.retryCount, TimeUnit.SECONDS);
                              } else {
                                  // Errors of other types end the stream at once, whatever their
                                  // attempt number.
                                  return (T) Observable.error(attempt.error);
                              }
                          }

                          @Override
                          public Object apply(Object o) throws Exception {
                              return resolveRetryDelay((RetryAttempt)o);
                          }
                      } );
    }

    /**
     * Pairs one upstream error with its 1-based attempt number for the flatMap stage.
     */
    private class RetryAttempt {
        private int retryCount;
        private Throwable error;

        public RetryAttempt(int retryCount, Throwable error) {
            this.retryCount = retryCount;
            this.error = error;
        }
    }

}

/*
 * Function for RxJava's retryWhen that waits a fixed delay before each retry. Unknown-host,
 * connect, timeout and HTTP errors are re-emitted at once. Any other error is retried after
 * delaySeconds while the attempt count is at most maxRetries. The count is an instance field that
 * is never reset, so attempts add up across every subscription that uses the same instance.
 */
package com.libs.base_net.retry;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/***
 * 自定义实现 重试机制
 */
public class RetryWithDelay implements Function{
    @Override
    public Object apply(Object o) throws Exception {
        // retryWhen supplies the error stream; the cast is needed because Function is used raw.
        return buildRetryHandler((Observable<Throwable>) o);
    }

    //每次重试前的延迟（秒）
    private int delaySeconds;
    //最大允许尝试重试次数
    private int maxRetries;
    //尝试重试的次数
    private int attempt;

    public RetryWithDelay(final int delaySeconds, final int maxRetries) {
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
    }
    //如果不愿意配置，直接提供默认的。
    public RetryWithDelay(){
        // With these defaults, the first retryable error waits 2 seconds and the second one is
        // passed on.
        this.delaySeconds = 2;
        this.maxRetries = 1;
    }


    public ObservableSource<?> buildRetryHandler(Observable<Throwable> errors) throws Exception{
        return  errors.flatMap(new Function(){
            @Override
            public Object apply(Object o) throws Exception {
                return shouldRetry((Throwable)o);
            }

            public ObservableSource<?> shouldRetry(Throwable e) throws Exception{
                //网络类错误不在此重试
                if(e instanceof UnknownHostException ||
                e instanceof ConnectException ||
                e instanceof SocketTimeoutException ||
                e instanceof TimeoutException||
                e instanceof HttpException){

                    return Observable.error(e);
                }else if(++attempt <=maxRetries){
                    return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                }else {
                    return Observable.error(e);
                }
            }

        });
    }
}

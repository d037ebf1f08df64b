package com.libs.baselibs.mvp;

import android.content.Context;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * ***********************
 * Description : 提供Presenter对Activity或Fragment操作的接口
 */
public interface MvpView {

    /** 显示加载中View */
    void showLoading();

    /** 隐藏加载View */
    void hideLoading();

    /**
     * Android上下文
     *
     * @return context
     */
    Context getContext();

    /**
     * 绑定RxLifecycle到控制生命周期
     *
     * @param <T> 可观测服务类型
     * @return 转换器T
     */
    <T> LifecycleTransformer<T> bindToLife();

    /**
     * 显示错误消息内容
     *
     * @param msg 错误消息体
     */
    void showErrorMsg(String msg);

    /**
     * 显示消息内容
     *
     * @param msg 消息体
     */
    void showMsg(String msg);

    /**
     * 显示默认消息内容
     *
     * @param msg 消息体
     */
    void showDefaultMsg(String msg);

    /**
     * 回调带网络状态码的返回状态
     *
     * @param type     请求类型
     * @param response 返回JSONbean
     */
    void returnRequestNetStatus(int type, String response);

    /**
     * 夜间模式处理
     */
    void useNightMode(boolean isNight);
}

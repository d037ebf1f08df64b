/*
 * Runs an Alipay payment in one of two modes and turns the SDK result into a single PayCallback
 * call. An order string starting with "http" is treated as a web pay URL and handed to the SDK's
 * interceptor, whose callback is moved onto the UI thread. Any other string is passed to payV2 on
 * a new thread, and the result map is posted to a handler on the main looper. Both paths report
 * success for result code 9000, cancel for 6001 and an error otherwise.
 */
package com.libs.pay.pay.aliPay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.alipay.AliPayResult;
import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.base.BasePayProcessor;
import com.libs.pay.pay.base.PayInfo;

import java.util.Map;

/**
 * 阿里支付
 */

public class AliPayProcessor extends BasePayProcessor {
    private final int sdkPayFlag = 1;
    private Handler handler;

    public AliPayProcessor(PayManager.PayCallback callback) {
        super(callback);
        // Bound to the main looper so the callback always runs on the UI thread, whichever worker
        // thread sent the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                // Prefers the result text and falls back to the memo when the result is empty, so
                // success and cancel both pass along whichever of the two is present.
                String memo = null;//返回给客户端的信息
                if (TextUtils.isEmpty(payResult.getResult())) {
                    memo = payResult.getMemo();
                } else {
                    memo = payResult.getResult();
                }
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    callback.onSuccess(memo);
                } else {
                    // 6001 表示用户取消
                    if (TextUtils.equals(resultStatus, "6001")) {
                        callback.onCancel(memo);
                    } else {
                        // The error text joins the status and the memo with a comma, so status s
                        // and memo m give "s,m".
                        callback.onError(resultStatus + "," + payResult.getMemo());
                    }
                }
            }
        };
    }

    @Override
    public void pay(final Activity activity, PayInfo info) {
        final String orderInfo = info.getOrderInfo();
        // URL orders take the interceptor path and return right away; the outcome comes through
        // the H5 callback instead of the handler.
        if (orderInfo.startsWith("http")) {
            PayTask alipay = new PayTask(activity);
            boolean intercepted = alipay.payInterceptorWithUrl(orderInfo, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    LogUtils.d("-----onPayResult", result.getResultCode());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.equals(result.getResultCode(), "9000")) {
                                callback.onSuccess(result.getReturnUrl());
                            } else if (TextUtils.equals(result.getResultCode(), "6001")) {
                                callback.onCancel(result.getReturnUrl());
                            } else {
                                callback.onError(result.getReturnUrl());
                            }
                        }
                    });
                }
            });
            // When the SDK does not accept the URL, this exception propagates to PayManager.pay,
            // which reports it through onError and returns false.
            if (!intercepted) {
                throw new IllegalArgumentException("Can't Intercepted URL");
            }
            return;
        }
        // payV2 runs on this separate thread, and its result map is handed to the main-looper
        // handler above for mapping to the callback.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.d("-----onPayResult", result.toString());
                Message msg = new Message();
                msg.what = sdkPayFlag;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}

/*
 * Wraps one payment backend behind a single entry point. create picks a processor from the
 * PayType, and pay stores the listener and starts the payment. Results flow back through
 * PayCallbackAdapter, which tags each one with this manager's PayType before passing it to that
 * listener. init is a static registration of the WeChat app id and secret into the shared
 * PayConfig. A manager is bound to one activity, and that activity's onActivityResult has to be
 * forwarded here so processors that handle activity results can finish.
 */
package com.libs.pay.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.libs.pay.config.PayConfig;
import com.libs.pay.pay.aliPay.AliPayProcessor;
import com.libs.pay.pay.aliPayJC.JCAliPayHandler;
import com.libs.pay.pay.base.PayInfo;
import com.libs.pay.pay.base.PayListener;
import com.libs.pay.pay.base.PayProcessor;
import com.libs.pay.pay.base.PayType;
import com.libs.pay.pay.wxPay.WXPayHandler;
import com.libs.pay.pay.wxPayJC.JCWXPayHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayManager {
    private PayType payType;
    private PayListener listener;
    private Activity activity;
    private PayProcessor processor;

    public static PayManager create(Activity activity, PayType payType) {
        return new PayManager(activity, payType);
    }

    private PayManager(Activity activity, PayType payType) {
        this.activity = activity;
        this.payType = payType;
        // Each processor gets its own adapter instance, but every adapter reads this manager's
        // listener and payType fields at callback time, so results reach whichever listener the
        // latest pay call stored.
        switch (payType) {
            case ALI_PAY:
                processor = new AliPayProcessor(new PayCallbackAdapter());
                break;
            case WEIXIN_PAY:
                processor = new WXPayHandler(new PayCallbackAdapter());
                break;
            case ALI_PAY_JC:
                processor = new JCAliPayHandler(new PayCallbackAdapter());
                break;
            case WEIXIN_PAY_JC:
                processor = new JCWXPayHandler(new PayCallbackAdapter());
                break;
        }
    }


    public boolean pay(PayInfo info, PayListener listener) {
        // Stored before the processor starts so that adapter callbacks, which may arrive after pay
        // has returned, find it already set.
        this.listener = listener;
        try {
            processor.pay(activity, info);
            // True only means the payment was started without an exception; the outcome arrives
            // later through the listener.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(payType, e.getMessage());
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        processor.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化支付参数
     */
    public static void init(Application application, String wxAppId, String wxAppSecret) {
        // Skips re-registration when this id is already stored, so a second init with the same id
        // leaves PayConfig and the registered app untouched.
        if (wxAppId.equals(PayConfig.appId)) {
            return;
        }
        PayConfig.application = application;
        IWXAPI api = WXAPIFactory.createWXAPI(application, null);
        api.registerApp(wxAppId);
        PayConfig.appId = wxAppId;
        PayConfig.appKey = wxAppSecret;
    }

    public interface PayCallback {
        void onSuccess(String data);

        void onError(String error);

        void onCancel(Object object);
    }

    private class PayCallbackAdapter implements PayCallback {

        @Override
        public void onSuccess(String data) {
            listener.onSuccess(payType, data);
        }

        @Override
        public void onError(String error) {
            listener.onError(payType, error);
        }

        @Override
        public void onCancel(Object object) {
            listener.onCancel(payType, object);
        }
    }
}

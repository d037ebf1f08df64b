package com.libs.pay.pay.aliPayJC;

import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.aliPay.AliPayProcessor;

/**
 * 阿里JC支付: pays the order string that AliPaySigner built and signed in the app, through
 * Alipay's PayTask like AliPayProcessor.
 */
public class JCAliPayHandler extends AliPayProcessor {

    /**
     * This adds nothing of its own; the payment and callback handling belong to AliPayProcessor.
     */
    public JCAliPayHandler(PayManager.PayCallback callback) {
        super(callback);
    }
}

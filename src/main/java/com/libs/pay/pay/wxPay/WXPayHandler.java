/*
 * Sends a WeChat app payment from an order JSON that a PayInfo supplies. pay parses the JSON and
 * calls PayManager.init with its appid. It then creates an IWXAPI, returns early if PayUtils
 * reports the client missing or unable to pay, and otherwise sends a PayReq. The constructor
 * stores the newest handler in a static field so the payment result activity can reach its
 * callback, and release clears it.
 */
package com.libs.pay.pay.wxPay;

import android.app.Activity;

import com.libs.pay.config.PayConfig;
import com.libs.pay.util.PayUtils;
import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.base.BasePayProcessor;
import com.libs.pay.pay.base.PayInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayHandler extends BasePayProcessor {
    /**
     * Holds the most recently constructed handler, or null after release; the result activity
     * reads it to dispatch the outcome.
     */
    private static WXPayHandler instance;

    public static WXPayHandler getInstance() {
        return instance;
    }

    public WXPayHandler(PayManager.PayCallback callback) {
        super(callback);
      instance = this;
    }

    @Override
    public void pay(Activity activity, PayInfo info) throws JSONException {
        // The order must be JSON with appid, partnerid, prepayid, noncestr, timestamp and sign,
        // the keys WXPayInfo writes; any missing one makes getString throw JSONException, which
        // pay passes to its caller.
        JSONObject json = new JSONObject(info.getOrderInfo());
        String appId = json.getString("appid");
        PayManager.init(activity.getApplication(), appId, "");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity.getApplication(), PayConfig.APP_ID);
        // When either check fails, pay returns here without sending a request.
        if (!PayUtils.isInstalled(activity, msgApi)) {
            return;
        }

        if (!PayUtils.isSupportPay(activity, msgApi)) {
            return;
        }

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        // The package value always comes from PayConfig; any "package" key in the order JSON is
        // not read.
        req.packageValue = PayConfig.PACKAGE_VALUE;
        req.sign = json.getString("sign");
        req.extData = json.optString("extData", "app data");
        msgApi.sendReq(req);
    }

    @Override
    public void release() {
        instance = null;
    }

}

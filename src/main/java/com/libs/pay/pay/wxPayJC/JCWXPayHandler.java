/*
 * Sends a WeChat payment from the order JSON that JCWXPrepayer builds. It uses the shared API
 * object in WXApiHolder, checks that the client is installed and supports payment, maps the JSON
 * keys onto a PayReq, and sends it. The constructor records the newest handler in a static field
 * so the result activity can reach its callback, and release clears it.
 */
package com.libs.pay.pay.wxPayJC;

import android.app.Activity;

import com.libs.baselibs.utils.LogUtils;
import com.libs.pay.config.WXApiHolder;
import com.libs.pay.util.PayUtils;
import com.libs.pay.pay.PayManager;
import com.libs.pay.pay.base.BasePayProcessor;
import com.libs.pay.pay.base.PayInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

public class JCWXPayHandler extends BasePayProcessor {
    /**
     * Newest handler, or null after release; read by the payment result activity.
     */
    private static JCWXPayHandler instance;
    private String tag = JCWXPayHandler.class.getSimpleName();

    public JCWXPayHandler(PayManager.PayCallback callback) {
        super(callback);
        instance = this;
    }

    public static JCWXPayHandler getInstance() {
        return instance;
    }

    @Override
    public void pay(Activity activity, PayInfo info) {
        // No API object is created here, so WXApiHolder.api has to be set up before pay is called.
        IWXAPI msgApi = WXApiHolder.api;
        // On either failed check, pay returns without sending anything.
        if (!PayUtils.isInstalled(activity, msgApi)) {
            return;
        }
        if (!PayUtils.isSupportPay(activity, msgApi)) {
            return;
        }

        PayReq req = new PayReq();
        try {
            JSONObject object = new JSONObject(info.getOrderInfo());
            LogUtils.d("------wx:", "" + object.toString());
            req.appId = object.getString("appid");
            // These keys match the map JCWXPrepayer returns: mch_id and prepay_id come from the
            // unified-order reply, and package_value, nonce_str, time_stamp and sign are added by
            // handlePrepayResult.
            req.partnerId = object.getString("mch_id");
            req.prepayId = object.getString("prepay_id");
            req.packageValue = object.getString("package_value");
            req.nonceStr = object.getString("nonce_str");
            req.timeStamp = object.getString("time_stamp");
            req.sign = object.getString("sign");
        } catch (JSONException e) {
            // An incomplete order is not sent; PayManager.pay reports this to the listener.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        msgApi.sendReq(req);
    }

    @Override
    public void release() {
        instance = null;
    }
}

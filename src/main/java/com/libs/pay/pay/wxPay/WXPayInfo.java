/*
 * Holds WeChat payment fields and turns them into the JSON that WXPayHandler parses. The first
 * getOrderInfo call caches the string in payParam, and setOrderInfo overwrites that cache
 * directly.
 */
package com.libs.pay.pay.wxPay;

import com.libs.pay.config.PayConfig;
import com.libs.pay.pay.base.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayInfo extends PayInfo {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue = PayConfig.PACKAGE_VALUE;
    public String sign;
    public String extData = "app data"; // optional
    public String signType;

    public String payParam;


    @Override
    public String getOrderInfo() {
        // Once cached or set, the string is returned as is, so later edits to the public fields
        // have no effect.
        if (payParam != null) {
            return payParam;
        }

        JSONObject param = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null field leaves its key out
            // and WXPayHandler's getString then fails.
            param.put("appid", appId);
            param.put("partnerid", partnerId);
            param.put("prepayid", prepayId);
            param.put("noncestr", nonceStr);
            param.put("timestamp", timeStamp);
            param.put("package", packageValue);
            param.put("sign", sign);
            // putOpt skips null values, so extData and signType appear only when set.
            param.putOpt("extData", extData);
            param.putOpt("signType", signType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        payParam = param.toString();

        return payParam;
    }

    @Override
    public void setOrderInfo(String orderInfo) {
        this.payParam = orderInfo;
    }
}

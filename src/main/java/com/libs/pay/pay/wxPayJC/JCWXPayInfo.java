/*
 * Carries an order JSON string unchanged for JCWXPayHandler; getOrderInfo returns null until it is
 * set.
 */
package com.libs.pay.pay.wxPayJC;

import com.libs.pay.pay.base.PayInfo;

public class JCWXPayInfo extends PayInfo {
    private String TAG = JCWXPayInfo.class.getSimpleName();
    public String orderInfo;

    @Override
    public String getOrderInfo() {
        return orderInfo;
    }

    @Override
    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}

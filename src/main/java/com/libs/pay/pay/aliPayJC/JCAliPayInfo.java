/*
 * Payment info whose order string is held in a public field that both accessors read and write
 * directly.
 */
package com.libs.pay.pay.aliPayJC;

import com.libs.pay.pay.base.PayInfo;

public class JCAliPayInfo extends PayInfo {
    public String orderInfoStr;

    @Override
    public String getOrderInfo() {
        return orderInfoStr;
    }

    @Override
    public void setOrderInfo(String orderInfo) {
        this.orderInfoStr = orderInfo;
    }
}

/*
 * Serializable order data; processors read the order string to start a payment.
 */
package com.libs.pay.pay.base;

import java.io.Serializable;

public abstract class PayInfo implements Serializable {
    public abstract String getOrderInfo();

    public abstract void setOrderInfo(String orderInfo) ;
}

/*
 * Receives payment outcomes, each tagged with the PayType that produced it.
 */
package com.libs.pay.pay.base;

public interface PayListener {
    void onSuccess(PayType payType, String data);

    void onError(PayType payType, String error);

    void onCancel(PayType payType, Object object);
}

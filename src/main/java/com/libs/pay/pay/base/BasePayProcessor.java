/*
 * Holds the callback shared by every processor and gives empty onActivityResult and release
 * defaults, so subclasses only need to implement pay.
 */
package com.libs.pay.pay.base;

import android.content.Intent;

import com.libs.pay.pay.PayManager;

public abstract class BasePayProcessor implements PayProcessor {
    protected PayManager.PayCallback callback;

    public PayManager.PayCallback getCallback() {
        return callback;
    }

    public BasePayProcessor(PayManager.PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void release() {

    }


}

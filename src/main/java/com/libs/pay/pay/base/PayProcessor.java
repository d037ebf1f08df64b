/*
 * pay may throw, and PayManager reports that as an error; the other two hooks may do nothing.
 */
package com.libs.pay.pay.base;

import android.app.Activity;
import android.content.Intent;

public interface PayProcessor {
    void pay(Activity activity, PayInfo info)throws Exception;

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}

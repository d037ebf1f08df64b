/*
 * Each method returns true when its WeChat condition holds; otherwise it shows a short toast on
 * the activity before returning false.
 */
package com.libs.pay.util;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat checks before a pay request; each tells the user when it fails.
 */
public class PayUtils {

    public static boolean isInstalled(Activity activity, IWXAPI api) {
        if (api.isWXAppInstalled()) {
            return true;
        }
        Toast.makeText(activity, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean isSupportPay(Activity activity, IWXAPI api) {
        // Pay needs the installed WeChat to report an API level of at least the SDK's
        // PAY_SUPPORTED_SDK_INT.
        if (api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
            return true;
        }
        Toast.makeText(activity, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
        return false;
    }
}

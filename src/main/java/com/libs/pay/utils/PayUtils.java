package com.libs.pay.utils;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat check before a share: tells the user when WeChat is missing.
 */
public class PayUtils {

    public static boolean isWechatAvailable(Context context, IWXAPI api) {
        // Only installation is checked here, not the WeChat version.
        if (api.isWXAppInstalled()) {
            return true;
        }
        Toast.makeText(context, "未安装微信客户端", Toast.LENGTH_SHORT).show();
        return false;
    }
}

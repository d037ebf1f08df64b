package com.libs.pay.config;

import android.app.Application;

/**
 * 支付参数：WeChat and Alipay merchant settings. The values are placeholders; a build for a real
 * merchant puts its own here.
 */
public class PayConfig {

    /** 微信 app id (every WeChat caller reads this one) */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /** 微信商户号 */
    public static final String MCH_ID = "YOUR_WX_MCH_ID";
    /** 微信商户 API 密钥 */
    public static final String API_KEY = "YOUR_WX_API_KEY";
    /**
     * This is the package field of a WeChat app pay request.
     */
    public static final String PACKAGE_VALUE = "Sign=WXPay";

    /** 支付宝 */
    public static final String partner = "YOUR_ALIPAY_PARTNER";
    public static final String sellerId = "YOUR_ALIPAY_SELLER_ID";
    public static final String privateKey = "YOUR_ALIPAY_KEY";

    /** Set by PayManager.init: the WeChat app id registered last, its secret, the application. */
    public static Application application;
    /**
     * These are mutable statics and are null until they are assigned.
     */
    public static String appId;
    public static String appKey;
}

package com.libs.pay.config;

import com.libs.baselibs.app.BaseLibsApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API that the JC pay sends through, made for the application and registered under
 * PayConfig.APP_ID when first used.
 */
public class WXApiHolder {
    /**
     * This is created when the class is first used, and BaseLibsApplication's instance must exist
     * by then. The true argument has the SDK check the WeChat app's signature.
     */
    public static IWXAPI api = WXAPIFactory.createWXAPI(BaseLibsApplication.getInstance(), PayConfig.APP_ID, true);

    static {
        // Static initialization finishes before any caller can read api, so it is always
        // registered by then.
        api.registerApp(PayConfig.APP_ID);
    }
}

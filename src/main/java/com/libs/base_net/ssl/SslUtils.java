package com.libs.base_net.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslUtils {

    /**
     * Returns null if TLS set-up throws, so callers must handle a null factory.
     */
    public static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory sSLSocketFactory = null;
        try{

            SSLContext sSLContext = SSLContext.getInstance("TLS");
            // With null trust managers, the platform's default certificate checks apply.
            sSLContext.init(null,(TrustManager[]) null,new SecureRandom());

            sSLSocketFactory = sSLContext.getSocketFactory();

        }catch (Exception e){
            e.printStackTrace();
        }
        return sSLSocketFactory;
    }
}

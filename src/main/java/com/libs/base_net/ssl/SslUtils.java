/*
 * Static helper that builds a TLS SSLSocketFactory from the default key managers, trust managers
 * and a new SecureRandom.
 */
package com.libs.base_net.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class SslUtils {

    public static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory sslSocketFactory = null;
        try{

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null,null,new SecureRandom());

            sslSocketFactory = sslContext.getSocketFactory();

        }catch (Exception e){
            // Any setup failure prints the stack trace and returns null, so callers must handle a
            // null factory.
            e.printStackTrace();
        }
        return sslSocketFactory;
    }
}

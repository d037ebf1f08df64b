/*
 * OkHttp interceptor keeping a per-host login session in private SharedPreferences: before each
 * request it adds the host's stored cookie string, and after the reply it clears that entry on a
 * logout path or replaces it with a login reply's Set-Cookie pairs.
 */
package com.libs.base_net.interceptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.libs.base_net.NetConstants;
import com.libs.baselibs.app.BaseLibsApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录会话 cookie: the cookies a login reply ({@link NetConstants#LOGIN_PATH}) sets are kept per
 * host and sent as the {@link NetConstants#COOKIE} header of every later request to that host;
 * a logout ({@link NetConstants#LOGOUT_PATH}) drops them.
 */
public class CookieInterceptor implements Interceptor {

    private static final String PREFS = "base_net_cookies";

    private static SharedPreferences prefs() {
        return BaseLibsApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String host = request.url().host();
        String path = request.url().encodedPath();
        String cookies = prefs().getString(host, "");
        // A NetConstants.COOKIE header the caller set itself wins over the stored one.
        if (!TextUtils.isEmpty(cookies) && request.header(NetConstants.COOKIE) == null) {
            request = request.newBuilder().header(NetConstants.COOKIE, cookies).build();
        }
        Response response = chain.proceed(request);
        // Checked after proceeding, so the logout request itself still carries the session; a path
        // matching both names counts as logout.
        if (path.contains(NetConstants.LOGOUT_PATH)) {
            prefs().edit().remove(host).apply();
        } else if (path.contains(NetConstants.LOGIN_PATH)) {
            List<String> setCookies = response.headers(NetConstants.SET_COOKIE);
            if (!setCookies.isEmpty()) {
                StringBuilder pairs = new StringBuilder();
                for (String setCookie : setCookies) {
                    if (pairs.length() > 0) {
                        pairs.append("; ");
                    }
                    // Only each cookie's name=value part is kept: "A=1; Path=/" and "B=2" are
                    // stored as "A=1; B=2"; a login reply without Set-Cookie leaves the old entry.
                    int end = setCookie.indexOf(';');
                    pairs.append(end < 0 ? setCookie : setCookie.substring(0, end));
                }
                prefs().edit().putString(host, pairs.toString()).apply();
            }
        }
        return response;
    }
}

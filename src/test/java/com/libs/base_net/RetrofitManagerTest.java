/*
 * Each test starts an HttpServer on a free loopback port and points ServerSetting.PROPERTY at it,
 * so calls built for the portal base URL arrive there. The handler records every request's headers
 * and raw query in arrival order, which is why the assertions pick requests by call number. Login
 * replies set a session cookie, and profile replies come from profileReply and profileStatus.
 * Every other path gets errcode 0. observe runs one profile call through RxTransformer and
 * BaseObserver and returns what a recording view was told.
 */
package com.libs.base_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.base_net.observer.BaseObserver;
import com.libs.base_net.rx.transformer.RxTransformer;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.mvp.MvpView;
import com.libs.baselibs.utils.Md5Utils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle2.LifecycleTransformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The network client against a local server that the host setting points at: headers, the login
 * cookie, the query token, lenient numbers, and the observer's success, failure, HTTP-error and
 * parse-error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class RetrofitManagerTest {

    /**
     * The reply type for every call; its numeric fields receive string, empty and fractional JSON
     * values in the lenient-number test.
     */
    public static class Bean {
        int errcode;
        String errmsg;
        int count;
        double price;
        long size;
        String name;

        public int getErrcode() {
            return errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }

    /**
     * These paths are relative, so they resolve against the base URL passed in api().
     */
    interface Api {
        @GET("user/login")
        Observable<Bean> login(@Query("uid") String uid);

        @GET("profile")
        Observable<Bean> profile(@Query("uid") String uid);

        @GET("user/logout")
        Observable<Bean> logout();
    }

    /** A view that records what the observer tells it. */
    static class RecordingView implements MvpView {
        /**
         * Holds the loading calls and each returnRequestNetStatus call, written as
         * "type:response", in the order they happen.
         */
        final List<String> calls = new ArrayList<>();

        public void showLoading() { calls.add("showLoading"); }
        public void hideLoading() { calls.add("hideLoading"); }
        public Context getContext() { return null; }
        public <T> LifecycleTransformer<T> bindToLife() { return null; }
        public void showErrorMsg(String msg) { }
        public void showMsg(String msg) { }
        public void showDefaultMsg(String msg) { }
        public void returnRequestNetStatus(int type, String response) { calls.add(type + ":" + response); }
        public void useNightMode(boolean isNight) { }
    }

    private HttpServer server;
    private final List<Headers> requests = new ArrayList<>();
    private final List<String> queries = new ArrayList<>();
    /**
     * Volatile because the server's handler thread reads these while the test thread sets them.
     */
    private volatile String profileReply;
    private volatile int profileStatus = 200;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestHeaders());
            queries.add(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            String body = "{\"errcode\":0}";
            int status = 200;
            // Matched with endsWith because the request path also carries the base URL's own path
            // before the endpoint.
            if (path.endsWith("/user/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "SESSION=abc; Path=/; HttpOnly");
            } else if (path.endsWith("/profile")) {
                body = profileReply;
                status = profileStatus;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact body length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        // Clearing the property keeps the redirect from reaching later tests.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop(0);
    }

    private Api api() {
        // The base URL names a remote host, yet the requests reach the local server, because of
        // the property set in start.
        return RetrofitManager.getInstance().getServiceForUrl("https://app.edu-portal.example/api/", Api.class);
    }

    @Test
    public void sendsHeadersCookieAndTokenAndParsesLenientNumbers() {
        // Every number arrives as a string, price is empty and name is null; the assertions below
        // show how each is parsed.
        profileReply = "{\"errcode\":\"0\",\"count\":\"12\",\"price\":\"\",\"size\":\"7.0\",\"name\":null}";
        api().login("5").blockingFirst();
        Bean bean = api().profile("5").blockingFirst();

        // Index 0 is the login call and index 1 the profile call that follows it.
        Headers profileHeaders = requests.get(1);
        // The cookie set by the login reply is sent back on the next request.
        assertEquals("SESSION=abc", profileHeaders.getFirst("Cookie"));
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", profileHeaders.getFirst("Content-Type"));
        // The token is the MD5 of the query before it, so uid=5 becomes uid=5&token=md5("uid=5").
        assertEquals("uid=5&token=" + Md5Utils.md5("uid=5"), queries.get(1));
        assertEquals(12, bean.count);
        // An empty string parses as 0.0, "7.0" as the long 7, and null as an empty string.
        assertEquals(0.0, bean.price, 0);
        assertEquals(7L, bean.size);
        assertEquals("", bean.name);

        api().logout().blockingFirst();
        api().profile("5").blockingFirst();
        // Index 2 is the logout call; the profile call after it, index 3, carries no cookie.
        assertNull(requests.get(3).getFirst("Cookie"));
    }

    private List<String> observe(String reply, int status) {
        profileReply = reply;
        profileStatus = status;
        RecordingView view = new RecordingView();
        List<String> calls = view.calls;
        // The call completes asynchronously, so results are collected by waiting below rather than
        // by blocking.
        api().profile("1").compose(RxTransformer.<Bean>create()).subscribe(new BaseObserver<Bean>(view) {
            @Override
            protected void onSuccess(Bean value) {
                calls.add("success " + value.count);
            }
        });
        // Idles the main looper, where the observer's callbacks are delivered, until hideLoading
        // arrives or 30 seconds pass.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!calls.contains("hideLoading") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return calls;
    }

    @Test
    public void observerSortsSuccessFailureAndErrors() {
        // errcode 0 goes to onSuccess, while a non-zero errcode is reported as RESULT_FAILURE with
        // its errmsg.
        assertEquals("[showLoading, success 3, hideLoading]", observe("{\"errcode\":0,\"count\":3}", 200).toString());
        assertEquals("[showLoading, " + BaseObserver.RESULT_FAILURE + ":no course, hideLoading]",
                observe("{\"errcode\":1004,\"errmsg\":\"no course\"}", 200).toString());
        // For the HTTP error and the parse error, only the third recorded call is checked.
        assertEquals(BaseObserver.HTTP_ERROR + ":服务器错误(500)", observe("{}", 500).get(2));
        assertEquals(BaseObserver.PARSE_ERROR + ":数据解析错误", observe("<html>", 200).get(2));
    }
}

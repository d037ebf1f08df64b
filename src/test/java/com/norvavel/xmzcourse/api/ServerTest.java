package com.norvavel.xmzcourse.api;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.mvp.MvpView;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.CourseServer;

/**
 * Runs the app's presenters against the server stand-in, reached through the host setting. The
 * view is a recording proxy: each call it gets is kept by method name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public abstract class ServerTest {

    protected CourseServer server;
    /**
     * Written by the proxy on whatever thread calls the view, read by the test thread; a later
     * call of the same name overwrites one not yet awaited.
     */
    protected final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @Before
    public void startServer() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** A view of the given contract type that records every call; the presenter is attached to it. */
    @SuppressWarnings("unchecked")
    protected <V extends MvpView> V attach(MvpPresenter<V> presenter, Class<V> type) {
        V view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                // The subject never emits, so lifecycle binding never cuts a request short.
                case "bindToLife": return RxLifecycle.bind(PublishSubject.create());
                case "getContext": return RuntimeEnvironment.getApplication();
                // Answered by identity; recorded as calls they would return null, and a null int
                // return from a proxy throws NullPointerException.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                default:
                    // No-argument calls store an empty array, so await returns null for them.
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
            }
        });
        presenter.attachView(view);
        return view;
    }

    protected <V extends MvpView> MvpPresenter<V> attachPresenter(MvpPresenter<V> presenter, Class<V> type) {
        attach(presenter, type);
        return presenter;
    }

    /** Waits (idling the main looper) for the view call of that name, and returns its first argument. */
    @SuppressWarnings("unchecked")
    protected <T> T await(String method) throws InterruptedException {
        Object[] args = awaitCall(method);
        return args.length == 0 ? null : (T) args[0];
    }

    protected Object[] awaitCall(String method) throws InterruptedException {
        // 30 s of wall-clock time before giving up.
        long end = System.currentTimeMillis() + 30000;
        while (!calls.containsKey(method) && System.currentTimeMillis() < end) {
            // Results posted to the main looper are only delivered when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Removed, so the next await of the same name waits for a fresh call.
        Object[] args = calls.remove(method);
        // Lists the calls seen and the net status arguments, which usually give the failure
        // reason.
        assertNotNull("view never got " + method + "; it got " + calls.keySet() + java.util.Arrays.deepToString(calls.get("returnRequestNetStatus")), args);
        return args;
    }

    /**
     * Pairs of key and value in order; an odd count throws ArrayIndexOutOfBoundsException, a
     * non-String key ClassCastException.
     */
    protected static LinkedHashMap<String, Object> map(Object... kv) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Calls a stub-only path of the server: the SMS code shown for a phone, or an order paid. */
    protected String stub(String path, boolean post) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        if (post) {
            // An empty POST body with no media type.
            request.post(RequestBody.create(null, new byte[0]));
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }
}

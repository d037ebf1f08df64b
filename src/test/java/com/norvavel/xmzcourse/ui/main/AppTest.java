package com.norvavel.xmzcourse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;
import com.mob.secverify.SecVerify;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.sharesdk.wechat.friends.Wechat;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.CourseServer;

/**
 * The app under the manifest's application, against the server stand-in reached through the host
 * setting; each test starts from clean settings. Helpers open screens, follow the screens they
 * start, tap and type as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected CourseServer server;
    protected Application app;
    /** The screens a test opened, closed after it (so none stays registered for the app's events). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        AppConfig.appVersionName = null;
        ConfigPreferences.getInstance(app);
        ConfigPreferences.getPreferences().edit().clear().commit();
    }

    @After
    public void stopServer() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(SecVerify.PHONE_PROPERTY);
        System.clearProperty(Wechat.OPENID_PROPERTY);
        AppConfig.appVersionName = null;
        server.stop();
    }

    /** Runs the main looper (answers from the server come through it) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** The next screen the activity starts (waiting for it). */
    protected static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Checks that the next screen the activity starts is of that type, and opens it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the dialogs showing, oldest first, joined by "|". */
    protected static String dialogTexts() {
        StringBuilder all = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            all.append(dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "");
        }
        return all.toString();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() && ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "|" : "";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    protected static String pref(String key) {
        return ConfigPreferences.getPreferences().getString(key, null);
    }

    /** A stub-only path of the server, or a page the user fills in. */
    protected String get(String pathAndQuery) throws IOException {
        Request request = new Request.Builder().url(server.url() + pathAndQuery).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The last SMS code the server "sent" to that phone. */
    protected String sms(String phone) throws IOException {
        return get("/_stub/sms?phone=" + phone);
    }
}

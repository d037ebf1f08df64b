package com.norvavel.xmzcourse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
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
        // Set before any screen opens, so every request the app makes reaches this test's server.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        AppConfig.userId = null;
        // ConfigPreferences is set up with the application before its static getPreferences is
        // used.
        ConfigPreferences.getInstance(app);
        // commit is synchronous, so the settings are empty before the test starts.
        ConfigPreferences.getPreferences().edit().clear().commit();
    }

    @After
    public void stopServer() {
        // Each screen goes through pause, stop and destroy in lifecycle order; open had resumed
        // it.
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        opened.clear();
        // System properties are shared across the JVM and would otherwise carry over into the next
        // test.
        System.clearProperty(ServerSetting.PROPERTY);
        System.clearProperty(SecVerify.PHONE_PROPERTY);
        System.clearProperty(Wechat.OPENID_PROPERTY);
        AppConfig.userId = null;
        server.stop();
    }

    /** Runs the main looper (answers from the server come through it) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits 30 s of real time at most, then fails with "timed out".
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs whatever has been posted; the short sleep gives network threads time to post
            // their answers.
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
        // Each call consumes one started intent, so two calls return two different screens.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Checks that the next screen the activity starts is of that type, and opens it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Opens the started intent itself, so its extras reach the new screen.
        return open(type, intent);
    }

    protected static void tap(Activity activity, int id) {
        // performClick calls the view's own listener even when another view covers it; touch does
        // not.
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the test checks its effect.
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
            // Dismissed dialogs stay in the shown list, so only those still showing add their
            // text.
            all.append(dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "");
        }
        return all.toString();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            // Hidden or empty text views add nothing. A title A and a message B give "A|B|".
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
        // The body is read inside try-with-resources, so the response is closed afterwards.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The last SMS code the server "sent" to that phone. */
    protected String sms(String phone) throws IOException {
        return get("/_stub/sms?phone=" + phone);
    }

    /** Makes WeChat's app look installed, as the WeChat SDK checks it. */
    protected void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The certificate WeChat's app is signed with, which the WeChat SDK checks before it calls WeChat. */
    public static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}

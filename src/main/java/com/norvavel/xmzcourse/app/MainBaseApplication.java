package com.norvavel.xmzcourse.app;

import android.content.Context;

import com.libs.baselibs.app.ApplicationInitializer;
import com.libs.baselibs.app.BaseLibsApplication;
import com.libs.pay.config.PayConfig;
import com.libs.pay.config.WXApiHolder;
import com.mob.MobSDK;
import com.norvavel.course_xiti.base.AppDelegate;
import com.norvavel.libs_download.app.DownloadAppHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: runs each module's ApplicationInitializer and sets up the SDKs the code
 * uses (Mob's ShareSDK and SecVerify, WeChat).
 */
public class MainBaseApplication extends BaseLibsApplication {

    /** Mob's app key and secret; a build for a real Mob account puts its own here. */
    public static final String MobAppKey = "YOUR_MOB_APP_KEY";
    public static final String MobAppSecret = "YOUR_MOB_APP_SECRET";

    /** The modules' initializers, by the class names they publish. */
    private static final String[] INITIALIZERS = {AppDelegate.CLASS_NAME, DownloadAppHolder.className};

    /**
     * This list is filled in attachBaseContext and walked again in onCreate, in the same order as
     * INITIALIZERS.
     */
    private final List<ApplicationInitializer> initializers = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (String name : INITIALIZERS) {
            try {
                // Each named class needs a public no-arg constructor. If it is not an
                // ApplicationInitializer, the cast throws a ClassCastException, which this catch
                // does not handle.
                ApplicationInitializer initializer = (ApplicationInitializer) Class.forName(name).newInstance();
                initializer.initContext(base);
                initializers.add(initializer);
            } catch (ReflectiveOperationException e) {
                // A class that is missing or cannot be created stops the app from starting, rather
                // than letting it run with a module left uninitialised.
                throw new IllegalStateException("cannot start " + name, e);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Modules get initApplication only after super.onCreate, and before the Mob and WeChat
        // setup below.
        for (ApplicationInitializer initializer : initializers) {
            initializer.initApplication(this);
        }
        MobSDK.init(this, MobAppKey, MobAppSecret);
        // WeChat hands its answers (sign-in, payment) to the app registered under the app id.
        WXApiHolder.api.registerApp(PayConfig.APP_ID);
    }
}

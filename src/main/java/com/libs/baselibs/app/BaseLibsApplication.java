/*
 * Sets up the app process. attachBaseContext installs MultiDex before anything else runs. onCreate
 * then records the single instance, installs LeakCanary, and registers lifecycle callbacks that
 * add each created activity to AppActivityManager and hand each destroyed one back to it.
 * getRefWatcher lets activities and fragments reach the stored watcher through any context whose
 * application is this class.
 */
package com.libs.baselibs.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.libs.baselibs.utils.AppActivityManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * BaseApplication
 */
public class BaseLibsApplication extends Application {

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    private static BaseLibsApplication instance;

    private RefWatcher refWatcher;

    /**
     * Only the created and destroyed events are used; the other callbacks are empty.
     */
    private ActivityLifecycleCallbacks   lifecycleCallbacks   = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //添加activity
            AppActivityManager.getInstance().addActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            //删除activity
            AppActivityManager.getInstance().finishActivity(activity);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        refWatcher = installLeakCanary();
        //Activity监听
        AppActivityManager.getInstance().registerCallbacks(this, lifecycleCallbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so that secondary dex files are loaded before onCreate or any
        // other application code runs.
        MultiDex.install(this);
    }

    //LeakCanary内存泄漏检测
    private RefWatcher installLeakCanary() {
        // 此进程用于LeakCanary分析内存，不应初始化应用程序
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // The analyzer process gets the disabled watcher, so watch calls made there do
            // nothing.
            return RefWatcher.DISABLED;
        }
        // install may run once per process; another application object in the same process (as
        // on a test host) gets the watcher already installed.
        RefWatcher installed = LeakCanary.installedRefWatcher();
        return installed != RefWatcher.DISABLED ? installed : LeakCanary.install(this);
    }

    /**
     * Casts the application context, so it throws ClassCastException if the app's Application is
     * not this class or a subclass of it.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseLibsApplication application = (BaseLibsApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public static BaseLibsApplication getInstance() {
        return instance;
    }

}

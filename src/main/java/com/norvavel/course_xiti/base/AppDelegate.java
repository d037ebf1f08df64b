/*
 * Keeps the application passed to initApplication in a static field so getApplication can hand it
 * out from anywhere; it returns null before initApplication runs, and initContext and initLibs do
 * nothing.
 */
package com.norvavel.course_xiti.base;

import android.content.Context;

import com.libs.baselibs.app.ApplicationInitializer;
import com.libs.baselibs.app.BaseLibsApplication;

public class AppDelegate implements ApplicationInitializer {
    public final static String CLASS_NAME = AppDelegate.class.getName();

    public static BaseLibsApplication application;

    @Override
    public void initApplication(BaseLibsApplication pApplication) {
        application = pApplication;
        initLibs();
    }

    @Override
    public void initContext(Context pContext) {
    }

    public static BaseLibsApplication getApplication() {
        return application;
    }

    public void initLibs() {


    }
}

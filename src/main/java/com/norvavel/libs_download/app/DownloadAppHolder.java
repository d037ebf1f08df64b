/*
 * Keeps the BaseLibsApplication handed to initApplication in a static field so code can reach it
 * through getApplication, which returns null until initApplication runs; initContext does nothing.
 */
package com.norvavel.libs_download.app;

import android.content.Context;

import com.libs.baselibs.app.ApplicationInitializer;
import com.libs.baselibs.app.BaseLibsApplication;

public class DownloadAppHolder implements ApplicationInitializer {

    public static BaseLibsApplication application;

    public static final String className = DownloadAppHolder.class.getName();

    @Override
    public void initApplication(BaseLibsApplication niceApplication) {
        application = niceApplication;
    }

    @Override
    public void initContext(Context context) {
    }

    public static BaseLibsApplication getApplication() {
        return application;
    }
}

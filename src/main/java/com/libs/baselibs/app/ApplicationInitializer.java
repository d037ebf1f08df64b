/*
 * Declares two setup hooks, one taking a plain Context and one taking the library's Application.
 */
package com.libs.baselibs.app;

import android.content.Context;

public interface ApplicationInitializer {

    void initContext(Context context);
    
    void initApplication(BaseLibsApplication application);
}

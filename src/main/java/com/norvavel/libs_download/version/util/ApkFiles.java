package com.norvavel.libs_download.version.util;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded update apks are kept: the app's external files, folder "apk"
 * (shared with the installer through the FileProvider in res/xml/download_apk_paths.xml).
 */
public class ApkFiles {

    public static File getApkDir(Context context) {
        // Null when external storage isn't available, and returned as such; callers must check.
        File dir = context.getExternalFilesDir("apk");
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

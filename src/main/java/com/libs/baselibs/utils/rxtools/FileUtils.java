package com.libs.baselibs.utils.rxtools;

import android.content.Context;

import java.io.File;

/**
 * 文件与缓存目录工具
 */
public class FileUtils {

    /** The external cache folder when there is one, else the internal cache folder. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir is null when shared storage is unavailable.
        return dir != null ? dir : context.getCacheDir();
    }

    /** A named folder under the external files folder (internal when none), created when missing. */
    public static File getDiskDir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        if (!dir.exists()) {
            // The result of mkdirs isn't checked, so the File is returned even if creating it
            // failed.
            dir.mkdirs();
        }
        return dir;
    }

    /** Total bytes of the files under a file or folder; 0 when it doesn't exist. */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or denied access, and that folder then counts as
        // 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes everything inside the folder and keeps the folder; true when all went. */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= is used (not &&) so that one failure doesn't stop the remaining entries from
                // being deleted.
                ok &= deleteDir(child);
            }
        }
        return ok;
    }

    /** Deletes a file, or a folder with everything inside it. */
    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // A folder only deletes once it is empty, so its contents go first. If any of them
            // fails, the delete below fails too.
            deleteFilesInDir(file);
        }
        return file.delete();
    }

    public static boolean cleanInternalCache(Context context) {
        // Only the contents are removed; the cache folder itself stays.
        return deleteFilesInDir(context.getCacheDir());
    }

    public static boolean cleanInternalFiles(Context context) {
        // SharedPreferences files are not inside getFilesDir, so they survive this.
        return deleteFilesInDir(context.getFilesDir());
    }

    /** The internal code cache (compiled and generated data the app can rebuild). */
    public static boolean cleanInternalData(Context context) {
        // getCodeCacheDir needs API 21 or later.
        return deleteFilesInDir(context.getCodeCacheDir());
    }
}

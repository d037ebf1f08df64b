package com.norvavel.course_xiti.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static final String SDCARD_PATH = "/sdcard";

    public static final String SDCARD_MNT_PATH = "/mnt/sdcard";

    public static String getPicturesDirPath(Context context, String name) {

        String downloadPath = "";
        try {
            // A null external dir means external storage is not usable, so the internal files dir
            // is used; otherwise the external dir is used only while storage is mounted.
            if (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) == null) {
                downloadPath = context.getFilesDir().getPath();
            } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                downloadPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
            } else {
                downloadPath = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception falls back to this fixed path.
            downloadPath = "/storage/emulated/0/Android/data/com.norvavel.android.project/files/Pictures";
        }
        // For example, the name "avatar" gives base + "/avatar/", and the trailing separator lets
        // callers append a file name directly.
        return downloadPath + File.separator + name + File.separator;
    }

    public static String getFileExtension(String name) {
        if (TextUtils.isEmpty(name))
            return "";
        // For example, "a.tar.gz" gives "gz", "file." gives "", and a name with no dot is returned
        // whole because lastIndexOf returns -1 and one is added to it.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static String uriToFilePath(Uri uri) {
        // The uri is decoded first, so percent-encoded characters become real path characters
        // before the prefix match.
        String uriToString = Uri.decode(uri.toString());
        String sdCardPath = "file://" + SDCARD_PATH + File.separator;
        String mntPath = "file://" + SDCARD_MNT_PATH + File.separator;
        String relPath;
        if (uriToString.startsWith(sdCardPath)) {
            relPath = uriToString.substring(sdCardPath.length());
            return Environment.getExternalStorageDirectory().getPath() + File.separator + relPath;
        } else if (uriToString.startsWith(mntPath)) {
            relPath = uriToString.substring(mntPath.length());
            return Environment.getExternalStorageDirectory().getPath() + File.separator + relPath;
        }
        return null;
    }

    public static String getPathFromUri(Activity context, Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // managedQuery leaves the cursor's life cycle to the Activity, so it is not closed here.
        Cursor cursor = context.managedQuery(uri, projection, null, null, null);
        if(cursor!=null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read, and both no rows and a null cursor give "".
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }else {
                return "";
            }
        }
        return "";
    }

    public static File getDownloadFile(Context mContext, String fileName) {
        String downloadPath = "";
        File externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFilesDir == null) {
            downloadPath = mContext.getFilesDir().getPath();
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadPath = externalFilesDir.getPath();
        } else {
            downloadPath = mContext.getFilesDir().getPath();
        }
        // Unlike getPicturesDirPath, this has no exception fallback; it adds a "download"
        // subfolder and creates no directories.
        return new File(downloadPath + File.separator + "download" + File.separator + fileName);
    }

    /**
     * 读取assets文件
     */
    public static String readAssetAsString(Context context, String path) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(context.getAssets().open(path));

            int len;
            byte[] buf = new byte[1024];
            // Reads in 1 KB chunks until read returns -1 at end of stream.
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            // After an error the method still returns whatever was read, which is "" if the asset
            // could not be opened.
            e.printStackTrace();
        } finally {
            try {
                // Both the asset stream and the byte buffer are closed here.
                if (bis != null) {
                    bis.close();
                }
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The bytes are decoded with the platform default charset.
        return bos.toString();
    }
}

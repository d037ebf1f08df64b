package com.libs.baselibs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截图: draws a view into a bitmap and saves it as a PNG under the app's pictures folder.
 * The saving methods return the file's path, or "" when the view can't be drawn or saved.
 */
public class ScreenShotUtils {

    /** The view as it is laid out, on white; null when it has no size yet. */
    public static Bitmap getViewBitmap(View view) {
        // Bitmap.createBitmap throws on a zero width or height, so a view that hasn't been
        // measured is refused here.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent parts of the view come out white in the PNG
        // instead of clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static String saveViewImage(Context context, View view) {
        Bitmap bitmap = getViewBitmap(view);
        if (bitmap == null) {
            return "";
        }
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // folder is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            // This runs on success and on failure alike, so the bitmap never outlives the call.
            bitmap.recycle();
        }
    }

    /**
     * captureView and createPng behave exactly like saveViewImage.
     */
    public static String captureView(Context context, View view) {
        return saveViewImage(context, view);
    }

    public static String createPng(Context context, View view) {
        return saveViewImage(context, view);
    }
}

package com.libs.qrcodecamera.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;

/**
 * 图片工具
 */
public class ImageTool {

    /**
     * The bitmap a string stands for: the image file it names, else the image its Base64 text
     * encodes; null when it is neither.
     */
    public static Bitmap stringToBitmap(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        // A path naming an existing file wins over Base64. decodeFile gives null when the file is
        // not an image.
        if (new File(text).isFile()) {
            return BitmapFactory.decodeFile(text);
        }
        try {
            // Bad Base64 throws IllegalArgumentException, which is caught below. Valid Base64 that
            // isn't an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

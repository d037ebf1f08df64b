/*
 * Stand-in for lzy ImagePicker (com.lzy.imagepicker), which no registry serves:
 * shows an image file in the picker's list.
 */
package com.lzy.imagepicker.loader;

import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class PickerImageLoader {
    public void displayImage(String path, ImageView imageView) {
        imageView.setImageURI(Uri.fromFile(new File(path)));
    }
}

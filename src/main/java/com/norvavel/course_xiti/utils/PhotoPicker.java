/*
 * Gets an image from the camera or the gallery and copies it into a new file in the app's pictures
 * folder "upload". showPicker either launches the camera through handleCameraPermission, asking
 * for the permission first when it is missing, or launches the gallery through start.
 * handleImageUri copies any image Uri, such as the gallery's (through handleResult) or cameraUri,
 * into a file named from the current time.
 */
package com.norvavel.course_xiti.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.norvavel.course_xiti.listener.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能：选择图片 (camera or gallery). The picked image is copied into the app's pictures folder
 * and its file path handed to the callback; onClear follows every result.
 */
public class PhotoPicker {
    // request codes that ErrorUploadActivity.onActivityResult handles: gallery, camera photo
    private static final int REQUEST_GALLERY = 0;
    /**
     * REQUEST_CAMERA is also the permission request code in showPicker, so the activity's
     * permission result and the camera's activity result both carry 1212.
     */
    private static final int REQUEST_CAMERA = 1212;

    private final Fragment fragment;
    private final Activity activity;
    private final ResultCallback callback;
    /**
     * Set by handleCameraPermission to the content Uri that the camera writes to. It stays null
     * until then and is replaced on every camera launch.
     */
    public Uri cameraUri;

    public PhotoPicker(Fragment fragment, Activity activity, ResultCallback callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
    }

    public void showPicker(Activity context) {
        new AlertDialog.Builder(context)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            handleCameraPermission();
                        } else {
                            // The request goes through the activity even when a fragment is set,
                            // so the grant arrives at the activity's onRequestPermissionsResult;
                            // nothing in this class opens the camera afterwards.
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        start(intent, REQUEST_GALLERY);
                    }
                }).show();
    }

    /** Opens the camera once its permission is granted; the photo goes to cameraUri. */
    public void handleCameraPermission() {
        File file = newFile();
        // The authority must match a FileProvider declared for the app, and the upload folder must
        // be among its paths; otherwise getUriForFile throws IllegalArgumentException.
        cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".xiti.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    /** The gallery's answer. */
    public void handleResult(Intent data) {
        handleImageUri(data.getData());
    }

    public void handleImageUri(Uri uri) {
        File file = newFile();
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each pass writes only
            // the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The path is handed over only after the whole copy succeeds. Any exception, such as a
            // Uri that cannot be opened, skips this and shows a toast instead.
            callback.onResult(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showTwo(activity, "获取图片失败", -1);
        }
        callback.onClear();
    }

    private File newFile() {
        File dir = new File(FileUtils.getPicturesDirPath(activity, "upload"));
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    private void start(Intent intent, int requestCode) {
        // With a fragment the result returns to the fragment's onActivityResult; otherwise it
        // returns to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

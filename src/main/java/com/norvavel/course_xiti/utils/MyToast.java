/*
 * Static helpers for short messages: one reused plain Toast whose text is swapped, a centred
 * custom Toast built from an inflated layout with an optional image, and a Snackbar. Toasts and
 * the custom view live in static fields shared by all callers, so a new message replaces the old
 * one rather than queuing beside it.
 */
package com.norvavel.course_xiti.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.base.AppDelegate;

public class MyToast extends Activity{
    public static TextView textV;
    public static ImageView toast_image;
    private static MyToast instance = null;
    static Toast toast;
    private static View toastView;
    public static Toast mToast;
    /**
     * Creates the shared instance once, then always shows str through showToast and returns that
     * same instance.
     */
    public static MyToast getMyToast(Context context, String str) {
        if (instance == null) {
            synchronized (MyToast.class) {
                if (instance == null) {
                    instance = new MyToast();

                }
            }
        }
        showToast(context, str);
        return instance;
    }

    private static int duration;

    public static void showToast(Context context, String str) {

        // The cached toast outlives the caller, so the application context is used when available
        // and the passed context only as a fallback.
        if (toast == null) {
            if (AppDelegate.getApplication() != null)
                toast = Toast.makeText(AppDelegate.getApplication(), str, Toast.LENGTH_SHORT);
            else if (context != null)
                toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        } else {
            // Later calls keep the existing toast and only swap its text.
            toast.setText(str);
        }
        toast.show();
    }

    /**
     * 关闭Toast
     */
    public static void dismissToast() {
        // Clearing the reference makes the next showToast build a fresh toast.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 自定义Toast的View
     * context 上下文对象
     * text    Toast显示的文本内容
     */
    public static void showTwo(Context context, String text, int image) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The custom view is inflated once, with the first caller's context, and reused by every
        // later call.
        if (MyToast.toastView == null) {
            //获取自定义布局文件toast_layout_two.xml的视图
            toastView = inflater.inflate(R.layout.toast_layout_two, null);
        }

        // An image value of -1 means no image; the icon background is then cleared with resource
        // 0.
        if (-1 != image) { //获取ImageView控件
            toast_image = (ImageView) toastView.findViewById(R.id.toast_img);
            //设置要显示的图片
            toast_image.setBackgroundResource(image);
        } else {
            toastView.findViewById(R.id.toast_img).setBackgroundResource(0);
        }
        //获取TextView控件
        MyToast.textV = (TextView) toastView.findViewById(R.id.toast_text);
        //设置文本
        textV.setText(text);

        if (mToast == null) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            //获取Toast对象的setGravity()方法来设置Toast显示的位置，这里设置Toast居中显示
            mToast.setGravity(Gravity.CENTER, 0, 0);

            //使用setView()方法设置Toast显示的View
            mToast.setView(toastView);
        } else {
            // The previous custom toast is cancelled and a new one built each time, reusing the
            // same view, so only the latest message stays on screen.
            mToast.cancel();
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            //获取Toast对象的setGravity()方法来设置Toast显示的位置，这里设置Toast居中显示
            mToast.setGravity(Gravity.CENTER, 0, 0);

            //使用setView()方法设置Toast显示的View
            mToast.setView(toastView);
        }

        //调用show()方法显示Toast
        mToast.show();
    }

    /**
     * Snackbar
     */
    public static void showSnackbar(Activity activity, String msg) {
        // The Snackbar is anchored to the activity's content view and shown for the short
        // duration.
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT)
                .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}

/*
 * Static factories that return preconfigured AlertDialog.Builder objects, or a ProgressDialog,
 * without showing them, so callers still create or show the result. Each AlertDialog factory
 * starts from createBuilder and adds a message, a plain list, or single-choice or multi-choice
 * items. The buttons are labelled confirm (确定) and cancel (取消). Titles and the progress message
 * are set only when non-empty. The shorter overloads fill in an empty title or null listeners and
 * delegate to the fuller forms.
 */
package com.libs.baselibs.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * Dialog创建工具类
 */
public class DialogHelper {
    
    /**
     * Every AlertDialog factory below reaches this method, directly or through delegation, so a
     * setting added here applies to all of them.
     */
    public static AlertDialog.Builder createBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }
    
    /**
     * The message is set only when it is non-empty, so null or "" leaves the dialog without one.
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }
    
    /**
     * Adds one confirm button; AlertDialog closes after the button's listener runs, and also when
     * the listener is null, as in createMessageDialog.
     */
    public static AlertDialog.Builder createConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        return builder;
    }
    
    public static AlertDialog.Builder createMessageDialog(Context context, String message) {
        return createConfirmDialog(context, message, null);
    }
    
    /**
     * The cancel button has no listener, so it only closes the dialog.
     */
    public static AlertDialog.Builder createConfirmCancelDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", null);
        return builder;
    }
    
    public static AlertDialog.Builder createTwoButtonDialog(Context context, String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton("确定", positive);
        builder.setNegativeButton("取消", negative);
        return builder;
    }
    
    /**
     * Tapping an item calls listener with that item's index in items and closes the dialog; the
     * title is added only when non-empty, and a cancel button is always added.
     */
    public static AlertDialog.Builder createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton("取消", null);
        return builder;
    }
    
    public static AlertDialog.Builder createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        return createListDialog(context, "", items, listener);
    }
    
    /**
     * defaultItem is the index checked at start, or -1 for none; picking an item calls listener
     * but does not close the dialog, so the buttons finish the choice.
     */
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] items, int defaultItem, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setSingleChoiceItems(items, defaultItem, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton("确定", positive);
        builder.setNegativeButton("取消", negative);
        return builder;
    }
    
    
    /**
     * Has only one button, in the positive slot but labelled cancel and with no listener, so it
     * just closes the dialog; the choice itself reaches the caller through listener.
     */
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] items, int defaultItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setSingleChoiceItems(items, defaultItem, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton("取消", null);
        return builder;
    }
    
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String title, String[] items, int defaultItem, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener) {
        return createSingleChoiceDialog(context, title, items, defaultItem, listener, cancelListener, null);
    }
    
    /**
     * Delegates with an empty title, so no title is set.
     */
    public static AlertDialog.Builder createSingleChoiceDialog(Context context, String[] items, int defaultItem, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener positiveListener) {
        return createSingleChoiceDialog(context, "", items, defaultItem, listener, cancelListener, positiveListener);
    }
    
    /**
     * states gives the initial checked flag for each entry of items, or null for all unchecked;
     * listener receives the index and the new checked state on each toggle.
     */
    public static AlertDialog.Builder createMultiChoiceDialog(Context context, String title, String[] items, boolean[] states, DialogInterface.OnMultiChoiceClickListener listener, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = createBuilder(context);
        builder.setMultiChoiceItems(items, states, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton("确定", positive);
        builder.setNegativeButton("取消", negative);
        return builder;
    }
    
}

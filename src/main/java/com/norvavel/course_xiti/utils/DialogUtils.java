/*
 * Shows modal dialogs built from app layouts: a message box with one close button, three confirm
 * dialogs that report button presses to a DialogActions listener, and a wait dialog. Each method
 * creates an AlertDialog from a builder, shows it, and then swaps the window content for the
 * inflated layout. The click handlers sit on views inside that layout, not on AlertDialog's own
 * buttons. The confirm variants differ only in which buttons they hide or relabel before
 * bindDialog fills in the title and message and wires the listener.
 */
package com.norvavel.course_xiti.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.listener.DialogActions;

public class DialogUtils {
    //    只有确认按钮的dialog
    public static void showMessageDialog(Context context,String msg) {
        // Only this dialog sets the light alert theme; the others use the context's default theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout1, null);
        TextView msgTV = (TextView) view.findViewById(R.id.tv_msg);
        TextView tipTV = (TextView) view.findViewById(R.id.tv_config);
        msgTV.setText(msg);
        final Dialog dialog = builder.create();
        // AlertDialog installs its own content when first shown, so the custom view is set after
        // show; set before show, it would be replaced.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // This button only closes the dialog; no callback is involved.
        tipTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void showConfirmDialog(Context context, boolean isDismiss, String msg, String title, DialogActions listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout2, null);
        TextView confirmTV = (TextView) view.findViewById(R.id.tv_config);
        // When isDismiss is false the cancel button is hidden, so onCancel cannot be reached, but
        // onDismiss still fires on back press.
        if (!isDismiss) {
            TextView dismissTV = (TextView) view.findViewById(R.id.tv_dismiss);
            dismissTV.setVisibility(View.GONE);
        }
        bindDialog(msg, title, listener, builder, view, confirmTV);



        }

    public static void showCustomButtonsDialog(Context context, String msg, String confirmText, String dismissText, String title, DialogActions listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout2, null);
        TextView confirmTV = (TextView) view.findViewById(R.id.tv_config);
        TextView dismissTV = (TextView) view.findViewById(R.id.tv_dismiss);

        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }
        if (!TextUtils.isEmpty(dismissText)) {
            dismissTV.setText(dismissText);
        }

        bindDialog(msg, title, listener, builder, view, confirmTV);



        }

    public static void showConfirmTextDialog(Context context, String msg, String confirmText, String title, DialogActions listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout2, null);
        TextView confirmTV = (TextView) view.findViewById(R.id.tv_config);
        // The dismiss button stays visible with its layout text, so onCancel remains reachable.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTV.setText(confirmText);
        }

        bindDialog(msg, title, listener, builder, view, confirmTV);
    }

    /**
     * Callback order: the dismiss button calls onCancel and the confirm button calls onConfirm, then
     * each dismisses the dialog. onDismiss runs on every dismissal, including back press, so it
     * follows either button.
     */
    private static void bindDialog(String msg, String title, final DialogActions listener, AlertDialog.Builder builder, View view, final TextView confirmTV) {
        TextView titleTV = (TextView) view.findViewById(R.id.tv_title);
        TextView msgTV = (TextView) view.findViewById(R.id.tv_msg);
        TextView dismissTV = (TextView) view.findViewById(R.id.tv_dismiss);
        titleTV.setText(title);
        msgTV.setText(msg);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dismissTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must not be null, since every button press calls it. The callback runs
                // before dismiss, so it sees the dialog still open.
                listener.onCancel();
                dialog.dismiss();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });


        // Because both buttons call dismiss after their own callback, onDismiss always comes
        // second when a button is pressed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onDismiss();
            }
        });
    }

    /**
     * 显示等待框，点击外部不可取消
     */
    public static Dialog showProgressDialog(Activity activity, int totalFiles) {
        // A count of zero or less shows nothing and returns null; otherwise the dialog shown is
        // returned, so that the caller can close it.
        if(totalFiles>0){
            // totalFiles is only checked for being positive; it is not shown in the view.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_dialog_show, null);
            final Dialog dialog = builder.create();
            // Only outside touches are blocked; back press can still cancel, since setCancelable
            // is not changed.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setContentView(view);
            return dialog;
        }
        return null;
    }

}

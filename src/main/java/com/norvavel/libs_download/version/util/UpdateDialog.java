/*
 * Static helpers for the update UI. One is a prompt dialog that starts VersionDownloadService with
 * the APK URL and an optional notification icon. The other is a horizontal progress dialog driven
 * by repeated percentage calls. The prompt appears only for an Activity that is not finishing. The
 * progress dialog is a single static instance, rebuilt when the calling Activity changes. A static
 * flag remembers a dismissal mid-download, so later updates keep the dialog hidden until the
 * download ends.
 */
package com.norvavel.libs_download.version.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.libs_download.R;
import com.norvavel.libs_download.version.service.VersionDownloadService;

public class UpdateDialog {


    /******** show update dialog ********/
    public static void showUpdateDialog(final Context context, String remark, final String url) {
        // Icon 0 leaves the service's notifier on its default icon.
        showUpdateDialogWithIcon(context, remark, url, 0);
    }

    /**
     * @param context
     * @param notificationIconRes 通知图标资源id
     * @param remark
     * @param url
     */
    public static void showUpdateDialogWithIcon(final Context context, String remark, final String url, final int notificationIconRes) {
        // A non-Activity context, or an Activity that is finishing, gets no dialog and starts no
        // download.
        if (canShowDialog(context)) {
            new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(R.string.android_auto_update_dialog_title)
                    .setMessage(remark)
                    .setPositiveButton(R.string.android_auto_update_dialog_btn_download,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    // The service starts only from the positive button, after the
                                    // dialog has closed.
                                    startDownloadService(context, url, notificationIconRes);
                                }
                            })
                    .setNegativeButton(R.string.android_auto_update_dialog_btn_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            })
                    .setCancelable(false).show();
        }
    }

    /**
     * activity is destroyed or not
     */
    private static boolean canShowDialog(Context context) {
        return (context instanceof Activity && !((Activity) context).isFinishing());
    }


    private static void startDownloadService(Context context, String url, int notificationIconRes) {
        // These extra keys match the ones VersionDownloadService reads. The application context is
        // used only to build the component.
        Intent intent = new Intent(context.getApplicationContext(), VersionDownloadService.class);
        intent.putExtra("downloadUrl", url);
        intent.putExtra("Key_NotificationIcon",notificationIconRes);
        context.startService(intent);
    }

    /**
     * Shared across calls and tied to one owner Activity at a time.
     */
    private static ProgressDialog progressDialog;
    /**
     * True after the user dismissed the dialog while progress was strictly between 0 and 100.
     */
    private static boolean progressDismissed = false;

    public static void showProgressDialog(int progress, Activity activity, boolean canBeCanceled) {
        // A new dialog is built on first use or when the call comes from a different Activity, so
        // the dialog is never reused across activities.
        if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
            progressDialog = new ProgressDialog(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            progressDialog.setOwnerActivity(activity);
            progressDialog.setTitle("温馨提示");
            progressDialog.setMax(100);
        }
        progressDialog.setCancelable(canBeCanceled);
        progressDialog.setCanceledOnTouchOutside(canBeCanceled);
        progressDialog.setMessage("正在下载" + progress + "%");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(progress);
        // The listener is replaced on every call, so it sees the latest call's progress: a
        // dismissal at 40 stores true.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // only a dismissal mid-download keeps the dialog hidden
                progressDismissed = progress > 0 && progress < 100;
            }
        });
        // 0 or 100 marks the start or end of a download and resets the flag, so the next download
        // shows the dialog again.
        if (progress <= 0 || progress >= 100) {
            progressDismissed = false;
        }
        // Example: after a dismissal at 40, a call with 55 dismisses again instead of showing, and
        // a call with 100 resets the flag and dismisses. With canBeCanceled false the user cannot
        // dismiss it, so the dialog stays visible from 1 to 99.
        if (progress <= 0 || progress >= 100 || progressDismissed) {
            progressDialog.dismiss();
        } else {
            progressDialog.show();
        }
    }


}

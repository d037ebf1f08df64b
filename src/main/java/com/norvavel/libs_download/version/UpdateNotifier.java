/*
 * Shows the app-update prompt and the APK download's progress as one notification under ID 0, so
 * each new post replaces the one before it. The constructor registers a notification channel on
 * Android 8.0+, and the NotificationManager is fetched lazily and then cached.
 * notifyUpdateAvailable posts a notification whose tap starts VersionDownloadService with the
 * download URL. If notifications are switched off, it opens a dialog that leads to the system
 * settings instead. showDownloadProgress fills the same slot with a percentage bar, and
 * cancelNotification removes it.
 */
package com.norvavel.libs_download.version;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.norvavel.libs_download.R;
import com.norvavel.libs_download.version.service.VersionDownloadService;

/**
 * 更新通知类
 */
 public class UpdateNotifier {

    /**
     * Used for every notify and cancel call and as the update PendingIntent's request code, so the
     * prompt and the progress bar share one notification and cancelNotification clears whichever
     * one is showing.
     */
    private static final int NOTIFICATION_ID = 0;
    private Context context;
    private NotificationManager manager;
    /**
     * Resource id of the small icon. 0 means unset, and buildNotification replaces it with the
     * library's round launcher icon.
     */
    int smallIcon;
    /**
     * The constructor and buildNotification both use this id, so both register the same channel.
     * Before Android 8.0, NotificationCompat ignores it.
     */
    String channelId = "JC_Download_Apk01";
    String channelName = "JC_Download_Apk";

    public UpdateNotifier(Context context, int smallIcon) {
        this.context = context;
        this.smallIcon = smallIcon;

        // Channels exist only from Android 8.0 (API 26). On older versions the builder's priority
        // decides how the notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW posts without sound. On 8.0+ the channel importance outweighs the
            // PRIORITY_HIGH set in buildNotification.
            NotificationChannel channel = new NotificationChannel(channelId, "应用更新", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("应用有新版本");//应用更新描述
            // VISIBILITY_SECRET hides these notifications on a secure lock screen.
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.enableLights(true);//是否允许呼吸灯闪烁
            channel.setShowBadge(true);//桌面Launcher的消息角标
            getManager().createNotificationChannel(channel);
        }

    }

    public UpdateNotifier(Context context) {
        // Icon 0 falls back to the default launcher icon when a notification is built.
        this(context, 0);

    }

    /**
     * 显示设置允许通知的弹框
     * @param context
     */
    public static void showNotificationPermissionDialog(final Context context,String title) {
        // Does nothing when notifications are already enabled. Otherwise it shows a non-cancelable
        // dialog whose confirm button opens the nearest notification-settings screen this Android
        // version offers. A null or empty title falls back to the built-in prompt.
        boolean isEnabled = (NotificationManagerCompat.from(context).areNotificationsEnabled());
        if (!isEnabled) {
            //未打开允许系统通知的开关，说明没有权限
            new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle(TextUtils.isEmpty(title) ? "为了给您提供更好的使用体验，请打开通知权限后，再重试" : title)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // API 26+ opens the per-app notification settings screen,
                                    // naming the app through EXTRA_APP_PACKAGE.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        //适配android8.0设置通知权限
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                                        intent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);

                                        context.startActivity(intent);

                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        // For API 21–25 the same action is used, but the package
                                        // and uid go under the "app_package" and "app_uid" keys
                                        // instead of the API 26 extra.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                        intent.putExtra("app_package", context.getPackageName());
                                        intent.putExtra("app_uid", context.getApplicationInfo().uid);
                                        context.startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                        // For API 19 this code opens the app's details page
                                        // through a package: URI instead.
                                        Intent localIntent = new Intent();
                                        //跳转到应用详情设置页：
                                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                                        context.startActivity(localIntent);
                                    } else {
                                        // Any other version (below 19, or 20) also opens the app's
                                        // details page. FLAG_ACTIVITY_NEW_TASK lets startActivity
                                        // work when the context is not an Activity.
                                        Intent localIntent = new Intent();
                                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                        context.startActivity(localIntent);
                                    }
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel only closes the dialog. Notifications stay off and
                                    // nothing is retried.
                                    dialog.dismiss();
                                }
                            })
                    .setCancelable(false).show();

        }
    }

    /**
     * 显示更新通知
     *
     * @param title
     * @param downloadUrl
     */
    public void notifyUpdateAvailable(String title, String downloadUrl) {

        // With notifications disabled nothing is posted, and the user gets the settings dialog
        // with its default prompt.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            //未打开允许系统通知的开关，说明没有权限
            showNotificationPermissionDialog(context, null);
        } else {
            // Tapping the notification starts the download service, not an activity. The URL goes
            // under the "downloadUrl" key the service reads. No icon extra is added, so the
            // service's own notifier gets icon 0 and uses the default.
            Intent intent = new Intent(context, VersionDownloadService.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("downloadUrl", downloadUrl);
            // FLAG_UPDATE_CURRENT with request code NOTIFICATION_ID overwrites the extras of any
            // earlier PendingIntent for this service, so the newest URL wins.
            PendingIntent pendingIntent = PendingIntent.getService(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The ticker string also serves as the title, and the caller's title becomes the body
            // text.
            NotificationCompat.Builder builder = buildNotification(context.getString(R.string.android_auto_update_notify_ticker), title).setContentIntent(pendingIntent);
            getManager().notify(NOTIFICATION_ID, builder.build());
        }


    }


    /**
     * Takes effect at the next build. Passing 0 selects the default icon.
     */
    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    /**
     * 显示下载进度
     *
     * @param progress
     */
    public void showDownloadProgress(int progress) {

        // Passes the percentage as the format argument of the library's progress string.
        String text = context.getString(R.string.android_auto_update_download_progress, progress);
        // The content intent wraps an empty Intent, so a tap names no target. It uses the same
        // request code and ID as the update prompt, so the bar replaces the prompt.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        // A determinate bar with max 100, so progress is a percentage: 37 fills 37%.
        // setOnlyAlertOnce in the builder keeps repeated updates silent.
        NotificationCompat.Builder builder = buildNotification("版本更新", text).setProgress(100, progress, false).setContentIntent(pendingIntent);
        getManager().notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 构建Builder
     *
     * @param title  标题
     * @param remark 描述
     * @return
     */
    private NotificationCompat.Builder buildNotification(String title, String remark) {
        // The default is written back into the field, so later builds keep the launcher icon until
        // setSmallIcon changes it.
        smallIcon = smallIcon == 0 ? R.drawable.ic_launcher_round : smallIcon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering the same channel id on every build does not add channels, and the system
            // keeps the importance of the existing channel.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            getManager().createNotificationChannel(channel);
            // Auto-cancel removes the notification once it is tapped, and setWhen stamps each
            // rebuild with the current time.
            return new NotificationCompat.Builder(context.getApplicationContext(),channelId)
                    .setTicker(context.getString(R.string.android_auto_update_notify_ticker))
                    .setContentTitle(title)
                    .setContentText(remark)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH);
        } else {
            // Same builder as above. Below 8.0 the channel id is ignored and PRIORITY_HIGH decides
            // how prominently it shows.
            return new NotificationCompat.Builder(context.getApplicationContext(),channelId)
                    .setTicker(context.getString(R.string.android_auto_update_notify_ticker))
                    .setContentTitle(title)
                    .setContentText(remark)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH);
        }
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        // Removes whatever notification holds ID 0, whether the update prompt or the progress bar.
        getManager().cancel(NOTIFICATION_ID);
    }


    private NotificationManager getManager() {
        // The constructor already calls this, so context must be assigned before any channel is
        // created.
        if (manager == null) {
            manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }


}

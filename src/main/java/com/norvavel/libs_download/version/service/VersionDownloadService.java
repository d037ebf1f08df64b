/*
 * Background service that downloads the APK named in its start intent, mirrors the progress in a
 * notification, and installs the file when the download succeeds. onStartCommand fills a single
 * DownFileInfo with the URL, base URL and a save path in the APK directory, then hands it to the
 * shared DownloadManager with a callback. Every callback turns the entry's state into a broadcast
 * carrying all its fields, so other components can follow the download. The finished flag stops
 * later start commands from launching a second download in the same instance.
 */
package com.norvavel.libs_download.version.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.norvavel.libs_download.download.callback.DownloadCallback;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.download.httpdownload.DownloadManager;
import com.norvavel.libs_download.version.util.ApkFiles;
import com.norvavel.libs_download.version.util.ApkInstaller;
import com.norvavel.libs_download.version.UpdatePrefs;
import com.norvavel.libs_download.version.UpdateNotifier;
import com.libs.baselibs.utils.LogUtils;

import java.io.File;

/**
 * 下载service
 */
public class VersionDownloadService extends Service {

    private UpdateNotifier notifier;
    private Context context;
    /**
     * Last percentage reported, so a progress notification is posted only when the whole-number
     * percent changes.
     */
    private int lastPercent = 0;
    private int notifyIcon;
    /**
     * Set when the download reports its start. After that, onStartCommand ignores new intents to
     * this instance.
     */
    private boolean finished = false;
    private DownFileInfo fileInfo;//下载实体类


    @Override
    public void onCreate() {
        super.onCreate();
        // One DownFileInfo per service instance, reused by every start command.
        fileInfo = new DownFileInfo();
        notifier = new UpdateNotifier(this);
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of the service, is skipped the same way as a start
        // after the download began.
        if(intent != null && !finished){
            String downloadUrl = intent.getStringExtra("downloadUrl");


            if (notifier != null) {//设置通知图标
                // A missing extra yields 0, which the notifier turns into the default icon. The
                // update notification's tap sends no icon.
                notifyIcon = intent.getIntExtra("Key_NotificationIcon", 0);
                notifier.setSmallIcon(notifyIcon);
            }

            fileInfo.setUrl(downloadUrl);
            // The base URL is derived from the full URL by DownFileInfo's own helper.
            fileInfo.setBaseUrl(fileInfo.getBaseUrl(downloadUrl));


            // 获取下载路径，文件名取自url
            File dir = ApkFiles.getApkDir(VersionDownloadService.this);
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/")+1, downloadUrl.length());
            File file = new File(dir, fileName);
            fileInfo.setSavePath(file.getAbsolutePath());

            startDownload();

        }
        // Returns the platform's default restart mode, which is why the null intent is handled
        // above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始下载
     */
    private void startDownload(){
        DownloadManager.getInstance().startDownload(fileInfo,new DownloadCallback() {

            @Override
            public void onStart(DownFileInfo entry) {
                // As soon as the download reports its start, the instance marks itself finished,
                // clears the update notification and calls stopSelf.
                finished = true;
                if (notifier != null) {
                    notifier.cancelNotification();
                }
                stopSelf();
                broadcastState(entry);
            }

            @Override
            public void onProgress(long curLength, long countLength, DownFileInfo entry) {
                // Integer percent: 512 of 2048 bytes gives 25. A total length of 0 is replaced by
                // 1 so the division cannot fail.
                int progress = (int) (curLength * 100 / (countLength>0?countLength:1));
                // Notifications go out only when the percent changes, but a broadcast goes out on
                // every progress call.
                if (progress != lastPercent && notifier != null) {
                    notifier.showDownloadProgress(progress);
                }
                lastPercent = progress;
                broadcastState(entry);
            }

            @Override
            public void onSuccess(Object o) {
                // The success payload is cast to DownFileInfo. Any other type would throw
                // ClassCastException.
                handleComplete((DownFileInfo) o);
            }

            public void handleComplete(DownFileInfo downFileInfo) {
                 LogUtils.log("-----下载完成：","开始安装");
                 LogUtils.log("-----下载完成：","开始安装 保存于："+downFileInfo.getSavePath());
                 // Installs from the save path chosen in onStartCommand, then broadcasts the final
                 // state and passes false to UpdatePrefs.setUpdating.
                 ApkInstaller.install(VersionDownloadService.this,new File(downFileInfo.getSavePath()));
                 broadcastState(downFileInfo);
                 UpdatePrefs.setUpdating(VersionDownloadService.this, false);
            }

            @Override
            public void onError(Throwable t, DownFileInfo entry) {
                 broadcastState(entry);
                 // a failed download stays failed in its DownFileInfo: the next start gets a new service
                 stopSelf();

                // The user sees the throwable's own message as a short toast.
                Toast.makeText(VersionDownloadService.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }

        });
    }



    /**
     * 广播更新下载状态
     */
    private void broadcastState(DownFileInfo downFileInfo) {
        Intent intent = new Intent();

        // States 1–6 map to action strings. Any other value leaves the action null, and the log
        // prints "null".
        switch (downFileInfo.getState()) {
            case 1:
                intent.setAction("ACTION_START");
                break;
            case 2:
                intent.setAction("ACTION_DOWN");
                break;
            case 3:
                intent.setAction("ACTION_PAUSE");
                break;
            case 4:
                intent.setAction("ACTION_STOP");
                break;
            case 5:
                intent.setAction("ACTION_ERROR");
                break;
            case 6:
                intent.setAction("ACTION_FINISHED");
                break;
        }
        Log.i("---servi_action--下载了：",intent.getAction()+"");
        // Every DownFileInfo field goes along as an extra, so receivers get a full snapshot of the
        // download in one intent.
        intent.putExtra("id", downFileInfo.getPosition());
        intent.putExtra("filename", downFileInfo.getFilename());
        intent.putExtra("filetype", downFileInfo.getFiletype());
        intent.putExtra("savePath", downFileInfo.getSavePath());
        intent.putExtra("url", downFileInfo.getUrl());
        intent.putExtra("baseUrl", downFileInfo.getBaseUrl());
        intent.putExtra("countLength", downFileInfo.getCountLength());
        intent.putExtra("readLength", downFileInfo.getReadLength());
        intent.putExtra("DEFAULT_TIMEOUT", downFileInfo.getDEFAULT_TIMEOUT());
        intent.putExtra("state", downFileInfo.getState());
        sendBroadcast(intent);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

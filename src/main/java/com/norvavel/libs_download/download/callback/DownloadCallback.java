/*
 * Receives download events for one DownFileInfo. onProgress and onSuccess must be implemented,
 * while onStart and onError default to doing nothing.
 */
package com.norvavel.libs_download.download.callback;

import com.norvavel.libs_download.download.httpdownload.DownFileInfo;

// 下载回调
public abstract class DownloadCallback<T> {

    //开始
    public void onStart(DownFileInfo fileInfo) {

    }

    /**
     * DownloadManager also calls this once with the current lengths when a task is paused, stopped
     * or deleted.
     */
    public abstract void onProgress(long current, long total, DownFileInfo fileInfo);

    //完成
    public abstract void onSuccess(T file);

    //失败
    public void onError(Throwable e, DownFileInfo info) {

    }
}

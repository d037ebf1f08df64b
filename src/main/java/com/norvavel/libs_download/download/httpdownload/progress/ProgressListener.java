package com.norvavel.libs_download.download.httpdownload.progress;

/**
 * Called from the thread that reads the response body, once per read and once more with done true
 * at end of stream.
 */
public interface ProgressListener {
    /**
     * @param read  已下载文件大小
     * @param count 文件总大小
     * @param done  是否下载完成
     */
    void onProgress(long read, long count, boolean done);
}

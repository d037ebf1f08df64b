/*
 * Receives both the download's Rx result and byte-level progress for one DownFileInfo, turning
 * each into database writes and calls on a weakly held DownloadCallback. Progress adds the bytes
 * already on disk before a resumed request, saves state 2 and posts the figure to the main thread.
 * Completion saves 6, and an error saves 5 after asking DownloadManager to stop the task.
 * DownloadManager calls dispose on pause, stop or delete; it ends the stream and drops the
 * callback reference.
 */
package com.norvavel.libs_download.download.httpdownload;

import android.util.Log;

import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.libs_download.database.DownloadDaoImpl;
import com.norvavel.libs_download.download.callback.DownloadCallback;
import com.norvavel.libs_download.download.httpdownload.progress.ProgressListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class DownloadObserver<T> implements ProgressListener, Observer<T> {
    /**
     * Held weakly so this observer does not keep the listener alive. DownloadManager's callbacks
     * map holds the strong reference while the task is registered.
     */
    private WeakReference<DownloadCallback<T>> callbackRef;
    private Disposable disposable;
    private DownFileInfo fileInfo;
    private DownloadDaoImpl dao;

    /**
     * @param fileInfo 文件信息
     * @param callback 开放的回调接口
     */
    public DownloadObserver(DownFileInfo fileInfo, DownloadCallback<T> callback) {
        this.callbackRef = new WeakReference<>(callback);
        this.fileInfo = fileInfo;
        // Builds its own DAO, which shares the singleton database helper with DownloadManager's.
        dao = new DownloadDaoImpl(DownloadAppHolder.getApplication().getApplicationContext());
    }


    public void dispose() {
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        if (callbackRef != null) {// 释放回调引用
            callbackRef = null;
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so that dispose, onError and onComplete can end the stream.
        disposable = d;
    }

    /**
     * 下载结果
     */
    @Override
    public void onNext(T t) {
        // Receives the DownFileInfo returned by the write step once the whole body is on disk.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onSuccess(t);
        }

    }

    /**
     * 下载出错
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // cancel sets state 4 first and drops this observer's callback, so the callback is taken
        // before it; then state 5 is written over it.
        DownloadCallback<T> callback = callbackRef != null ? callbackRef.get() : null;
        disposable.dispose();
        DownloadManager.getInstance().cancel(fileInfo);
        fileInfo.setState(5);
        dao.update(fileInfo);

        if (callback != null) {
            callback.onError(e, fileInfo);
        }
    }

    /**
     * 下载完成
     */
    @Override
    public void onComplete() {
        // State 6 is saved without going through DownloadManager, so this URL's observer and
        // callback stay in its maps.
        disposable.dispose();
        fileInfo.setState(6);

        dao.update(fileInfo);

        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onStart(fileInfo);
        }
    }







    /**
     * 下载进度更新
     *
     * @param readLength  当前读取的长度
     * @param countLength 总长度
     * @param done        是否完成
     */
    @Override
    public void onProgress(long readLength, long countLength, boolean done) {
        // Example: resuming a 10000-byte file from 4000 gets a 6000-byte body, and a reported 1000
        // becomes 1000 + 4000 = 5000. On a fresh start the stored total is 0, so the body length
        // is stored instead.
        if (fileInfo.getCountLength() > countLength) {
            // 断点下载，后续进度跟在前面累加
            readLength += fileInfo.getCountLength() - countLength;
        }else {
            fileInfo.setCountLength(countLength);
        }
        fileInfo.setReadLength(readLength);
        // A zero body length (an empty file) gives 0; on resume the figure can exceed 100.
        long progress = countLength > 0 ? 100 * readLength / countLength : 0;

        Log.i("---Progress--下载了：",progress+"%==");
        Log.i("---Progress--update-","回调：更新在线程："+Thread.currentThread().getName());

        // Saving only while a callback is held means that once dispose nulls it, late progress
        // events no longer write state 2 over a paused or stopped state.
        if (callbackRef != null && callbackRef.get() != null) {


            // 开启进度后，开始下载
            fileInfo.setState(2);
            fileInfo.setReadLength(readLength);

            Log.i("---Progress--更新数据库：",progress+"%==");
            Log.i("-----test--state--db：","--Progress-:"+fileInfo.getState());

            dao.update(fileInfo);

            Log.i("-----test--state--db：","--Progress-end:"+fileInfo.getState());

            // Observable.just hands the value to the main thread, so the callback runs there
            // rather than on the thread that reported progress.
            Observable.just(readLength)
                    .observeOn(AndroidSchedulers.mainThread()) // 切换到主线程回调
                    .subscribe(new Consumer<Long>() {

                        @Override
                        public void accept(Long read) throws Exception {
                            notifyProgress(read);
                        }

                        public void notifyProgress(Long read) {
                            Log.i("---ProgressListener-","回调：更新在线程："+Thread.currentThread().getName());
                            // dispose (pause, cancel) can run before this posted call reaches the main thread,
                            // and the referent can be collected, so it is taken once.
                            DownloadCallback<T> callback = callbackRef != null ? callbackRef.get() : null;
                            if (callback != null)
                            callback.onProgress(read, fileInfo.getCountLength(), fileInfo);
                        }
                    });
        }
    }
}

/*
 * Coordinates HTTP downloads as a process-wide singleton. startDownload checks the task's state
 * code, registers a DownloadObserver and callback under the task's URL, and saves state 1. It then
 * streams a Range request from the stored read offset into the save file on an I/O thread. The
 * observer and callback maps keyed by URL, plus the set of tasks that already have a built
 * service, are the shared state that pause, cancel and delete clear. For updateState and pause,
 * states 5 and 6 are final.
 */
package com.norvavel.libs_download.download.httpdownload;

import android.util.Log;

import com.libs.base_net.baseurl.ServerSetting;

import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.libs_download.database.DownloadDaoImpl;
import com.norvavel.libs_download.download.api.DownloadApi;
import com.norvavel.libs_download.download.callback.DownloadCallback;
import com.norvavel.libs_download.download.exception.HttpTimeException;
import com.norvavel.libs_download.download.exception.RetryWithDelay;
import com.norvavel.libs_download.download.httpdownload.progress.ProgressInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownloadManager {

    private static volatile DownloadManager instance;
    private static volatile DownloadDaoImpl dao;

    /**
     * Tasks whose Retrofit service and progress interceptor have been built and stored on the
     * DownFileInfo. Membership decides whether startDownload reuses them.
     */
    private Set<DownFileInfo> initializedInfos = new HashSet<>();
    /**
     * Both maps are keyed by URL, so two tasks with the same URL share one slot and a later start
     * replaces the earlier entries.
     */
    private HashMap<String, DownloadObserver> observers = new HashMap<>();
    private HashMap<String, DownloadCallback<DownFileInfo>> callbacks = new HashMap<>();

    private DownloadManager() {
        dao = new DownloadDaoImpl(DownloadAppHolder.getApplication().getApplicationContext());
    }

    /**
     * Double-checked locking over the volatile field builds one manager, which also creates the
     * shared dao.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * @param fileInfo
     * @param callback
     */
    public void download(DownFileInfo fileInfo, DownloadCallback<DownFileInfo> callback) {

        // A callback still registered for this URL wins over the one passed in. A start that has
        // not been paused, stopped or deleted therefore keeps its original listener.
        DownloadCallback<DownFileInfo> downFileInfoDownloadCallback = callbacks.get(fileInfo.getUrl());
        if (downFileInfoDownloadCallback != null) {
            callback = downFileInfoDownloadCallback;
        }
        startDownload(fileInfo, callback);
    }


    /**
     * 开始下载，从已下载的长度继续
     * @param info
     * @param callback
     */
    public void startDownload(final DownFileInfo info, DownloadCallback<DownFileInfo> callback) {

        // States 6 and 5 are refused through callback.onError. A finished or failed task must have
        // its state changed by the caller before it can start again.
        if (info.getState() == 6) {
            // 如果下载完成，忽略
            callback.onError(new Exception("下载完成"), info);
            return;
        }

        if (info.getState() == 5) {
            // 如果下载错误，忽略
            callback.onError(new Exception("下载错误"), info);
            return;
        }

        // State 2 without a registered observer means the earlier run is no longer tracked, so it
        // falls through and starts again. With an observer registered, the start is refused.
        if (info.getState() == 2) {
            // 正在下载
            if (observers.get(info.getUrl()) == null) {
                // 未下载完成，重新下载
            }else {
                // 忽略
                callback.onError(new Exception("正在下载中"), info);
                return;
            }

        }

        final DownloadObserver observer = new DownloadObserver<DownFileInfo>(info, callback);

        // Registering before the request starts lets pause, cancel and delete find and dispose
        // this observer by URL.
        callbacks.put(info.getUrl(), callback);
        observers.put(info.getUrl(), observer);

        // 开始状态
        info.setState(1);
        // State 1 is saved before any byte arrives; DownloadObserver.onProgress later writes state
        // 2.
        dao.update(info);

        DownloadApi api;
        // Reuses the service built earlier for this info, keeping its baseUrl; its interceptor now
        // reports to this start's observer.
        if (initializedInfos.contains(info)){
            api = info.getService();
            info.getInterceptor().setProgressListener(observer);
        }else {

        final ProgressInterceptor progressInterceptor = new ProgressInterceptor(observer);
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(info.getConnectionTime(), TimeUnit.SECONDS);
        httpBuilder.addInterceptor(new ServerSetting());
        httpBuilder.addInterceptor(progressInterceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(info.getBaseUrl())
                .build();

         api = retrofit.create(DownloadApi.class);
        info.setService(api);
        info.setInterceptor(progressInterceptor);
            initializedInfos.add(info);
        }

        // The range string is built once here, so every retry by RetryWithDelay asks again from
        // this same offset. For example, readLength 4096 sends bytes=4096-.
        api.download("bytes=" + info.getReadLength() + "-", info.getUrl())//断点下载，header+= 下载进度(开始位置)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Function<ResponseBody, DownFileInfo>() {
                    @Override
                    public DownFileInfo apply(ResponseBody file) throws Exception {
                        // Runs on the I/O thread after the retry step. An IOException while
                        // writing becomes HttpTimeException with the same message, which reaches
                        // DownloadObserver.onError on the main thread.
                        try {
                            writeResponseToFile(file, new File(info.getSavePath()),info);
                        } catch (IOException e) {
                            throw new HttpTimeException(e.getMessage());
                        }
                        return info;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Goes through updateState, so a task already at 5 or 6 keeps its state. Otherwise the
     * observer and callback are released.
     */
    public void markError(DownFileInfo info){
        if (info==null){
            return;
        }
        updateState(info,5);
    }

    public void markComplete(DownFileInfo info){
        if (info == null){
            return;
        }
        updateState(info,6);
    }





    /**
     * 停止
     */
    public void cancel(DownFileInfo info) {

        if (info == null) {
            return;
        }

        // State 4 marks a stopped task. Unlike delete, the database row stays.
        updateState(info,4);

    }

    /**
     * The order matters. The state is saved first, then the observer is disposed, which also nulls
     * its callback reference and stops its onProgress from saving state 2 over the new state.
     * Finally the callback gets one last onProgress with the current lengths and is dropped.
     */
    public void updateState(DownFileInfo info ,int state){
        if (info == null) {
            return;
        }

        if (info.getState() == 6 || info.getState() == 5){
            // 已完成或出错，不再更新
        }else {
            info.setState(state);
            // 直接数据库更新 ；
            dao.update(info);

            if (observers.containsKey(info.getUrl())) {
                DownloadObserver observer = observers.get(info.getUrl());
                observer.dispose();
                observers.remove(info.getUrl());
            }

            if (callbacks==null){
                return;
            }

            DownloadCallback<DownFileInfo> callback = callbacks.get(info.getUrl());

            if (callback != null) {
                callback.onProgress(info.getReadLength(), info.getCountLength(), info);
            }
            callbacks.remove(info.getUrl());
        }
    }

    /**
     * 删除：从数据库删除记录并停止下载
     */
    public void delete(DownFileInfo info) {
        if (info == null) {
            return;
        }


        // Unlike updateState, no final-state guard applies here. Only the database rows for this
        // URL are removed; the file at the save path is left in place.
        info.setState(4);

        // 从数据库完全删除 ；
        // 当下载中被删除，下载停止
        dao.deleteByUrl(info.getUrl());

        if (observers.containsKey(info.getUrl())) {
            DownloadObserver observer = observers.get(info.getUrl());
            observer.dispose();
            observers.remove(info.getUrl());
        }

        if (callbacks==null){
            return;
        }

        DownloadCallback<DownFileInfo> callback = callbacks.get(info.getUrl());

        if (callback != null) {
            callback.onProgress(info.getReadLength(), info.getCountLength(), info);
        }
        callbacks.remove(info.getUrl());
    }


    /**
     *
     * 暂停
     *
     * 不管是暂停还是删除 ，本质都会把callback，observer进行移除；
     *
     * @param info
     */
    public void pause(DownFileInfo info) {
        if (info == null) {
            return;
        }

        // Applies the same final-state guard as updateState, then repeats its steps with state 3.
        if (info.getState() == 6 || info.getState() == 5){
            //无效
        }else {

        // 直接更新状态
        info.setState(3);
        // update
        dao.update(info);

        if (observers.containsKey(info.getUrl())) {
            DownloadObserver observer = observers.get(info.getUrl());
            observer.dispose();
            observers.remove(info.getUrl());
        }


        if (callbacks==null){
            return;
        }
        DownloadCallback<DownFileInfo> callback = callbacks.get(info.getUrl());

        if (callback != null) {
            callback.onProgress(info.getReadLength(), info.getCountLength(), info);
        }
        callbacks.remove(info.getUrl());

        }

    }

    /**
     * 停止全部正在下载的任务
     */
    public void cancelAll() {

        // cancel edits observers and callbacks but not initializedInfos, so iterating the set here
        // is allowed. Clearing it afterwards makes the next start build a new Retrofit service.
        for (DownFileInfo info : initializedInfos) {
            cancel(info);
        }
        observers.clear();
        initializedInfos.clear();
    }

    /**
     * 暂停全部正在下载的任务
     */
    public void pauseAll() {

        for (DownFileInfo info : initializedInfos) {
            pause(info);
        }
        observers.clear();
        initializedInfos.clear();
    }

    /**
     * Returns the live set rather than a copy, so callers see later additions and clears.
     */
    public Set<DownFileInfo> getFileInfos() {
        return initializedInfos;
    }


    /**
     * 写入文件
     *
     * @param body     被写入的文件响应体
     * @param file     写入的文件
     * @param fileInfo 文件信息
     * @throws IOException
     */
    private void writeResponseToFile(ResponseBody body, File file, DownFileInfo fileInfo) throws IOException {

        if (!file.getParentFile().exists()) {
            boolean isMkdirs = file.getParentFile().mkdirs();
            if (!isMkdirs) {
                Log.e("TAG", "文件创建失败");
            }
        }

        long allLength;
        // A stored total of 0 means unknown, so the response's contentLength is used instead; that
        // is -1 when the server sends no length.
        if (fileInfo.getCountLength() == 0) {
            allLength = body.contentLength();
        } else {

            allLength = fileInfo.getCountLength();
        }

        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
        FileChannel channelOut = randomAccessFile.getChannel();
        try {
            // 从已下载的位置开始映射剩余部分; an unknown length (-1) is written to the file directly
            MappedByteBuffer mappedBuffer = allLength < 0 ? null : channelOut.map(FileChannel.MapMode.READ_WRITE, fileInfo.getReadLength(), allLength - fileInfo.getReadLength());
            // With a mapping, writes go through the buffer; for example, total 10000 and
            // readLength 4000 map bytes 4000 to 9999, and mapping past the end grows the file.
            // This seek positions only the direct-write path for an unknown length.
            randomAccessFile.seek(fileInfo.getReadLength());

            byte[] buffer = new byte[1024 * 8];
            int len;
            // Reads in 8 KB chunks until the stream ends. Nothing here updates the task's lengths.
            while ((len = body.byteStream().read(buffer)) != -1) {
                if (mappedBuffer == null) {
                    randomAccessFile.write(buffer, 0, len);
                } else {
                    mappedBuffer.put(buffer, 0, len);
                }
            }
        } finally {
            // The stream, channel and file are closed even when a read or write throws, before the
            // exception reaches the map step.
            body.byteStream().close();
            channelOut.close();
            randomAccessFile.close();
        }

    }


}

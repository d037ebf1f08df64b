/*
 * Uploads one lesson play record to the server from a started service. Each start intent is
 * flattened into an ordered parameter map in onStartCommand and passed to uploadHistory. The
 * request runs on an IO thread and its result is observed on the main thread. On success the
 * service logs, posts StringHolder("2") on the default EventBus and stops itself through the saved
 * context; a failure is only logged.
 */
package com.norvavel.xmzcourse.ui.study.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.xmzcourse.api.ApiFactory;
import com.norvavel.xmzcourse.event.StringHolder;
import com.libs.base_net.rx.scheduler.RxSchedulers;
import com.libs.baselibs.utils.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class CoursePlayerHistoryService extends Service {

    /**
     * Set in onCreate, which runs before any onStartCommand, so the success callback can use it to
     * stop the service.
     */
    private Context context;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed brings no record: nothing to upload.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }

        // Missing extras fall back to defaults: lessonid becomes 0, and source, online and
        // networkstatus become 1; missing string extras stay null and go into the map as null.
        int lessonid = intent.getIntExtra("lessonid", 0);
        String timelength = intent.getStringExtra("timelength");
        String videolength = intent.getStringExtra("videolength");
        String starttime = intent.getStringExtra("starttime");
        String endtime = intent.getStringExtra("endtime");
        String uid = intent.getStringExtra("uid");
        String lesson_md5 = intent.getStringExtra("lesson_md5");
        String endseetime = intent.getStringExtra("endseetime");
        int source = intent.getIntExtra("source", 1);
        int online = intent.getIntExtra("online", 1);
        int networkstatus = intent.getIntExtra("networkstatus", 1);

        // A LinkedHashMap keeps the request keys in the order they are put below.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        hashMap.put("lessonid", lessonid);
        hashMap.put("timelength", timelength);
        hashMap.put("videolength", videolength);
        hashMap.put("starttime", starttime);
        hashMap.put("endtime", endtime);
        hashMap.put("uid", uid);
        hashMap.put("lesson_md5", lesson_md5);
        hashMap.put("source", source);
        hashMap.put("online", online);
        hashMap.put("endseetime", endseetime);
        hashMap.put("networkstatus", networkstatus);

        uploadHistory(hashMap, intent);
        // The upload is asynchronous, so this returns before any response arrives; the default
        // result lets the system restart the service after a kill, and the null-intent branch
        // above handles that restart.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传播放记录，成功后通知刷新并停止本服务
     */
    public void uploadHistory(LinkedHashMap<String, Object> hashMap, final Intent intent) {
        ApiFactory.getAppApi().uploadPlayHistory(hashMap)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Consumer<DoSuccesBean>() {
                    @Override
                    public void accept(DoSuccesBean result) throws Exception {
                        LogUtils.debug("----sendhistory:", "成功");
                        EventBus.getDefault().post(new StringHolder("2"));
                        // The intent names this service, so stopService ends the whole service,
                        // not only this one start request.
                        context.stopService(intent);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("----sendhistory:", "失败：" + throwable.getMessage());
                    }
                });
    }
}

/*
 * Background service that takes download commands as intents carrying a DownFileInfo, with a
 * command code in the intent flags, and hands them to the DownloadManager singleton. For a start
 * command it registers a callback whose every event saves the info through the DAO and then
 * broadcasts it with an action named after the info's state, which is how screens learn about
 * progress. Other codes pause, cancel, or mark an entry complete or failed. Destroying the service
 * cancels downloads through the manager.
 */
package com.norvavel.libs_download.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.libs_download.database.DownloadDaoImpl;
import com.norvavel.libs_download.download.callback.DownloadCallback;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.download.httpdownload.DownloadManager;

public class DownloadService extends Service {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Computed once when the class loads, from the external storage root.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/";
    /**
     * Extra key under which callers put the serializable DownFileInfo.
     */
    public static String EXTRA_FILE_INFO = "KEY_fileInfo";
    /**
     * Created in onCreate, so it exists before any onStartCommand call reaches broadcastState.
     */
    private DownloadDaoImpl dao;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new DownloadDaoImpl(DownloadAppHolder.getApplication().getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be handed a null intent; then no command is run.
        if (null != intent) {
            Log.i("-----test--state:","开始"+stateName(intent.getFlags()));
            DownFileInfo info = (DownFileInfo) intent.getSerializableExtra(EXTRA_FILE_INFO);
            // Without file info there is nothing to act on, so the command is ignored.
            if (null == info) {
                return super.onStartCommand(intent, flags, startId);
            }
            // 标志 1、2：开始下载；3：暂停；4：停止；6：完成；5：出错
            if (1 == intent.getFlags()||intent.getFlags() == 2 ) {
                Log.i("-----test--state:",stateName(intent.getFlags())+"START:"+info.toString());
                DownloadManager.getInstance().startDownload(info, new DownloadCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        handleNext((DownFileInfo) object);
                    }

                    public void handleNext(DownFileInfo info) {
                        broadcastState(info);
                        Log.i("-----test--state:",stateName(info.getState())+"-START-onNext："+info.toString());
                    }

                    @Override
                    public void onProgress(long progress, long total, DownFileInfo info) {
                        // The divisor becomes 1 when the total is zero or unknown; with 512 of
                        // 2048 bytes this logs 25%.
                        Log.i("-----test--Progress:",stateName(info.getState())+"--START-update："+info.getFilename()+"==="+progress * 100 / (total <= 0 ? 1 : total)+"%");
                        broadcastState(info);
                    }

                    @Override
                    public void onError(Throwable e, DownFileInfo info) {
                        broadcastState(info);
                        Log.i("-----test--state:",stateName(info.getState())+"-START-onError："+e);
                    }
                    @Override
                    public void onStart(DownFileInfo info) {
                        Log.i("-----test--state:",stateName(info.getState())+"-START-onComplete：");
                        broadcastState(info);
                    }
                });
            } else if (3 == intent.getFlags()) {
                DownloadManager.getInstance().pause(info);
            } else if (4 == intent.getFlags()) {
                DownloadManager.getInstance().cancel(info);
            }else if (6 == intent.getFlags()){
                DownloadManager.getInstance().markComplete(info);
            } else if (5 == intent.getFlags()){
                DownloadManager.getInstance().markError(info);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Saves the info before broadcasting, so a receiver that reloads from the database finds the
     * state it was told about. The extra keys here must match the ones DownloadFileDemoActivity
     * reads, and id carries the list position, not a database id.
     */
    private void broadcastState(DownFileInfo info) {
        dao.update(info);
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(stateName(info.getState()));
        Log.i("-----test--broad:","---广播："+broadcastIntent.getAction()+"==="+info.getState());
        broadcastIntent.putExtra("id", info.getPosition());
        broadcastIntent.putExtra("filename", info.getFilename());
        broadcastIntent.putExtra("filetype", info.getFiletype());
        broadcastIntent.putExtra("savePath", info.getSavePath());
        broadcastIntent.putExtra("url", info.getUrl());
        broadcastIntent.putExtra("baseUrl", info.getBaseUrl());
        broadcastIntent.putExtra("countLength", info.getCountLength());
        broadcastIntent.putExtra("readLength", info.getReadLength());
        broadcastIntent.putExtra("DEFAULT_TIMEOUT", info.getDEFAULT_TIMEOUT());
        broadcastIntent.putExtra("state", info.getState());
        sendBroadcast(broadcastIntent);
    }

    /**
     * Maps a state code to a broadcast action; 5 and any code not listed, such as 0, fall to
     * ACTION_ERROR. Also used for log text.
     */
    public static String stateName(int state){
        String stateName="ACTION_ERROR";
        switch (state){
            case 1:
                stateName="ACTION_START";
                break;
            case 2:
                stateName="ACTION_DOWN";
                break;
            case 4:
                stateName="ACTION_STOP";
                break;
            case 3:
                stateName="ACTION_PAUSE";
                break;
            case 6:
                stateName="ACTION_FINISHED";
                break;

        }
        return  stateName;

    }

    @Override
    public void onDestroy() {
        Log.i("-----test--state:","销毁下载");
        Toast.makeText(DownloadService.this,"销毁下载",Toast.LENGTH_SHORT).show();
        // Stopping the service also asks the manager to cancel its downloads.
        DownloadManager.getInstance().cancelAll();
        super.onDestroy();
    }
}

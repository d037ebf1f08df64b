/*
 * Demo screen that keeps a list of DownFileInfo entries, shown through FileRVAdapter, in step with
 * the database and the download service. One button writes a fixed set of entries to the database,
 * one reloads the list from it, and one cancels downloads and wipes both. A broadcast receiver,
 * registered in onCreate and removed in onDestroy, turns each state broadcast into a DownFileInfo
 * and replaces the matching row by position. fileInfos is assigned once and afterwards only
 * cleared and refilled in place.
 */
package com.norvavel.libs_download.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.norvavel.libs_download.R;
import com.norvavel.libs_download.adapter.FileRVAdapter;
import com.norvavel.libs_download.database.DbFileInfo;
import com.norvavel.libs_download.database.DownloadDaoImpl;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.download.httpdownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：下载文件 test
 */
public class DownloadFileDemoActivity extends AppCompatActivity {

    private ListView listView;
    /**
     * Row order equals each entry's position, and broadcasts find rows by that position.
     */
    private List<DownFileInfo> fileInfos;
    private FileRVAdapter adapter;
    private Button createDataButton,createDbButton,deleteDbButton;
    private RecyclerView recyclerView;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    DownloadReceiver downloadReceiver;
    DownloadDaoImpl dao;

    //Url
    private String urlWeixin = "http://dldir1.qq.com/weixin/android/weixin667android1320.apk";
    private String urlXunlei = "http://down.sandai.net/thunderx/XunLeiWebSetup10.1.34.800gw.exe";
    private String urlZhifubao = "http://gdown.baidu.com/data/wisegame/87b1af6e50012cb5/zhifubao_128.apk";
    private String urlKugou = "http://downmobile.kugou.com/Android/KugouPlayer/10159/KugouPlayer_219_V10.1.5.apk";
    String urlNox = "https://res06.bignox.com/full/20200603/b48c6e1b704f4e5aa63e5f0685333edc.exe?filename=nox_setup_v6.6.0.9_full.exe";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainfile);
        bindViews();
        // Created before reloadFromDb and any click handler can touch it.
        fileInfos = new ArrayList<>();

        //创建数据
        dao = new DownloadDaoImpl(this);
        // Running downloads are cancelled first, then records and list entries are cleared, so the
        // screen ends empty.
        deleteDbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager.getInstance().cancelAll();
                dao.deleteAll();
                fileInfos.clear();
                adapter.notifyDataSetChanged();
            }
        });
        createDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old records and list entries are dropped first so repeated clicks do not keep
                // adding rows.
                dao.deleteAll();
                fileInfos.clear();
                // The order of this list sets each entry's position, from 0 upward.
                List<String> downLoadUrlList = new ArrayList<>();
                downLoadUrlList.add(urlNox);
                downLoadUrlList.add(urlWeixin);
                downLoadUrlList.add(urlXunlei);
                downLoadUrlList.add(urlZhifubao);
                downLoadUrlList.add(urlKugou);
                //创建 DownFileInfo
                for (int i = 0; i < downLoadUrlList.size(); i++) {
                    DownFileInfo downFileInfo = new DownFileInfo();
                    downFileInfo.setPosition(i);
                    downFileInfo.setUrl(downLoadUrlList.get(i));
                    // The base URL is derived from the full URL by DownFileInfo itself.
                    downFileInfo.setBaseUrl(downFileInfo.getBaseUrl(downLoadUrlList.get(i)));
                    String name = fileNameOf(downLoadUrlList.get(i));
                    // Files go to the app's external cache directory under the name taken from the
                    // URL.
                    File file = new File(getExternalCacheDir(),name);
                    downFileInfo.setFilename(name);
                    // Type 6 matches the default the receiver falls back to.
                    downFileInfo.setFiletype(6);
                    downFileInfo.setSavePath(file.getAbsolutePath());
                    // State 1 is what the service maps to ACTION_START.
                    downFileInfo.setState(1);
                    fileInfos.add(downFileInfo);
                }
                //写入数据库
                for (int i = 0; i < fileInfos.size(); i++) {
                    DbFileInfo dbFileInfo = new DbFileInfo();
                    dbFileInfo.setUrl(fileInfos.get(i).getUrl()); //url
                    dbFileInfo.setBaseUrl(fileInfos.get(i).getBaseUrl());//base url
                    dbFileInfo.setFileName(fileInfos.get(i).getFilename());//文件名
                    dbFileInfo.setFileType(fileInfos.get(i).getFiletype());//文件类型
                    dbFileInfo.setSavePath(fileInfos.get(i).getSavePath());//文件路径
                    dbFileInfo.setReadLength(fileInfos.get(i).getReadLength());//已下载文件长度
                    dbFileInfo.setCountLength(fileInfos.get(i).getCountLength());//文件总长度
                    dbFileInfo.setDefaultTimeout(fileInfos.get(i).getDEFAULT_TIMEOUT());//延迟
                    dbFileInfo.setState(fileInfos.get(i).getState());//下载状态
                    dao.insert(dbFileInfo);
                }
                // The adapter shows the cleared and refilled list only after this call.
                adapter.notifyDataSetChanged();
            }
        });

        createDbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the list from the database, then refreshes the view.
                reloadFromDb();
                adapter.notifyDataSetChanged();
            }
        });
        if (dao != null) {
            // Contents come from the database before the adapter is attached, so saved downloads
            // appear at startup.
            reloadFromDb();
        }
        // The handlers refresh this adapter after changing fileInfos in place.
        adapter = new FileRVAdapter(fileInfos, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        //注册广播
        downloadReceiver = new DownloadReceiver();
        // These six actions are the names DownloadService.stateName can produce.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_START");
        filter.addAction("ACTION_DOWN");
        filter.addAction("ACTION_STOP");
        filter.addAction("ACTION_PAUSE");
        filter.addAction("ACTION_ERROR");
        filter.addAction("ACTION_FINISHED");

        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Positions follow query order, from 0 upward, not the stored id logged below; the service
     * later echoes them back as the broadcast id.
     */
    private  void reloadFromDb(){
        fileInfos.clear();
        List<DbFileInfo> infoList = dao.queryAll();
        for (int i = 0; i < infoList.size(); i++) {
            DownFileInfo downFileInfo = new DownFileInfo();
            downFileInfo.setPosition(i);
            downFileInfo.setUrl(infoList.get(i).getUrl());
            downFileInfo.setBaseUrl(infoList.get(i).getBaseUrl());
            downFileInfo.setFilename(infoList.get(i).getFileName());
            downFileInfo.setFiletype(infoList.get(i).getFileType());
            downFileInfo.setSavePath(infoList.get(i).getSavePath());
            downFileInfo.setReadLength(infoList.get(i).getReadLength());
            downFileInfo.setCountLength(infoList.get(i).getCountLength());
            downFileInfo.setDEFAULT_TIMEOUT(infoList.get(i).getDefaultTimeout());
            downFileInfo.setState(infoList.get(i).getState());
            Log.i("-----test--state:pos:",i+"--id:"+infoList.get(i).getId()+"---数据库下载状态："+infoList.get(i).getState());
            fileInfos.add(downFileInfo);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed here so it does not outlive the activity.
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }

    /**
     * Takes the text after the last slash: a/b/setup.apk gives setup.apk, and a/setup.exe?name=x
     * gives setup.exe?name=x because a query string is kept. With no slash, lastIndexOf returns -1
     * and the whole URL is returned.
     */
    private String fileNameOf(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * Must run right after setContentView, since the click handlers and the adapter setup use
     * these views.
     */
    private void bindViews() {
        createDataButton = findViewById(R.id.btn_create_data);
        createDbButton = findViewById(R.id.btn_create_dbdata);
        recyclerView=findViewById(R.id.list_view);
        deleteDbButton=findViewById(R.id.btn_delete_dbdata);
    }

    /**
     * Broadcasts for a receiver registered with registerReceiver arrive on the main thread, so it
     * can update the adapter directly.
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("---servi_rec_action：",intent.getAction()+"");
            // Repeats the filter's actions, so intents reaching this receiver any other way are
            // ignored.
            if ("ACTION_START".equals(intent.getAction())
                || "ACTION_DOWN".equals(intent.getAction())
                    || "ACTION_PAUSE".equals(intent.getAction())
                    || "ACTION_STOP".equals(intent.getAction())
                    || "ACTION_ERROR".equals(intent.getAction())
                    || "ACTION_FINISHED".equals(intent.getAction())) {

                // Missing extras fall back to defaults: position 0, type 6, lengths 0 and state 1,
                // so a broadcast without them updates the first row.
                int id = intent.getIntExtra("id", 0);
                String filename = intent.getStringExtra("filename");
                int fileType = intent.getIntExtra("filetype", 6);
                String savePath = intent.getStringExtra("savePath");
                String url = intent.getStringExtra("url");
                String baseUrl = intent.getStringExtra("baseUrl");
                long total = intent.getLongExtra("countLength", 0);
                long read = intent.getLongExtra("readLength", 0);
                int state= intent.getIntExtra("state",1);

                DownFileInfo downFileInfo = new DownFileInfo();
                downFileInfo.setPosition(id);
                downFileInfo.setFilename(filename);
                downFileInfo.setFiletype(fileType);
                downFileInfo.setSavePath(savePath);
                downFileInfo.setUrl(url);
                downFileInfo.setBaseUrl(baseUrl);
                downFileInfo.setCountLength(total);
                downFileInfo.setReadLength(read);
                downFileInfo.setState(state);
                //更新recycleView
                adapter.replaceItem(id, read, downFileInfo);
            }
        }
    }
}

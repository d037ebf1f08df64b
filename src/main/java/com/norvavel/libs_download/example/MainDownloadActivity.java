/*
 * Start screen for the download demo: its button asks for external storage read and write
 * permissions and opens DownloadFileDemoActivity for a granted result. Two public methods taking a
 * View offer an update, one as a dialog through UpdateDialog and one as a notification through
 * UpdateNotifier, each given a title and a download URL.
 */
package com.norvavel.libs_download.example;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.norvavel.libs_download.R;
import com.norvavel.libs_download.version.UpdateNotifier;
import com.norvavel.libs_download.version.util.UpdateDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 用于测试下载，1.启动首页2.权限申请，3.启动文件下载页面
 */
public class MainDownloadActivity extends AppCompatActivity {


    private Button downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bindViews();
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestEach reports each permission as a separate result rather than one
                // combined answer.
                new RxPermissions(MainDownloadActivity.this)
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                startActivity(new Intent(MainDownloadActivity.this,DownloadFileDemoActivity.class));
                            } else {
                                boolean tip = permission.shouldShowRequestPermissionRationale;
                            }
                        });
            }
        });
    }

    /**
     * 获取ID
     */
    private void bindViews() {
        // Must run after setContentView, or the button lookup finds nothing.
        downloadButton = findViewById(R.id.btn_main_godownload);
    }


    public void updateDialog(View view) {
        UpdateDialog.showUpdateDialog(MainDownloadActivity.this,"酷狗正在更新","http://downmobile.kugou.com/Android/KugouPlayer/10159/KugouPlayer_219_V10.1.5.apk");
    }

    public void updateNotification(View view) {
        UpdateNotifier updateNotifier=new UpdateNotifier(MainDownloadActivity.this);
        updateNotifier.notifyUpdateAvailable("支付宝正在更新","http://gdown.baidu.com/data/wisegame/87b1af6e50012cb5/zhifubao_128.apk");
    }

}

/*
 * A short-lived activity that acts on its intent and then finishes at once. When the BusType extra
 * is 1, it builds share parameters from the extras and shares through ShareSDK's WeChat friends
 * platform; any other type goes straight to finish.
 */
package com.norvavel.xmzcourse.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.libs.qrcodecamera.tool.ImageTool;

/**
 * DESC：底层Module的事件通讯类
 */
public class ModuleBusActivity extends Activity {
    private int busType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing BusType reads as 0, which matches no case.
        busType = intent.getIntExtra("BusType", 0);
        switch (busType) {
            // 如果类型是 1 进行 微信分享
            case 1:
                // 获取传递过来参数
                int shareType = intent.getIntExtra("ShareType", 2);
                String imageData = intent.getStringExtra("ImageData");
                String title = intent.getStringExtra("Title");
                String titleText = intent.getStringExtra("TitleText");
                // 封装集合
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(shareType);
                // ImageData arrives as a string, and ImageTool.stringToBitmap turns it into the
                // bitmap that is shared.
                sp.setImageData(ImageTool.stringToBitmap(imageData));//设置图片
                sp.setTitle(title);
                sp.setText(titleText);
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.share(sp);//执行分享
                break;
        }
        // 结束销毁当前Avtivity
        finish();
    }
}

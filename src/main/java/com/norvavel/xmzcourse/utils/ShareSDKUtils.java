/*
 * Wraps ShareSDK, MobSDK and SecVerify for social sharing, third-party authorization and carrier
 * one-tap login. create reports the privacy-consent grant to MobSDK before it returns an instance.
 * showShare and shareContent choose the OnekeyShare platform from ShareMobType and open the share
 * UI, and authorize starts a platform login whose result goes to the caller's listener.
 * oneKeyLogin runs SecVerify pre-verify and then verify, and hands a signed parameter map to the
 * caller. For Wechat and WechatMoments, showShare, shareContent and authorize return silently when
 * WeChat is unavailable.
 */
package com.norvavel.xmzcourse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.CommonUtils;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.app.MainBaseApplication;
import com.norvavel.xmzcourse.api.RequestSigner;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.pay.config.PayConfig;
import com.libs.pay.utils.PayUtils;
import com.mob.MobSDK;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * DESC：分享工具类
 */
public class ShareSDKUtils {
    /**
     * [[h]创建对象[/h]]
     */
    public static ShareSDKUtils create() {
        // Reports consent as granted (true), with no result callback, each time an instance is
        // created.
        MobSDK.submitPolicyGrantResult(true, null);//传入true,在用户同意的时候
        return new ShareSDKUtils();
    }

    //region ===================================== 分享 ===================================

    /**
     * @param type             取值于ShareMobType 值为ShareMobType.QQ为使用qq分，值为ShareMobType.Wechat时使用微信分享 其他值使用微信分享
     * @param customizeCallback 设置分享内容个性化重写
     */
    public void showShare(Context context, OnekeyShare oks, ShareMobType type, ShareContentCustomizeCallback customizeCallback) {
        // 设置分享平台
        switch (type) {
            case QQ:
                // QQ
                oks.setPlatform(QQ.NAME);
                break;
            case QZone:
                // QQ空间
                oks.setPlatform(QZone.NAME);
                break;
            case Wechat:
                // 微信 - 判断是否安装了微信
                IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi)) {
                    // Returning here skips show, so no share UI appears and the customize callback
                    // is never set.
                    return;
                }
                oks.setPlatform(Wechat.NAME);
                break;
            case WechatMoments:
                // 微信朋友圈- 判断是否安装了微信
                IWXAPI mWXApi1 = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi1.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi1)) {
                    return;
                }
                oks.setPlatform(WechatMoments.NAME);
                break;
            default:
                // SinaWeibo and any other unlisted value share to WeChat, without the check that
                // the Wechat case makes.
                oks.setPlatform(Wechat.NAME);
                break;
        }
        // 设置分享内容个性化重写
        oks.setShareContentCustomizeCallback(customizeCallback);
        // 启动分享GUI
        oks.show(MobSDK.getContext());
    }

    /**
     * 分享文字，图标，图片
     * @param context       上下文
     * @param title         分享弹框的标题
     * @param titleUrl      分享弹框的跳转地址 网址 - 微信朋友圈
     * @param url           分享弹框的跳转地址 网址 - QQ qq空间
     * @param text          文本内容
     * @param imageUrl      图片地址-网络图片
     * @param site          QZone分享完成后返回时提示框上显示的名称
     * @param siteUrl       QZone分享参数里添加此参数可以自定义分享完成后返回的URL
     * @param type          分享类型 QQ 或者微信
     */
    public void shareContent(Context context, String title, String titleUrl, String url, String text, String imageUrl, String site, String siteUrl,
                             Bitmap imageData, ShareMobType type, ShareContentCustomizeCallback callback){
        // Each call builds a fresh OnekeyShare, so settings from an earlier share do not carry
        // over.
        OnekeyShare oks = new OnekeyShare();
        oks.setImageUrl(imageUrl);//初始化图片
        oks.setTitleUrl(titleUrl);//分享弹框的跳转地址
        oks.setText(text);//文本内容
        // An empty or null title is replaced by a default invitation text built from the
        // plc_app_name string.
        oks.setTitle(TextUtils.isEmpty(title)?"[仅差一人]我在用"+context.getResources().getString(R.string.plc_app_name)+"学课程":title);  //分享弹框的消息标题
        oks.setUrl(url);
        oks.setSiteUrl(siteUrl);//QZone分享参数里添加此参数可以自定义分享完成后返回的URL
        oks.setSite(site);// QZone分享完成后返回时提示框上显示的名称
        // The share comment is a fixed string that does not depend on any argument.
        oks.setComment("云帆直播平台");//分享评论
        // 设置分享平台 - 先设置分享类型
        switch (type) {
            case QQ:
                // QQ
                oks.setPlatform(QQ.NAME);
                break;
            case QZone:
                // QQ空间
                oks.setPlatform(QZone.NAME);
                break;
            case Wechat:
                // 微信 - 判断是否安装了微信
                IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi)) {
                    // Same early return as in showShare: without WeChat the prepared OnekeyShare
                    // is dropped and nothing is shown.
                    return;
                }
                oks.setPlatform(Wechat.NAME);
                break;
            case WechatMoments:
                // 微信朋友圈- 判断是否安装了微信
                IWXAPI mWXApi1 = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi1.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi1)) {
                    return;
                }
                oks.setPlatform(WechatMoments.NAME);
                break;
            default:
                oks.setPlatform(Wechat.NAME);
                break;
        }
        oks.setShareContentCustomizeCallback(callback);//设置分享内容个性化重写
        // The UI opens with MobSDK's global context; the context argument is used only for
        // resources and the WeChat check.
        oks.show(MobSDK.getContext());//显示平台选择列表
    }

    //endregion ================================= 分享 ===================================


    //region ==================================== 授权登录 ===================================
    /**
     * 获取用户资料
     * @param context 上下文
     * @param shareMobType 取值于ShareMobType 值为ShareMobType.QQ为使用qq分，值为ShareMobType.Wechat时使用微信分享
     * @param mPlatformActionListener 授权回调
     */
    public void authorize(Context context, String type, ShareMobType shareMobType, PlatformActionListener mPlatformActionListener) {
        // 设置分享平台 - 先设置分享类型
        Platform platform;
        // The platform is chosen as it is for sharing; SinaWeibo and other unlisted values get
        // WeChat.
        switch (shareMobType) {
            case QQ:
                // QQ
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case QZone:
                // QQ空间
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case Wechat:
                // 微信 - 判断是否安装了微信
                IWXAPI mWXApi = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi)) {
                    // Returning when WeChat is unavailable means mPlatformActionListener receives
                    // no callback at all.
                    return;
                }
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WechatMoments:
                // 微信朋友圈- 判断是否安装了微信
                IWXAPI mWXApi1 = WXAPIFactory.createWXAPI(context, PayConfig.APP_ID, true);
                mWXApi1.registerApp(PayConfig.APP_ID);
                if (!PayUtils.isWechatAvailable(context, mWXApi1)) {
                    return;
                }
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            default:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
        }
        // The platform's stored account is removed before authorizing, so an earlier login is not
        // reused.
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(mPlatformActionListener);
        // Authorization is asynchronous; its outcome reaches mPlatformActionListener, which was
        // set just above.
        platform.authorize();
    }

    /**
     * Shows the loading indicator, then runs SecVerify in two steps: preVerify, and after it
     * completes, verify with a bottom dialog UI. Every callback shown here hides the loading
     * indicator again, and resultCallback is called only when verify succeeds.
     */
    public void oneKeyLogin(BaseActivity activity, ResultCallback resultCallback) {
        activity.showLoading();
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                LogUtils.info("-----一键预登录：", "预登陆onComplete，data=Void= " + data);
                UiSettings uiSettings = new UiSettings.Builder()
                        .setCheckboxDefaultState(true) //设置勾选框为默认选中
                        .setDialogTheme(true) //开启授权页弹窗模式
                        .setDialogAlignBottom(true) // 设置授权页弹窗显示于底部
                        .setDialogMaskBackgroundClickClose(true) // 设置授权页弹窗模式下，点击授权页弹窗蒙层部分时，弹窗消失
                        .setLoginBtnImgId(activity.getResources().getDrawable(R.drawable.selector_btn_blue_radius_180dp)) //设置登录按钮背景图
                        .build();
                SecVerify.setUiSettings(uiSettings);
                SecVerify.verify(new VerifyCallback() {
                    @Override
                    public void onComplete(VerifyResult data) {
                        activity.hideLoading();
                        LogUtils.info("", "data=getOperator= " + data.getOperator());
                        // 渠道名 - 百度的Flaver渠道名
                        String channel = AppConfig.APP_FLAVOR + ConfigPreferences.getInstance(activity).getString(ConfigPreferences.channelName);
                        LogUtils.info("-----一键登录：", "baidu_channelName= " + channel);
                        // The client token is URL-encoded before it goes into the map; below,
                        // opToken is appended to "", so a null becomes the text "null".
                        String clientToken = data.getToken();
                        clientToken = URLEncoder.encode(clientToken); //转码
                        // A LinkedHashMap keeps the parameters in the order in which they are
                        // added here.
                        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                        hashMap.put("func", "join");
                        hashMap.put("appkey", MainBaseApplication.MobAppKey);  //mob的APP_KEY
                        hashMap.put("clientToken", clientToken);
                        hashMap.put("opToken", data.getOpToken() + "");
                        hashMap.put("operator", data.getOperator());
                        hashMap.put("source", "1"); //固定值
                        hashMap.put("regFriend", channel);
                        hashMap.put("vipexp", "1");

                        hashMap.put("IMEI", AppInfoUtils.getImei(0, activity));

                        hashMap.put("os", Build.VERSION.RELEASE); //Android版本
                        hashMap.put("ver", AppInfoUtils.getVersion(activity) + ""); //App版本号
                        hashMap.put("appname", AppConfig.APP_FLAVOR);  //多渠道来源参数对应值
                        String android_id = "";
                        // A failure reading the device id is printed and ignored, and device_id is
                        // then left out, just as it is for an empty id.
                        try {
                            android_id = CommonUtils.getDeviceId(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(android_id)) {
                            hashMap.put("device_id", android_id);
                        }
                        //时间戳参数
                        hashMap.put("timestamp", "" + System.currentTimeMillis());
                        LogUtils.info("-----一键登录onComplete：", "参数= " + hashMap.keySet());
                        // The timestamp is the current time in milliseconds. The map goes through
                        // RequestSigner.addSignedParams, and that result, not the raw map, is
                        // handed to the caller.
                        resultCallback.onResult(RequestSigner.addSignedParams(hashMap));
                    }

                    @Override
                    public void onFailure(VerifyException throwable) {
                        LogUtils.info("-----一键预登录onFailure：", "登录data=VerifyException= " + throwable.toString());
                        activity.hideLoading();
                        // On verify failure the authorization page is closed explicitly; the
                        // other-login and cancel paths only hide the loading indicator.
                        SecVerify.finishOAuthPage();
                    }

                    @Override
                    public void onOtherLogin() {
                        LogUtils.info("-----一键登录：", "data=onOtherLogin= ");
                        //选择其他方式登录，会回调此方法
                        activity.hideLoading();
                    }

                    @Override
                    public void onUserCanceled() {
                        LogUtils.info("-----一键登录：", "data=onUserCanceled= ");
                        //用户取消授权后会回调此方法
                        activity.hideLoading();
                    }
                });
            }

            @Override
            public void onFailure(VerifyException throwable) {
                // A pre-verify failure shows the SDK message as a toast when it has one, and
                // verify is not started.
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    ToastUtils.makeText(activity, throwable.getMessage()).show();
                }
                LogUtils.info("-----一键登录onFailure：", "预登陆onFailure");
                activity.hideLoading();
                LogUtils.info("-----一键登录onFailure：", "预登陆data=VerifyException= " + throwable.getMessage());
            }
        });
    }
    //endregion ================================= 授权登录 ===================================

    public enum ShareMobType {
        //region 分享类型- 枚举值
        QQ,//qq分享
        QZone,//Qzone分享
        /**
         * SinaWeibo matches no switch case in this class, so showShare, shareContent and authorize
         * all treat it as WeChat.
         */
        SinaWeibo,//新浪微博分享
        Wechat,//微信分享
        WechatMoments//微信朋友圈分享
        //endregion 分享类型- 枚举值
    }

    //region ============回调============
    public interface ResultCallback {
        /**
         * Receives the signed login parameters; oneKeyLogin calls it only from the verify success
         * callback.
         */
        void onResult(LinkedHashMap<String, Object> hashMap);
    }
    //endregion ============回调============
}

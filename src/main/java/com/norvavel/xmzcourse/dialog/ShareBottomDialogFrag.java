/*
 * Shows a bottom sheet for inviting others to a course: it builds an invitation link from
 * AppConfig, draws it as a QR code next to the user's name, avatar and the course image, and
 * offers share, copy and poster options. Share and poster options go through
 * checkPermissionAndShare, which asks for storage permission and hands the answer to
 * onPermissionResult. That method posts to a main-looper Handler, which either saves the poster
 * layout as an image (what 1) or runs the share through ShareSDKUtils and logs a statistics event
 * (what 2). host, invitationLayout, shareUrl and userName are all set in initViews and read by
 * these later steps, so initViews has to run before any click.
 */
package com.norvavel.xmzcourse.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.utils.ShareSDKUtils;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.dialog.BaseDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.imageloader.glide.BorderCircleTransform;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.ClipboardUtils;
import com.libs.baselibs.utils.ScreenShotUtils;
import com.libs.baselibs.utils.TimerUtils;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.qrcodecamera.tool.QrCodeUtils;

import com.tbruyelle.rxpermissions2.Permission;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for all seven option views registered in initViews.
 */
public class ShareBottomDialogFrag extends BaseDialogFragment<Integer> implements View.OnClickListener {
    private static String classDialogKey = "Class_Dialog_Key";
    public static String classDialogTag = "ClassDialog";
    private DialogFragment shareDialog;
    // The host activity, kept for the permission answer and the share, which come after a share
    // option has dismissed the dialog.
    private FragmentActivity host;
    private FragmentClickListener listener;
    /**
     * Invitation link built in initViews; used for the QR code, the clipboard copy and every share
     * call.
     */
    String shareUrl;
    TextView usernameView;
    /**
     * Name shown on the invitation card and sent with the share statistics event.
     */
    private String userName;
    TextView appNameView;
    TextView titleView;
    /**
     * The poster area: it is saved as an image for the poster option, and its visibility decides
     * whether a share carries a picture.
     */
    LinearLayout invitationLayout;

    public static ShareBottomDialogFrag newInstance() {
        return newFragment(ShareBottomDialogFrag.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ShareBottomDialogFrag setDialogListener(FragmentClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Object getLayout() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getStyleRes() {
        return R.style.DownToTop_DialogStyle;
    }

    @Override
    protected void initViews(Dialog dialog, View rootView) {
        shareDialog = this;
        host = getActivity();
        setMatchWidthWrapHeight();

        setGravity(Gravity.BOTTOM);

        // Joins AppConfig.APP_FLAVOR, userId and courseId as they are when the dialog opens; later
        // changes to AppConfig do not reach a dialog that is already showing.
        shareUrl="http://passport.course-portal.example/series_register.aspx?regFriend="+ AppConfig.APP_FLAVOR+"&Code="+AppConfig.userId+"&course_id="+AppConfig.courseId;

        ImageView imageView = dialog.findViewById(R.id.iv_invitation_user);
        ImageView shareCodeView = dialog.findViewById(R.id.iv_share_code);
        ImageView inviteBgView = dialog.findViewById(R.id.iv_dialog_bottom_course_bg);
        usernameView = dialog.findViewById(R.id.tv_invitation_username);
        titleView = dialog.findViewById(R.id.tv_share_dialog_title);
        appNameView = dialog.findViewById(R.id.tv_share_dialog_appname);
        appNameView.setText(AppInfoUtils.getAppName(shareDialog.getActivity()));
        String name = ConfigPreferences.getInstance(shareDialog.getActivity()).getString(ConfigPreferences.userSelectName);
        String avatar = ConfigPreferences.getInstance(shareDialog.getActivity()).getString(ConfigPreferences.userIcon);
        // TextUtils.isEmpty covers both null and "", so a missing saved name falls back to the
        // default learner label.
        userName=!TextUtils.isEmpty(name) ? name : "星河学员";
        usernameView.setText(userName);
        // The QR code encodes shareUrl, so scanning it yields the same link that is copied or
        // shared.
        QrCodeUtils.showQrCode(shareUrl,shareCodeView);
        // The avatar is cached on disk in every form, shows the stroke placeholder while loading
        // and on failure, and is cropped to a circle with a white border of width 4.
        Glide.with(shareDialog.getActivity())
                .load(avatar)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_user_img_stroke)
                        .error(R.drawable.ic_user_img_stroke)
                        .transform(new BorderCircleTransform(4.0F, Color.parseColor("#ffffff"))))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
        Glide.with(shareDialog.getActivity())
                .load(AppConfig.courseImage)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_bag)
                        .error(R.drawable.default_bag))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(inviteBgView);

        TextView tv_wechart = dialog.findViewById(R.id.tv_share_dialog_wechart);
        TextView tv_cancle = dialog.findViewById(R.id.tv_share_bottom_cancle);
        TextView tv_pyq = dialog.findViewById(R.id.tv_share_dialog_wechart_pyq);
        TextView tv_wb = dialog.findViewById(R.id.tv_share_dialog_weibo);
        TextView tv_qq = dialog.findViewById(R.id.tv_share_dialog_qq);
        TextView tv_copy = dialog.findViewById(R.id.tv_share_dialog_copy_url);
        TextView tv_haibao = dialog.findViewById(R.id.tv_create_haibao);
        invitationLayout = dialog.findViewById(R.id.ll_invitation_png);
        tv_wechart.setOnClickListener(this);
        tv_haibao.setOnClickListener(this);
        tv_pyq.setOnClickListener(this);
        tv_wb.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Every click first hides the poster layout; only the poster option makes it visible
        // again, and onPermissionResult captures a bitmap only while the layout is visible.
        if (invitationLayout!=null)invitationLayout.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.tv_create_haibao:
                if (invitationLayout!=null) {
                    invitationLayout.setVisibility(View.VISIBLE);
                    // Type 3 means poster; the else branch runs only when the layout was not found
                    // in the dialog view.
                    checkPermissionAndShare(3, invitationLayout);
                }else {
                    ToastUtils.makeText(shareDialog.getActivity(),"生成海报失败！").show();
                }
                break;
            case R.id.tv_share_bottom_cancle:
                if (listener != null) {
                    // Cancel reports onPositiveClick with a null payload before dismissing.
                    listener.onPositiveClick(shareDialog, null);
                }
                shareDialog.dismiss();
                break;
            case R.id.tv_share_dialog_wechart:
                // The dialog is dismissed right after the request. The permission result arrives
                // later and reads the kept host activity and invitationLayout.
                checkPermissionAndShare(1, invitationLayout);
                shareDialog.dismiss();
                break;
            case R.id.tv_share_dialog_wechart_pyq:
                // The type number picks the target in the handler: 1 WeChat, 2 WeChat Moments, 4
                // QQ.
                checkPermissionAndShare(2, invitationLayout);
                shareDialog.dismiss();
                break;
            case R.id.tv_share_dialog_weibo:
                shareDialog.dismiss();
                break;
            case R.id.tv_share_dialog_qq:
                checkPermissionAndShare(4, invitationLayout);
                shareDialog.dismiss();
                break;
            case R.id.tv_share_dialog_copy_url:
                // Copying needs no permission, so it happens right here and the toast confirms it
                // before the dismissal.
                ClipboardUtils.copyText(getActivity(), shareUrl);
                ToastUtils.makeText(getActivity(), "复制成功").show();
                shareDialog.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Bound to the main looper, so the toasts, the view save and the share all run on the UI
     * thread whichever thread posts the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 saves invitationLayout through ScreenShotUtils; the success branch shows a
            // toast and dismisses the dialog.
            if (msg.what ==1){
                if (!TextUtils.isEmpty(""+
                        ScreenShotUtils.saveViewImage(shareDialog.getActivity(),invitationLayout))){
                    ToastUtils.makeText(shareDialog.getActivity(),"生成海报成功！").show();
                        shareDialog.dismiss();
                }else {
                    ToastUtils.makeText(shareDialog.getActivity(),"生成海报失败！").show();
                }
            }if (msg.what ==2){
                // arg1 carries the share type from onPermissionResult and obj the poster bitmap,
                // which may be null.
                int type = msg.arg1;

                Bitmap bitmap=(Bitmap) msg.obj;
                // Starts as WeChat, so a type other than 1, 2 or 4 still shares to WeChat.
                ShareSDKUtils.ShareMobType types = ShareSDKUtils.ShareMobType.Wechat;
                switch (type) {
                    case 1:
                        //微信
                        types = ShareSDKUtils.ShareMobType.Wechat;
                        break;
                    case 2:
                        //朋友圈
                        types = ShareSDKUtils.ShareMobType.WechatMoments;
                        break;
                    case 4:
                        types = ShareSDKUtils.ShareMobType.QQ;
                        break;
                }
                //获取邀请文本内容
                String title = !TextUtils.isEmpty(null) ? "" : "邀请有礼, 我在" + host.getResources().getString(R.string.plc_app_name) + "学习课程快来参加吧";
                String shareText = !TextUtils.isEmpty(title) ? title : "[仅差一人]我在用" + host.getResources().getString(R.string.plc_app_name) + "学课程";
                String appName = host.getResources().getString(R.string.plc_app_name);
                // shareUrl fills several positions of the share call; the bitmap and the platform
                // type chosen above complete it.
                ShareSDKUtils.create().shareContent(host, shareText, shareUrl, shareUrl, "一款工控人的学习平台", shareUrl, appName, shareUrl, bitmap, types,
                        new ShareContentCustomizeCallback() {
                            @Override
                            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                                Map<String, String> map = new HashMap<String, String>();
                                if (Wechat.NAME.equals(platform.getName())) {
                                    map.put("分享方式", "微信");
                                }

                                if (WechatMoments.NAME.equals(platform.getName())) {
                                    map.put("分享方式", "微信朋友圈");
                                }
                                if (QQ.NAME.equals(platform.getName())) {
                                    map.put("分享方式", "QQ");
                                }

                                map.put("分享用户名", userName);
                                StatService.onEvent(host, "share", "分享事件", 1, map);
                            }
                        });
            }

        }
    };

    /**
     * Storage read and write permissions are requested; onPermissionResult is invoked once with
     * the answer for both.
     */
    private void checkPermissionAndShare(int type, View invitationLayout) {
        ((BaseActivity) shareDialog.getActivity()).getRxPermissions()
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    onPermissionResult(type, invitationLayout, permission);
                });
    }

    /**
     * Acts only once permission is granted. Types 1, 2 and 4 take the same path: capture
     * invitationLayout if it is visible, otherwise keep a null bitmap, and post what 2 with the
     * type in arg1. Type 3 waits 100 ms and then posts what 1. Any other type does nothing.
     */
    private void onPermissionResult(int type, View invitationLayout, Permission permission) throws Exception {
        if (permission.granted) {
            if (type == 1 || type == 2) {
                //微信、朋友圈
                Bitmap bitmap = null;
                if (invitationLayout.getVisibility()==View.VISIBLE) {
                    bitmap = ScreenShotUtils.getViewBitmap(invitationLayout);
                }
                Message message = handler.obtainMessage();
                message.what=2;
                message.arg1=type;
                message.obj=bitmap;
                handler.sendMessage(message);
            }
            if (type == 4) {
                //QQ
                Bitmap bitmap = null;
                if (invitationLayout.getVisibility()==View.VISIBLE) {
                    bitmap = ScreenShotUtils.getViewBitmap(invitationLayout);
                }
                Message message = handler.obtainMessage();
                message.what=2;
                message.arg1=type;
                message.obj=bitmap;
                handler.sendMessage(message);
            }
            if (type == 3) {
                //生成海报
                TimerUtils.delay(100L, new TimerUtils.TimerCallback() {
                    @Override
                    public void onFinish() {
                        Message message = handler.obtainMessage();
                        message.what=1;
                        handler.sendMessage(message);
                    }
                });

            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            ToastUtils.makeText(host, "缺少图片保存必要权限！").show();
            ((BaseActivity) host).goToAppSetting();
        } else {
            ToastUtils.makeText(host, "缺少图片保存必要权限！").show();
            ((BaseActivity) host).goToAppSetting();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops messages still queued when the fragment is destroyed, so a pending save or share
        // does not run after that point.
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Shows a full-window invitation screen inside a dialog, filling it with the user's name and
 * avatar, the course image and a QR code of an invitation link built from AppConfig values. Three
 * buttons first request the storage permissions through the host BaseActivity. Then they either
 * save the poster layout as an image or capture it as a bitmap and share it to WeChat chat or
 * Moments, logging an analytics event. The back arrow and the finish button both dismiss the
 * dialog and notify the listener given to setCallback. initViews must run first, because it sets
 * dialogFragment, which the handlers and onDestroy read.
 */
package com.norvavel.xmzcourse.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.my.actvity.InvitationDetailActivity;
import com.norvavel.xmzcourse.utils.ShareSDKUtils;
import com.libs.base_bean.testDataCreate.TestDataBean;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.dialog.BaseDialogFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.imageloader.glide.BorderCircleTransform;
import com.libs.baselibs.utils.AppInfoUtils;
import com.libs.baselibs.utils.ScreenShotUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.libs.qrcodecamera.tool.QrCodeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享好友对话框
 */
public class ShareFriendDialogFrag extends BaseDialogFragment<Integer> {
    public static String dialogTag = "shareFriendDialog";
    private static String dialogKey = "shareFriend_Dialog_Key";

    /**
     * Gets onPositiveClick with a null payload when the user leaves through the back arrow or the
     * finish button. It may stay null, so both call sites check it first.
     */
    private FragmentClickListener resultListener;

    List<TestDataBean> dataList;
    /**
     * Public so a caller can hand in a preconfigured builder before initViews runs. When it is
     * still null there, a new one is made from the host activity.
     */
    public TitleBarHelper.Builder titleBarBuilder;
    /**
     * Holds this fragment once initViews assigns it. The click handlers, the permission callback
     * and onDestroy reach the activity and dialog through it.
     */
    private DialogFragment dialogFragment;
    /**
     * Invitation link set in initViews. It is both the QR code content and the link passed to the
     * share call.
     */
    String shareUrl;
    /**
     * Resolved in initViews from the saved name or the fallback, and reported in the share
     * analytics map.
     */
    private String userName;

    /**
     * Built through the base class factory with no arguments. Chain setCallback on the result to
     * receive the close notification.
     */
    public static ShareFriendDialogFrag create() {
        return newFragment(ShareFriendDialogFrag.class, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns this so it can be chained directly after create().
     */
    public ShareFriendDialogFrag setCallback(FragmentClickListener callback) {
        resultListener = callback;
        return this;
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    protected int getStyleRes() {
        return 0;
    }

    @Override
    protected void initViews(Dialog dialog, View rootView) {
        // Not cancelable, so leaving normally goes through the back arrow or the finish button,
        // the two paths that notify resultListener.
        applyCancelable(false);
        setBackKeyIntercept(false);
        setFullWindow();
        // Must come before the listeners below are built, since they all dereference
        // dialogFragment.
        this.dialogFragment = this;
        if (titleBarBuilder == null) {
            // The cast assumes the host is an AppCompatActivity; any other host throws
            // ClassCastException here.
            titleBarBuilder = new TitleBarHelper.Builder((AppCompatActivity) dialogFragment.getActivity());
        }
        titleBarBuilder.setView(rootView)
                .setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setRightText("邀请明细")
                .setBarBgColor(R.color.app_bg_color2)
                .setRightTitleListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View v) {
                        // Opens the invitation details screen on top without dismissing this
                        // dialog.
                        startActivity(new Intent(dialogFragment.getActivity(), InvitationDetailActivity.class));
                    }
                })
                .setLeftBackListener(new TitleBarHelper.OnLeftBarBackClickListener() {
                    @Override
                    public void onLeftBarBackClick(View v) {
                        // Dismisses first, then notifies with a null payload; the finish button
                        // below does exactly the same.
                        dialogFragment.dismiss();
                        if (resultListener != null) {
                            resultListener.onPositiveClick(dialogFragment, null);
                        }
                    }
                })
                .setTitle("邀请好友一起学习").build();

        // Colors the status and navigation bars for this dialog's window. onDestroy releases it
        // with the matching activity and dialog pair.
        ImmersionBar.with(getActivity(), dialog)
                .statusBarColor(R.color.app_status_bar_color)
                .navigationBarColor(R.color.app_status_bar_color)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // The link combines the app flavor, the current user id as the referral code and the
        // course id. All three are read from AppConfig at the moment initViews runs.
        shareUrl = "http://passport.training.example/series_register.aspx?regFriend=" + AppConfig.APP_FLAVOR
                + "&Code=" + AppConfig.userId
                + "&course_id=" + AppConfig.courseId;

        ImageView userAvatar = dialog.findViewById(R.id.iv_invitation_user);
        ImageView shareCode = dialog.findViewById(R.id.iv_share_code);
        ImageView courseBg = dialog.findViewById(R.id.iv_dialog_course_bg);

        //生成分享二维码
        QrCodeUtils.createQrCode(shareUrl, shareCode);

        TextView invitationUser = dialog.findViewById(R.id.tv_invitation_username);
        TextView shareTitle = dialog.findViewById(R.id.tv_share_dialog_title);
        TextView shareAppName = dialog.findViewById(R.id.tv_share_dialog_appname);

        shareAppName.setText(AppInfoUtils.getAppName(dialogFragment.getActivity()));

        //获取用户名和头像
        String userSelectName = ConfigPreferences.getInstance(dialogFragment.getActivity()).getString(ConfigPreferences.userSelectName);
        String userIcon = ConfigPreferences.getInstance(dialogFragment.getActivity()).getString(ConfigPreferences.userIcon);

        //设置用户名
        userName = TextUtils.isEmpty(userSelectName) ? "星途学员" : userSelectName;
        invitationUser.setText(userName);

        // The avatar is disk-cached and shown as a circle with a white border. A placeholder is
        // used while loading and the same image on failure, including an empty userIcon.
        Glide.with(dialogFragment.getActivity())
                .load(userIcon)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_user_img_stroke)
                        .error(R.drawable.ic_user_img_stroke)
                        .transform(new BorderCircleTransform(4, Color.parseColor("#ffffff"))))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(userAvatar);

        // The course background comes from AppConfig.courseImage, with a default image while
        // loading or on failure.
        Glide.with(dialogFragment.getActivity())
                .load(AppConfig.courseImage)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_bag)
                        .error(R.drawable.default_bag))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(courseBg);

        dialog.findViewById(R.id.tv_invitation_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
                if (resultListener != null) {
                    resultListener.onPositiveClick(dialogFragment, null);
                }
            }
        });

        // This layout is the poster area. It is captured as a bitmap when sharing and written to
        // storage when saving.
        LinearLayout pngLayout = rootView.findViewById(R.id.ll_invitation_png);

        // 3: 生成海报, 1: 分享到微信, 2: 分享到微信朋友圈
        dialog.findViewById(R.id.tv_invitation_create_png).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is passed through so it is captured only after permission has been
                // granted.
                requestSharePermission(3, pngLayout);
            }
        });

        dialog.findViewById(R.id.tv_invitation_wechart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSharePermission(1, pngLayout);
            }
        });

        dialog.findViewById(R.id.tv_invitation_wechart_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSharePermission(2, pngLayout);
            }
        });

    }

    /**
     * Requests both storage permissions as one combined result from the host BaseActivity's
     * RxPermissions. If granted, type 1 or 2 shares and type 3 saves; any other type does nothing.
     * Both denial branches show a toast and open the app settings screen. The cast requires the
     * host to be a BaseActivity.
     */
    private void requestSharePermission(int type, View view) {
        ((BaseActivity) dialogFragment.getActivity()).getRxPermissions()
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        if (type == 1 || type == 2) {
                            // The share text embeds the app name resource.
                            String shareText = "邀请有礼, 我在" + getActivity().getResources().getString(R.string.plc_app_name) + "学习课程快来参加吧";

                            if (TextUtils.isEmpty(shareText)) {
                                shareText = "[仅差一人]我在用" + getActivity().getResources().getString(R.string.plc_app_name) + "学课程";
                            }

                            // Captures the poster as it looks when permission arrives, so the
                            // avatar or course image may still show placeholders if loading hasn't
                            // finished.
                            Bitmap shareBitmap = ScreenShotUtils.getViewBitmap(view);

                            String appName = getActivity().getResources().getString(R.string.plc_app_name);

                            // Maps type 1 to WeChat chat and type 2 to Moments. Type 3 never
                            // reaches here.
                            ShareSDKUtils.ShareMobType wechartMobType = type == 1 ?
                                    ShareSDKUtils.ShareMobType.Wechat : ShareSDKUtils.ShareMobType.WechatMoments;

                            // shareUrl fills every link argument of shareContent, and the captured
                            // poster bitmap is the image.
                            ShareSDKUtils.create().shareContent(getActivity(), shareText, shareUrl, shareUrl, "一款工控人的学习平台", shareUrl, appName, shareUrl,
                                    shareBitmap, wechartMobType, new ShareContentCustomizeCallback() {
                                        @Override
                                        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                            // Example: sharing to Moments records the channel as
                                            // Moments plus userName. The event is then logged as
                                            // "share" with a count of 1.
                                            Map<String, String> map = new HashMap<>();
                                            if (Wechat.NAME.equals(platform.getName())) {//微信
                                                map.put("分享方式", "微信");
                                            }
                                            if (WechatMoments.NAME.equals(platform.getName())) {//微信朋友圈
                                                map.put("分享方式", "微信朋友圈");
                                            }
                                            map.put("分享用户名", userName);
                                            StatService.onEvent(getActivity(), "share", "分享事件", 1, map);
                                        }
                                    });
                        } else if (type == 3) {
                            // An empty returned path is treated as a failure, and the toast
                            // reports which outcome happened.
                            String pngUrl = ScreenShotUtils.saveViewImage(dialogFragment.getActivity(), view);
                            if (!pngUrl.isEmpty()) {
                                ToastUtils.makeText(dialogFragment.getActivity(), "生成海报成功！").show();
                            } else {
                                ToastUtils.makeText(dialogFragment.getActivity(), "生成海报失败！").show();
                            }
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.makeText(dialogFragment.getActivity(), "缺少图片保存必要权限！").show();
                        ((BaseActivity) dialogFragment.getActivity()).goToAppSetting();
                    } else {
                        ToastUtils.makeText(dialogFragment.getActivity(), "缺少图片保存必要权限！").show();
                        ((BaseActivity) dialogFragment.getActivity()).goToAppSetting();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Releases the bar styling attached in initViews. It relies on dialogFragment having been
        // set there.
        ImmersionBar.destroy(getActivity(), dialogFragment.getDialog());
        super.onDestroy();
    }
}

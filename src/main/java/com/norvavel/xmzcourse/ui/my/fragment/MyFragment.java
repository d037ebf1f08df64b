/*
 * Shows the user's profile tab and keeps it in step with the server. The fragment reads the stored
 * user id, asks the presenter for the full user record, and in the view callbacks saves name,
 * nickname, grade and avatar into preferences before drawing them. One click handler routes every
 * tap, and most entries send a user with no stored id to the login screen first. A horizontal list
 * of related apps either opens a web page at once or, when an entry has no page address, asks the
 * presenter for a version record whose apk address is then opened. Changing the avatar runs from a
 * picker popup through a permission request and an image picker activity to onActivityResult and
 * an upload, after which a successful result reloads the profile.
 */
package com.norvavel.xmzcourse.ui.my.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvavel.base_location_bean.my.DoSuccesBean;
import com.norvavel.base_location_bean.my.OtherAppBean;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.base_location_bean.my.UserInfoAllBean;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.ui.activity.WebViewActivity;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.adapter.my.OtherAppDownloadAdapter;
import com.norvavel.xmzcourse.dialog.ShareFriendDialogFrag;
import com.norvavel.xmzcourse.event.StringHolder;
import com.norvavel.xmzcourse.mvp.contract.UserInfoContract;
import com.norvavel.xmzcourse.mvp.presenter.my.FragMyPresenter;
import com.libs.baselibs.base.BaseActivity;
import com.norvavel.xmzcourse.ui.main.activity.QuickLoginActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyCollectActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyFeedbackActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyOrderListActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MySettingActivity;
import com.norvavel.xmzcourse.ui.my.actvity.MyStudyHistoryActivity;
import com.norvavel.xmzcourse.ui.my.actvity.PracticeHistoryActivity;
import com.norvavel.xmzcourse.ui.my.actvity.UserInfoActivity;
import com.libs.baselibs.base.BaseMvpLazyFragment;
import com.libs.baselibs.dialog.FragmentClickListener;
import com.libs.baselibs.dialog.PictureSelectorPopup;
import com.libs.baselibs.imageloader.glide.BorderCircleTransform;
import com.libs.baselibs.mvp.MvpPresenter;
import com.libs.baselibs.utils.LogUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.PickerImageLoader;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseMvpLazyFragment implements View.OnClickListener, UserInfoContract.UserInfoView {
    /**
     * Upload type handed to uploadAvatar by both branches of onActivityResult.
     */
    private static final int AVATAR_UPLOAD_TYPE = 0X000F;
    @Override
    protected MvpPresenter createPresenter() {
        // Every presenter call in this class casts to FragMyPresenter, so whatever newPresenter
        // returns must be that type or those calls throw ClassCastException.
        return newPresenter();
    }
    @Override
    protected void initTitleBar(TitleBarHelper.Builder builder) {}

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    /**
     * Runs on the main thread because the reload ends in view updates. Only the texts "0" and "1"
     * trigger a reload; a null event or any other text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfo(StringHolder event) {
        if (null != event && ("0".equals(event.getText()) || "1".equals(event.getText()))) {
            loadUserInfo();
        }
    }
    /**
     * Refreshes the shared userId field from preferences before checking it. A null or empty id
     * skips the request entirely, so the screen keeps whatever initViews or the last successful
     * load put there. The record comes back through returnUserInfoAll.
     */
    public void loadUserInfo(){
        userId = ConfigPreferences.getUserId();
        if (!TextUtils.isEmpty(userId)){
            // The LinkedHashMap keeps the parameters in insertion order.
            LinkedHashMap<String,Object> map = new LinkedHashMap<>();
            map.put("uid",userId);
            ((FragMyPresenter) presenter).loadUserInfoAll(map);
        }
    }

    @Override
    protected void loadData() {
        // Only the app list is built here; the user record is fetched in onVisibilityChanged
        // instead.
        initOtherApps();
    }
    private void initOtherApps() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        appRecyclerView.setLayoutManager(layoutManager);
        // The adapter is created once and reused if loadData runs again, and setNewData below
        // replaces its list on each run.
        if (appAdapter == null) {
            appAdapter = new OtherAppDownloadAdapter();
        }
        appRecyclerView.setAdapter(appAdapter);
        List<OtherAppBean> allAppData = new ArrayList<>();
        // Each entry holds an app type, a display name, an icon and a download page address. An
        // empty address sends a tap through the version check instead of straight to a web page.
        allAppData.add(new OtherAppBean(1, "远航教育", R.drawable.norvavel_app_icon,AppConfig.DOWNLOAD_URL));
        allAppData.add(new OtherAppBean(14, "PLC入门", R.drawable.img_plc_rm,AppConfig.RMDJT_DOWNLOAD_URL));
        allAppData.add(new OtherAppBean(15, "PLC定位控制", R.drawable.img_plc_dwkz,AppConfig.DWKZ_DOWNLOAD_URL));
        allAppData.add(new OtherAppBean(16, "PLC通信应用", R.drawable.img_plc_txyy,AppConfig.TXYY_DOWNLOAD_URL));
        allAppData.add(new OtherAppBean(17, "PLC重难点解析", R.drawable.img_plc_znd, ""));
        allAppData.add(new OtherAppBean(18, "机器人编程", R.drawable.img_plc_abb, ""));

        // Removes type 17 before display. With the six entries above this gives five items, and
        // the type 18 entry is then the only one with an empty page address.
        List<OtherAppBean> showAllAppData = excludeAppType(17, allAppData);
        appAdapter.setNewData(showAllAppData);
        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OtherAppBean appBean = (OtherAppBean) adapter.getItem(position);
                // With no page address, the name is remembered for returnCheckVersion's title and
                // the presenter is asked for a version record. The request carries app_type, plus
                // uid only when a user id is stored.
                if (TextUtils.isEmpty(appBean.getAppDownLoadPageUrl())){
                    selectedAppName = appBean.getAppName();
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    hashMap.put("app_type", appBean.getAppType());
                    String userId = ConfigPreferences.getUserId();
                    if (!TextUtils.isEmpty(userId)){
                        hashMap.put("uid", userId);
                    }
                    ((FragMyPresenter) presenter).loadVersion(hashMap);
                }else{
                    // With a page address, the app name becomes the page title extra and the
                    // address is opened directly in WebViewActivity.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(AppConfig.MEMBER_LEVEL_KEY,appBean.getAppName());
                    intent.putExtra(AppConfig.WEB_URL_KEY,appBean.getAppDownLoadPageUrl());
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds a new list and leaves the input untouched, keeping the order. Every entry whose type
     * matches is dropped, duplicates included. For example, types 1,17,17,18 with filter 17 give
     * 1,18, and an empty input gives an empty list.
     */
    private List<OtherAppBean> excludeAppType(int filterAppType, List<OtherAppBean> appData) {
        List<OtherAppBean> result = new ArrayList<>();
        for (int i = 0; i < appData.size(); i++) {
            int appType = appData.get(i).getAppType();
            if (filterAppType != appType) {
                result.add(appData.get(i));
            }
        }
        return result;
    }

    @Override
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        // Fetches only on becoming visible, so each return to this tab pulls a fresh user record.
        if (isVisibleToUser) {
            loadUserInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initViews(View root) {
        feedbackView = (TextView) root.findViewById(R.id.tv_my_feedback);
        settingButton = (ImageButton) root.findViewById(R.id.bar_iv_right);
        usernameView = (TextView) root.findViewById(R.id.tv_frag_my_username);
        userInfoLayout = (LinearLayout) root.findViewById(R.id.ll_my_userinfo);
        orderListLayout = (LinearLayout) root.findViewById(R.id.ll_my_orderlist);
        exerciseListLayout = (LinearLayout) root.findViewById(R.id.ll_my_exerciselist);
        collectLayout = (LinearLayout) root.findViewById(R.id.ll_my_collect);
        studyHistoryLayout = (LinearLayout) root.findViewById(R.id.ll_my_study_history);
        invitationLayout = (LinearLayout) root.findViewById(R.id.ll_frag_my_invitation);
        userImageView = (ImageView) root.findViewById(R.id.tv_my_user_img);
        gradeView = (TextView) root.findViewById(R.id.tv_my_user_grend);
        appRecyclerView = (RecyclerView) root.findViewById(R.id.rlv_frag_my_app);

        // The name saved by the last successful returnUserInfoAll. Null or empty shows "未登录" until
        // a fetch completes.
        String username = ConfigPreferences.getInstance(context).getString("jc_user_name");
        if(username == null || "".equals(username)){
            username = "未登录";
        }
        usernameView.setText(username);
        // Hidden at start, so its case in onClick cannot be reached by a tap unless it is shown
        // elsewhere.
        exerciseListLayout.setVisibility(View.GONE);
        appLayout = (LinearLayout) root.findViewById(R.id.ll_frag_my_app);
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        //我的反馈
        feedbackView.setOnClickListener(this);
        //设置
        settingButton.setOnClickListener(this);
        // The username label and the user info block share one case in onClick.
        usernameView.setOnClickListener(this);
        //订单列表
        orderListLayout.setOnClickListener(this);
        //练习记录
        exerciseListLayout.setOnClickListener(this);
        //我的收藏
        collectLayout.setOnClickListener(this);
        //学习记录
        studyHistoryLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        userImageView.setOnClickListener(this);
    }


    protected FragMyPresenter newPresenter() {
        return new FragMyPresenter();
    }

    public static final int REQUEST_PICK_IMAGE = 123;
    public static final int REQUEST_TAKE_PHOTO = 124;

    private File imageFile;
    @Override
    public void onClick(View v) {
        // Reread on every click, so a login or logout since the last profile load is honoured
        // before choosing the login screen or the target page.
        userId = ConfigPreferences.getUserId();
        switch (v.getId()) {
            case R.id.tv_my_feedback:
                if (TextUtils.isEmpty(userId)) {//判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    Intent intent = new Intent(context, MyFeedbackActivity.class);
                    intent.putExtra(MyFeedbackActivity.KEY_intentType,1);
                    startActivity(intent);
                }
                break;
            case R.id.bar_iv_right:
                // Settings is the only entry that opens without checking for a stored user id.
                startActivity(new Intent(context, MySettingActivity.class));
                break;
            // Falls through to the user info block's case, so both views behave the same.
            case R.id.tv_frag_my_username://没登陆过的 去登陆
            case R.id.ll_my_userinfo:
                if (TextUtils.isEmpty(userId)) {//判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                }else{
                    startActivity(new Intent(context, UserInfoActivity.class));
                }
                break;
            case R.id.ll_my_orderlist://订单列表
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyOrderListActivity.class));
                }
                break;
            case R.id.tv_my_user_img:
                if (TextUtils.isEmpty(userId)) { //判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    // Opens the avatar picker only for a signed-in user; the picked image goes on
                    // to onActivityResult.
                    showAvatarPicker(getActivity());
                }
                break;
            case R.id.ll_my_collect:
                if (TextUtils.isEmpty(userId)) { //判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyCollectActivity.class));
                }
                break;
            case R.id.ll_my_exerciselist:
                if (TextUtils.isEmpty(userId)) { //判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(context, PracticeHistoryActivity.class));
                }
                break;

            case R.id.ll_my_study_history://学习记录
                if (TextUtils.isEmpty(userId)) { //判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyStudyHistoryActivity.class));
                }
                break;

            case R.id.ll_frag_my_invitation:
                if (TextUtils.isEmpty(userId)) { //判断登录
                    startActivity(new Intent(context, QuickLoginActivity.class));
                } else {
                    // Both callbacks do nothing, so closing the dialog has no effect here. It is
                    // shown under the child fragment manager with the tag "sharefriend".
                    ShareFriendDialogFrag.create()
                            .setCallback(new FragmentClickListener() {
                                @Override
                                public void onPositiveClick(DialogFragment f, Object attachData) {

                                }

                                @Override
                                public void onNegativeClick(DialogFragment f, Object attachData) {

                                }
                            }).show(getChildFragmentManager(),"sharefriend");
                }
                break;
        }
    }
    /**
     * Shared by loadUserInfo and onClick, which both overwrite it from preferences, and read by
     * uploadAvatar.
     */
    private String userId;
    private TextView feedbackView;
    private ImageButton settingButton;
    private TextView usernameView;
    private LinearLayout userInfoLayout;
    private LinearLayout orderListLayout;
    private LinearLayout exerciseListLayout;
    private LinearLayout collectLayout;
    private LinearLayout studyHistoryLayout;
    private LinearLayout invitationLayout;
    private ImageView userImageView;
    private TextView gradeView;
    @Override
    public void returnUserInfoAll(UserInfoAllBean object) {
        // Stores and draws the record only when the error value is zero, checked both numerically
        // and as its string form; any other value leaves the screen and preferences unchanged.
        if (object.getError() == 0 || "0".equals(object.getError()+"")) {
            ConfigPreferences.getInstance(context).putString("Membership_Grade",object.getGrade());
            String username = object.getUsername();
            String nickname = object.getNickname();
            ConfigPreferences.getInstance(context).putString("jc_user_name",username);
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userNickName,nickname);
            // The display name falls back from username to nickname to an empty string. For
            // example, an empty username with nickname "nick" stores "nick".
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userSelectName,TextUtils.isEmpty(username) ? (TextUtils.isEmpty(nickname)?"":nickname): username);
            ConfigPreferences.getInstance(context).putString(ConfigPreferences.userIcon,object.getImg());
            // The label shows the raw username, even when it is empty and the stored display name
            // used the nickname.
            usernameView.setText(object.getUsername());
            StringBuffer buffer = new StringBuffer();
            buffer.append(object.getGrade());
            // Grade text is followed by "\r". A grade containing "普通会员" adds nothing after it; any
            // other grade appends its expiry time.
            buffer.append("\r");
            //普通会员该上位置显示为空.
            if (object.getGrade().contains("普通会员")) {
                buffer.append("");
            }else{
                buffer.append("有效期："+object.getVipExpiretime());
            }
            //会员等级
            gradeView.setText(buffer.toString());
            String imgPath = object.getImg();
            // An empty image path is replaced by a portal address built from AppConfig.userId.
            if(imgPath.isEmpty()){
                imgPath = AppConfig.userId;
                imgPath = "http://www.edu-portal.example/user/uimg.aspx?lid=" + imgPath;
            }
            // Caches all variants on disk, uses the same stroke drawable as placeholder and error
            // image, crops to a circle with a 4.0 white border, and cross-fades in.
            Glide.with(context)
                    .load(imgPath)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存图片
                            .placeholder(R.drawable.ic_user_img_stroke)
                            .error(R.drawable.ic_user_img_stroke)
                            .transform(new BorderCircleTransform(4.0f,Color.parseColor("#ffffff"))))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(userImageView);
        }
    }
    private LinearLayout appLayout;
    private RecyclerView appRecyclerView;
    private OtherAppDownloadAdapter appAdapter;
    /**
     * Set by the item click in initOtherApps and read by returnCheckVersion; while null, the page
     * title falls back to a fixed text.
     */
    private String selectedAppName = null;
    @Override
    public void returnCheckVersion(UpdateBean object) {
        // A null record opens nothing. Otherwise the apk address is opened with the remembered app
        // name, or the fixed title when none was set.
        if(null != object){
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra(AppConfig.MEMBER_LEVEL_KEY,TextUtils.isEmpty(selectedAppName) ?"下载远航学习应用" :selectedAppName);
            intent.putExtra(AppConfig.WEB_URL_KEY,object.getData().getApkurl());
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void returnUpdateResult(DoSuccesBean doSuccesBean) {
        // The server message is shown in every case, but only errcode 0 reloads the profile, which
        // brings in the new avatar.
        showMsg(doSuccesBean.getErrmsg());
        if(doSuccesBean.getErrcode() == 0){
            loadUserInfo();
        }
    }

    PictureSelectorPopup selectDialog;
    /**
     * The popup is created once and reused. Its listener is set again on every call, after show.
     */
    public void showAvatarPicker(final Context context) {
        if (null == selectDialog) {
            selectDialog = new PictureSelectorPopup(getActivity());
        }
        selectDialog.show(getActivity());
        selectDialog.setOnSelectedListener(new PictureSelectorPopup.OnPictureSelectedListener() {
            @Override
            public void onSelected(View v, int position) {
                //index :0为拍照，1为选择相册，2为取消。
                getRxPermissions().requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // requestEachCombined emits one Permission for all three
                                // permissions: granted only when every one is granted, and
                                // shouldShowRequestPermissionRationale when some are denied
                                // without "don't ask again". Both denial branches show a toast and
                                // open app settings through BaseActivity, so the host activity
                                // must be one.
                                if (permission.granted) {
                                    // 用户已经同意该权限，配置头像选择与裁剪
                                    ImagePicker imagePicker = ImagePicker.getInstance();
                                    // Configures the shared picker singleton for one image, with
                                    // the camera tile shown and circular cropping. The focus box
                                    // is 600 by 600 and the output is saved at 700 by 700.
                                    imagePicker.setMultiMode(false);
                                    imagePicker.setImageLoader(new PickerImageLoader());
                                    imagePicker.setShowCamera(true);
                                    imagePicker.setCrop(true);
                                    imagePicker.setSaveRectangle(false);
                                    imagePicker.setSelectLimit(1);
                                    imagePicker.setStyle(CropImageView.Style.CIRCLE); //裁剪框
                                    imagePicker.setFocusWidth(600);
                                    imagePicker.setFocusHeight(600);
                                    imagePicker.setOutPutX(700);
                                    imagePicker.setOutPutY(700);
                                    // Position 0 takes a photo, 1 picks from the gallery and 2
                                    // cancels. Even cancel is reached only after the permission
                                    // request is granted.
                                    switch (position) {
                                        case OPTION_TAKE_PHOTO:
                                            //跳到拍照页面进行拍照
                                            selectDialog.dismissPopup();
                                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                            intent.putExtra("TAKE", true);
                                            // The request code is how onActivityResult tells a
                                            // camera result from a gallery result.
                                            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                                            break;
                                        case 1:
                                            //选取相册图片
                                            selectDialog.dismissPopup();
                                            Intent pickIntent = new Intent(getActivity(), ImageGridActivity.class);
                                            startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
                                            break;
                                        case 2:
                                            // 选择取消
                                            selectDialog.dismissPopup();
                                            break;
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』
                                    LogUtils.d("-------dialog:", "===一个拒绝===");
                                    ToastUtils.makeText(context, "缺少必要权限！" + permission.name).show();
                                    ((BaseActivity) getActivity()).goToAppSetting();
                                } else {
                                    // 用户拒绝了该权限，并且选中『不再询问』
                                    LogUtils.d("-------dialog:", "===至少有一个===");
                                    ToastUtils.makeText(context, "缺少必要权限！" + permission.name).show();
                                    ((BaseActivity) getActivity()).goToAppSetting();
                                }
                            }
                        });
            }
        });
    }

    // 拍照选择状态
    public static final int OPTION_TAKE_PHOTO = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's items result code is handled; any other result, including a back
        // press, is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            LogUtils.i("-----" + simpleName, "到了RESULT_CODE_ITEMS" );
            // Both branches read the first picked item's path into the imageFile field and upload
            // it. They differ only in the log text.
            if (data != null && requestCode == REQUEST_TAKE_PHOTO) {
                LogUtils.i("-----" + simpleName, "拍照---RESULT_CODE_ITEMS" + data.getData());
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Relies on at least one item being returned; setSelectLimit(1) above caps the
                // list at one.
                imageFile = new File(images.get(0).path);
                File file = new File(String.valueOf(imageFile));
                uploadAvatar(file,ConfigPreferences.getUserId(),AVATAR_UPLOAD_TYPE);

            } else if (data != null && requestCode == REQUEST_PICK_IMAGE) {
                LogUtils.i("-----" + simpleName, "图库---IMAGE_PICKER" + data.getData());
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                imageFile = new File(images.get(0).path);
                File file = new File(String.valueOf(imageFile));
                uploadAvatar(file,ConfigPreferences.getUserId(),AVATAR_UPLOAD_TYPE);
            }
        }
    }
    /**
     * Sends the presenter the imageFile field set just before the call and the userId field last
     * read in onClick, together with a fixed key string.
     */
    private void uploadAvatar(File file, String userId, int uploadType) {
        ((FragMyPresenter) presenter).uploadFile(imageFile, this.userId, "YOUR_UPLOAD_KEY");
    }

}

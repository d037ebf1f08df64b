/*
 * Shows an invitation poster and lets the user save it as an image. The create button asks for
 * external storage write and read permissions; once granted, ScreenShotUtils renders the
 * pngContainer layout to a PNG, and a toast reports success or failure. A denial shows a toast and
 * opens the app settings. The title bar's right text opens InvitationDetailActivity, and the
 * finish button closes the screen.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.mvp.account.contract.EmptyContract;
import com.norvavel.xmzcourse.mvp.presenter.main.ExamplePresenter;
import com.libs.baselibs.base.BaseMvpActivity;
import com.libs.baselibs.utils.ScreenShotUtils;
import com.libs.baselibs.utils.TitleBarHelper;
import com.libs.baselibs.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class InvitationFriendActivity extends BaseMvpActivity<ExamplePresenter>
        implements View.OnClickListener, EmptyContract.View2 {

    private TextView finishButton;
    private TextView createPngButton;
    /**
     * Layout captured as the poster; whatever it contains at click time is what ends up in the
     * PNG.
     */
    private LinearLayout pngContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_friend;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        createPngButton = findViewById(R.id.tv_invitation_create_png);
        finishButton = findViewById(R.id.tv_invitation_finish);
        pngContainer = findViewById(R.id.ll_invitation_png);
    }

    @Override
    protected void initTitleBar(boolean isRefreshTitle) {
        super.initTitleBar(isRefreshTitle);

        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setRightText("邀请明细")
                .setBarBgColor(R.color.app_bg_color2)
                .setRightTitleListener(new TitleBarHelper.OnRightTitleClickListener() {
                    @Override
                    public void onRightTitleClick(View view) {
                        // The right title text leads to the list of invitation records.
                        startActivity(new Intent(mContext, InvitationDetailActivity.class));
                    }
                })
                .setTitle("邀请好友一起学习")
                .build();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        createPngButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    protected ExamplePresenter createPresenter() {
        return new ExamplePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invitation_create_png:
                // requestEach emits a separate Permission for each of the two names, so the
                // callback below runs once per permission rather than once for the pair.
                getRxPermissions()
                        .requestEach("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // The value from createPng is checked with isEmpty: a
                                    // non-empty result counts as success and an empty one as
                                    // failure.
                                    if (!ScreenShotUtils.createPng(InvitationFriendActivity.this,
                                            pngContainer).isEmpty()) {
                                        ToastUtils.makeText(mContext, "生成海报成功！").show();
                                    } else {
                                        ToastUtils.makeText(mContext, "生成海报失败！").show();
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    ToastUtils.makeText(mContext, "缺少图片保存必要权限！").show();
                                    goToAppSetting();
                                } else {
                                    ToastUtils.makeText(mContext, "缺少图片保存必要权限！").show();
                                    goToAppSetting();
                                }
                            }
                        });

                break;
            case R.id.tv_invitation_finish:
                // Closes the screen through the base class's finishActivity.
                finishActivity();
                break;
        }
    }

}

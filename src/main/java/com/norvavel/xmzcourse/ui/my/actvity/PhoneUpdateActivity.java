/*
 * Shows the activity_update_phone2 layout with no behaviour of its own: the lifecycle hooks are
 * empty, and the title-bar and click overrides only call BaseActivity.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.view.View;

import com.norvavel.xmzcourse.R;
import com.libs.baselibs.base.BaseActivity;

public class PhoneUpdateActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone2;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {

    }

    @Override
    protected void initTitleBar(boolean isShowBack) {
        super.initTitleBar(isShowBack);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLeftBarBackClick(View view) {
        super.onLeftBarBackClick(view);
    }

    @Override
    public void onRightTitleClick(View view) {
        super.onRightTitleClick(view);
    }
}

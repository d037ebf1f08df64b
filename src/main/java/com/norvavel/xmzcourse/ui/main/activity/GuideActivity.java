/*
 * Shows a three-page swipeable guide, with pages built as GuideFragment indexes 0, 1 and 2, inside
 * a ViewPager that uses the shared fragment adapter. The base class drives setup through the
 * overridden hooks. initTitleBar paints the status and navigation bars white and gives the status
 * bar dark text. initSavedState looks up the pager and fills it. startApp opens
 * QuickLoginActivity.
 */
package com.norvavel.xmzcourse.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.main.fragment.GuideFragment;
import com.libs.baselibs.adapter.PublicFragmentAdapter;
import com.libs.baselibs.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private PublicFragmentAdapter adapter;
    /**
     * Backing list handed to the adapter; its order is the page order.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    protected void initTitleBar(boolean isScrollPager) {
        super.initTitleBar(isScrollPager);
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.public_color_white1)
                .navigationBarColor(R.color.public_color_white1)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        // The pager must be looked up before initGuidePages runs, since that method sets its
        // adapter.
        viewPager = findViewById(R.id.vpg_main_guide);
        initGuidePages();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

    }

    private void initGuidePages() {
        // Clearing first keeps the list at exactly three pages if initGuidePages runs again on the
        // same instance.
        fragments.clear();
        fragments.add(new GuideFragment(0));
        fragments.add(new GuideFragment(1));
        fragments.add(new GuideFragment(2));
        // The fragment manager is the activity's support manager, so the pages belong to this
        // activity.
        adapter = new PublicFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    public void startApp() {
        //跳转到注册登录页面
        startActivity(new Intent(this, QuickLoginActivity.class));
    }
}

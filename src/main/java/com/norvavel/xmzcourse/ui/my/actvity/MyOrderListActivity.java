/*
 * Shows the user's orders in four pager tabs set up by IndicatorHelper. Each tab is a
 * MyOrderListFragment created with its own integer argument. Setting the offscreen limit to the
 * page count keeps all four pages alive.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.my.fragment.MyOrderListFragment;
import com.norvavel.xmzcourse.utils.IndicatorHelper;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyOrderListActivity extends BaseActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_vp_frag;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator_titlelist);
        viewPager = findViewById(R.id.vp_content);

        setupIndicator();
    }

    @Override
    protected void initTitleBar(boolean isRefreshTitle) {
        super.initTitleBar(isRefreshTitle);

        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("我的订单")
                .build();
    }

    /**
     * 滚动条
     */
    protected void setupIndicator() {
        // Clearing first keeps the two lists in step if this runs again, since each title is
        // matched to the fragment at the same index.
        fragments.clear();
        titles.clear();

        titles.add("全部订单");
        // The integers do not follow tab order: tabs one to four get 3, 0, 2 and 1. Reordering
        // tabs therefore means moving each title together with its fragment line.
        fragments.add(new MyOrderListFragment(3));
        titles.add("待支付");
        fragments.add(new MyOrderListFragment(0));
        titles.add("交易成功");
        fragments.add(new MyOrderListFragment(2));
        titles.add("交易关闭");
        fragments.add(new MyOrderListFragment(1));


        IndicatorHelper.setupIndicatorAdjust(mContext, magicIndicator, getSupportFragmentManager(),
                viewPager, titles, fragments, true);

        // With 4 pages and a limit of 4, all four pages are created and kept, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

}

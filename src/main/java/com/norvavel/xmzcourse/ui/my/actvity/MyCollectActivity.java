/*
 * Hosts the collection screen as a ViewPager set up by IndicatorHelper with a single
 * CollectManualFragment page. The indicator is hidden and its only title is empty, so the screen
 * shows just that fragment.
 */
package com.norvavel.xmzcourse.ui.my.actvity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.my.fragment.CollectManualFragment;
import com.norvavel.xmzcourse.utils.IndicatorHelper;
import com.libs.baselibs.base.BaseActivity;
import com.libs.baselibs.utils.TitleBarHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyCollectActivity extends BaseActivity {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initSavedState(Bundle savedInstanceState) {
        magicIndicator = findViewById(R.id.magic_indicator_collect);
        viewPager = findViewById(R.id.vp_collect_content);

        setupIndicator();
    }

    @Override
    protected void initTitleBar(boolean isRefreshTitle) {
        super.initTitleBar(isRefreshTitle);

        mBarBuilder.setTitlePosition(TitleBarHelper.Builder.BarTitlePosition.Left)
                .setTitleTextStyle(TitleBarHelper.Builder.BarTextStyle.normal)
                .setTitle("我的收藏")
                .build();
    }

    /**
     * 滚动条
     */
    protected void setupIndicator() {
        // Clearing both lists first keeps titles and fragments index-aligned and stops the page
        // from being added twice if setupIndicator runs again.
        fragments.clear();
        titles.clear();
        magicIndicator.setVisibility(View.GONE);

        titles.add("");
        fragments.add(new CollectManualFragment());

        // titles and fragments are passed as parallel lists, so each title must sit at the same
        // index as its fragment.
        IndicatorHelper.setupIndicatorAdjust(mContext, magicIndicator, getSupportFragmentManager(),
                viewPager, titles, fragments, true);

        // The limit equals the page count, currently 1, so any page added to the lists would also
        // be kept alive rather than rebuilt on swipe.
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

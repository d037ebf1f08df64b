/*
 * Connects a ViewPager of fragments to a MagicIndicator tab strip in one call. Both methods set
 * the pager adapter and build a CommonNavigator whose adapter makes one clickable title per string
 * plus a single line indicator. They then attach the navigator and bind the indicator to the
 * pager, so swipes and taps stay in step. titles and fragments are matched by index: tapping title
 * i selects page i. The methods differ only in layout: setupIndicatorAdjust draws a fixed 24dp
 * line under unpadded titles, while setupIndicatorPadded gives each title 12dp side padding and a
 * line sized to its content.
 */
package com.norvavel.xmzcourse.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.norvavel.xmzcourse.R;
import com.libs.baselibs.adapter.PublicFragmentAdapter;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * DESC：tabLayout帮助类
 * 1-magicIndicator可以实现单独使用，也可以实现和viewpager，listview，fragment结合使用
 *
 * 2- CommonNavigator CommonNavigator真正实现效果的对象，需要实现一个CommonNavigatorAdapter适配器
 *
 * 3- CommonNavigatorAdapter commonNavigator的适配器，可以在getTitleView和getIndicator的点击事件的处理事件
 *
 * 4- 配置title和icon对应关系 ， 重写CommonNavigatorAdapter对象，实例化IPagerTitleView，将标题放入，设置标题文字大小和颜色，实例化IPagerIndicator，设置指示器颜色，然后设置相关属性
 */
public class IndicatorHelper {
    /**
     * [[h]标记下划线[/h]]
     */
    public static void setupIndicatorAdjust(final Context hostContext, MagicIndicator magicIndicator, FragmentManager supportFragmentManager, final ViewPager viewPager,
                                            final List<String> titles, List<Fragment> fragments, boolean isAdjustMode) {
        // 1- magicIndicator可以实现单独使用，也可以实现和viewpager，listview，fragment结合使用
        viewPager.setAdapter(new PublicFragmentAdapter(supportFragmentManager, fragments));
        // 2-真正实现效果的对象，需要实现一个CommonNavigatorAdapter适配器
        CommonNavigator commonNavigator = new CommonNavigator(hostContext);
        // The caller's isAdjustMode flag is handed straight to the navigator; nothing else in the
        // setup depends on it.
        commonNavigator.setAdjustMode(isAdjustMode);//均分
        // The navigator queries this adapter: getCount for the number of tabs, getTitleView for
        // each index and getIndicator for the line.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs, so no title view is requested and titles.get
                // is not reached.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // 3- 配置标题，设置标题文字大小和颜色，点击切换viewpager
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // index runs from 0 to getCount() - 1, so titles.get stays in range while the list
                // is not shrunk after setup.
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Colors are read from hostContext, the caller's context, while the view is built
                // with the navigator's context. Unselected titles use public_txt_color3 and the
                // selected one uses public_txt_color2, the same color as the line.
                simplePagerTitleView.setNormalColor(hostContext.getResources().getColor(R.color.public_txt_color3));
                simplePagerTitleView.setSelectedColor(hostContext.getResources().getColor(R.color.public_txt_color2));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the page with the same index, and the bound
                        // indicator then follows the pager.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws the line at the fixed width set below, 24dp, whatever the
                // title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 设置指示线模式
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(hostContext.getResources().getColor(R.color.public_txt_color2));
                // Sizes are given in dp and converted to pixels for the current screen: 3dp high,
                // a 1dp corner radius and a 1dp Y offset.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                // 设置线的宽度
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                // 设置线的圆角大小
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                //  设置线条的Y轴偏移量
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                // 设置动画效果
                indicator.setStartInterpolator(new AccelerateInterpolator());
                // While the pager scrolls, the line's two ends move with different interpolators:
                // the start accelerates and the end decelerates with factor 1.6.
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        // 4-设置
        magicIndicator.setNavigator(commonNavigator);
        //   5- 将viewpager和indicator捆绑到一起来，实现联动功能
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * [[h]填充[/h]]
     */
    public static void setupIndicatorPadded(final Context hostContext, MagicIndicator magicIndicator, FragmentManager supportFragmentManager, final ViewPager viewPager,
                                            final List<String> titles, List<Fragment> fragments, boolean isAdjustMode) {
        // 1- magicIndicator可以实现单独使用，也可以实现和viewpager，listview，fragment结合使用
        viewPager.setAdapter(new PublicFragmentAdapter(supportFragmentManager, fragments));
        // 2-真正实现效果的对象，需要实现一个CommonNavigatorAdapter适配器
        CommonNavigator commonNavigator = new CommonNavigator(hostContext);
        // Same navigator setup as in setupIndicatorAdjust; only the title padding and the
        // indicator mode differ.
        commonNavigator.setAdjustMode(isAdjustMode);//均分
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // 3- 配置标题，设置标题文字大小、左右间距和颜色，点击切换viewpager
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Only the left and right padding change, to 12dp each; top and bottom keep the
                // view's own values.
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 12), simplePagerTitleView.getPaddingTop(), UIUtil.dip2px(context, 12), simplePagerTitleView.getPaddingBottom());
                simplePagerTitleView.setNormalColor(hostContext.getResources().getColor(R.color.public_txt_color3));
                simplePagerTitleView.setSelectedColor(hostContext.getResources().getColor(R.color.public_txt_color2));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_WRAP_CONTENT sizes the line to the title content, so unlike
                // setupIndicatorAdjust no line width is set here.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 设置指示线模式
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(hostContext.getResources().getColor(R.color.public_txt_color2));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                // Height, corner radius, offset and interpolators match setupIndicatorAdjust, so
                // both styles animate the same way.
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setYOffset(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                return indicator;
            }
        });
        // 4-设置
        magicIndicator.setNavigator(commonNavigator);
        //   5- 将viewpager和indicator捆绑到一起来，实现联动功能
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}

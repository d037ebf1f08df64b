/*
 * Serves a caller-built list of ImageViews as ViewPager pages, where each page is the view at its
 * list index and that same view is the key object the pager tracks.
 */
package com.libs.baselibs.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Viewpager适配器
 */
public class ImagePagerAdapter extends PagerAdapter {

    private List<ImageView> views;

    public ImagePagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        container.removeView(views.get(position));//删除页卡
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡

        container.addView(views.get(position), 0);//添加页卡

        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();//返回页卡的数量
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }

}

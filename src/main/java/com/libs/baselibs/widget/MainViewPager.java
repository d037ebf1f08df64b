package com.libs.baselibs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页的 ViewPager: pages change only through the bottom tabs, so swiping is off and
 * {@link #setCurrentItem(int)} switches without the scroll animation.
 */
public class MainViewPager extends ViewPager {

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the pages and stops swipes from changing the page.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager also ignores touches that reach it directly, so dragging never scrolls it.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is overridden, so setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}

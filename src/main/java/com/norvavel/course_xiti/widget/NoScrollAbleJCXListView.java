package com.norvavel.course_xiti.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list as tall as all its items, for use inside a scrolling parent. Pull to refresh and pull
 * to load more are switched off by its callers; their switches are kept.
 */
public class NoScrollAbleJCXListView extends ListView {
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;

    public NoScrollAbleJCXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes the list measure every item at full height. The shift
        // keeps the size clear of the two top bits, where MeasureSpec keeps the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
 * the line chart view (drawing is in Chart).
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class LineChart extends Chart {
    public LineChart(Context context) {
        super(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

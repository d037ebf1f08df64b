/*
 * Chart marker for an MPAndroidChart highlight, built from a layout with a text view, a top image
 * and a vertical line view. On each highlight, refreshContent sets the line's height so it reaches
 * from under the marker to lineHeight, then lets MarkerView do its usual refresh. getOffset
 * centres the marker horizontally just above the point. getOffsetForDrawingAtPoint starts from
 * that offset and moves the marker back inside the chart's bounds.
 */
package com.norvavel.xmzcourse.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.norvavel.xmzcourse.R;
import com.libs.baselibs.utils.DisplayUtils;
import com.libs.baselibs.utils.LogUtils;

import java.text.DecimalFormat;

public class HistoryMarkerView extends MarkerView{


    /**
     * Pattern "##0" formats with no fraction digits, so 12.7 becomes "13".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##0");
    /**
     * Pixel y coordinate that the vertical line should reach, measured from the chart's top.
     */
    private float lineHeight;

    private ImageView topImageView;
    private TextView contentView;
    private View lineView;
    private MPPointF offset = new MPPointF();
    private Context context;

    public HistoryMarkerView(Context context, float lineHeight) {
        super(context, R.layout.item_marker);
        this.lineHeight = lineHeight;
        this.context = context;
        contentView = findViewById(R.id.tv_marker_Content);
        lineView = findViewById(R.id.line_marker_h);
        topImageView = findViewById(R.id.iv_marker_top);

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        LogUtils.log("-----lineX:"+this.lineHeight+"===>",
                highlight.getX()+"\n"+highlight.getXPx()+"\n"+highlight.getDrawX());

        LogUtils.log("-----lineY:"+this.lineHeight+"===>",
                highlight.getY()+"\n"+highlight.getYPx()+"\n"+highlight.getDrawY());

        LogUtils.log("-----lineHighlight:"+this.lineHeight+"===>",
                ("getYPx:"+highlight.getYPx())+("getDrawY:"+highlight.getDrawY())+("getHeight:"+this.getHeight()));

        //竖线从标记下方延伸到图表底部
        float height = this.lineHeight - highlight.getYPx() - contentView.getHeight()- topImageView.getHeight()/2;
        // Example: lineHeight 600, yPx 200, text 80 px tall, image 20 px (half 10 by integer
        // division) gives 310, so the line is 312 px; before the first layout pass the view
        // heights read 0.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(lineView.getWidth(),(int)height + 2);
        lineView.setLayoutParams(ll);

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts left by half the marker width and up by 5 dp converted to pixels.
        return new MPPointF(-(getWidth() / 2), -DisplayUtils.dpToPx(context,5.0F));
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        // Copied into the reused field so clamping never changes getOffset's own values and no new
        // point is allocated per draw.
        MPPointF offset = getOffset();
        this.offset.x = offset.x;
        this.offset.y = offset.y;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // If the marker would start left of the chart, its left edge is pinned to the chart's.
        if (posX + this.offset.x < 0) {
            this.offset.x = -posX;
        } else if (chart != null && posX + width + this.offset.x > chart.getWidth()) {
            // Example: chart 400 wide, posX 380, width 100, offset -50 gives 430 > 400, so the
            // offset becomes -80 and the right edge lands at 400.
            this.offset.x = chart.getWidth() - posX - width;
        }

        // Vertical clamping follows the same rules: posY 3 with offset -10 becomes -3, so the
        // marker's top sits at the chart's top edge.
        if (posY + this.offset.y < 0) {
            this.offset.y = -posY;
        } else if (chart != null && posY + height + this.offset.y > chart.getHeight()) {
            this.offset.y = chart.getHeight() - posY - height;
        }

        return this.offset;
    }
}

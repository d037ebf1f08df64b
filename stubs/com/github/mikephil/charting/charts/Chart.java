/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. The
 * library is a renderer, so this is a plain chart view: it keeps the data, axes and settings the
 * app sets and draws them simply (lines, points, x labels, fill, marker); a tap selects the
 * nearest point and tells the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart extends View {
    private final XAxis xAxis = new XAxis();
    /**
     * The legend, the description and both y axes are kept but never drawn. MPAndroidChart renders
     * the legend, the description text and the y-axis labels.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private String noDataText = "No chart data available.";
    private LineData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight[] highlighted;
    private boolean drawBorders;
    /**
     * Nothing reads the drag and scale flags, so this chart never pans or zooms. MPAndroidChart
     * enables both by default.
     */
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float minX, maxX, minY, maxY;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        // MPAndroidChart's notifyDataSetChanged only recomputes ranges and offsets and needs a
        // separate invalidate(). This one just redraws.
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
        if (marker != null) {
            marker.setChartView(this);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    // ---------------------------------------------------------------- selection

    private List<Entry> firstEntries() {
        if (data == null || data.getDataSets().isEmpty()) {
            return null;
        }
        List<Entry> entries = data.getDataSets().get(0).getValues();
        return entries == null || entries.isEmpty() ? null : entries;
    }

    /** The point of the first data set nearest to the given x pixel. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // This searches only the first data set and ignores y, while MPAndroidChart's highlighter
        // looks across every data set.
        List<Entry> entries = firstEntries();
        if (entries == null) {
            return null;
        }
        computeRange();
        Entry nearest = entries.get(0);
        for (Entry e : entries) {
            if (Math.abs(pixelX(e.getX()) - x) < Math.abs(pixelX(nearest.getX()) - x)) {
                nearest = e;
            }
        }
        return new Highlight(nearest.getX(), nearest.getY(), pixelX(nearest.getX()), pixelY(nearest.getY()));
    }

    public void highlightValue(Highlight highlight, boolean callListener) {
        highlighted = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
        if (callListener && listener != null) {
            Entry entry = highlight == null ? null : entryForX(highlight.getX());
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, highlight);
            }
        }
    }

    public void highlightValues(Highlight[] highlights) {
        highlighted = highlights;
        invalidate();
    }

    private Entry entryForX(float x) {
        List<Entry> entries = firstEntries();
        if (entries != null) {
            for (Entry e : entries) {
                if (e.getX() == x) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            boolean same = h != null && highlighted != null && highlighted.length > 0
                    && highlighted[0] != null && highlighted[0].getX() == h.getX();
            highlightValue(same ? null : h, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---------------------------------------------------------------- drawing

    private float left() {
        return getPaddingLeft() + 12 * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float top() {
        float labels = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.TOP ? 16 * density : 0;
        return getPaddingTop() + 8 * density + labels;
    }

    private float bottom() {
        float labels = xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 16 * density : 0;
        return getHeight() - getPaddingBottom() - 8 * density - labels;
    }

    private void computeRange() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        // Starting both bounds at 0 keeps zero in the y range, so values 5 and 9 span 0 to 9.
        // MPAndroidChart fits the axis to the data with some space and honours axis limits that
        // have been set.
        minY = 0;
        maxY = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
    }

    private float pixelX(float x) {
        return maxX == minX ? (left() + right()) / 2 : left() + (x - minX) / (maxX - minX) * (right() - left());
    }

    private float pixelY(float y) {
        return bottom() - (y - minY) / (maxY - minY) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> first = firstEntries();
        if (first == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRange();
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(left(), top(), right(), bottom(), paint);
        }
        drawXAxis(canvas, first);
        for (LineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        // A selection shows only the marker, without the highlight lines MPAndroidChart draws
        // through the selected point.
        if (highlighted != null && marker != null) {
            for (Highlight h : highlighted) {
                Entry e = h == null ? null : entryForX(h.getX());
                if (e != null) {
                    Highlight at = new Highlight(e.getX(), e.getY(), pixelX(e.getX()), pixelY(e.getY()));
                    marker.refreshContent(e, at);
                    marker.draw(canvas, at.getDrawX(), at.getDrawY());
                }
            }
        }
    }

    private void drawXAxis(Canvas canvas, List<Entry> entries) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean atTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        paint.setTextAlign(Paint.Align.CENTER);
        // A label goes at every entry of the first set, and without a formatter x is cut to an
        // int. MPAndroidChart spaces its labels by label count and granularity.
        for (Entry e : entries) {
            float x = pixelX(e.getX());
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth() * density);
                canvas.drawLine(x, top(), x, bottom(), paint);
            }
            String label = xAxis.getValueFormatter() == null ? String.valueOf((int) e.getX())
                    : xAxis.getValueFormatter().getFormattedValue(e.getX());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label, x, atTop ? top() - 4 * density : bottom() + 13 * density, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(density);
        float y = atTop ? top() : bottom();
        canvas.drawLine(left(), y, right(), y, paint);
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getValues();
        if (entries == null || entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        float prevX = pixelX(entries.get(0).getX());
        float prevY = pixelY(entries.get(0).getY());
        line.moveTo(prevX, prevY);
        for (int i = 1; i < entries.size(); i++) {
            float x = pixelX(entries.get(i).getX());
            float y = pixelY(entries.get(i).getY());
            // Every mode except HORIZONTAL_BEZIER, CUBIC_BEZIER and STEPPED included, is drawn as
            // straight segments here, unlike in MPAndroidChart.
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prevX + x) / 2;
                line.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(prevX, bottom());
            fill.lineTo(pixelX(entries.get(0).getX()), bottom());
            fill.close();
            if (set.getFillDrawable() != null) {
                int saved = canvas.save();
                canvas.clipPath(fill);
                set.getFillDrawable().setBounds((int) left(), (int) top(), (int) right(), (int) bottom());
                set.getFillDrawable().draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = pixelX(e.getX());
            float y = pixelY(e.getY());
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(x, y, set.getCircleHoleRadius() * density, paint);
            }
            // Values use the chart-wide flag and String.valueOf, so 5 reads as 5.0. MPAndroidChart
            // checks each set's own flag and applies its value formatter.
            if (data.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(String.valueOf(e.getY()), x, y - 6 * density, paint);
            }
        }
    }
}

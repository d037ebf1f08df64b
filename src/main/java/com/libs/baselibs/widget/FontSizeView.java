/*
 * Draws a font-size slider: a horizontal line with evenly spaced tick points, a small "A" at the
 * left end, "标准" over the second point, a large "A" at the right end, and a round thumb with a
 * shadow. The constructor converts dp defaults, reads the styled attributes and builds the paints.
 * onSizeChanged then lays out the points and puts the thumb at defaultPosition. A touch moves the
 * thumb with the finger and redraws it; on release the thumb snaps to the nearest point and the
 * listener gets that index. saveFontScale stores a scale value in preferences under
 * FONT_SCALE_KEY, apart from the slider state.
 */
package com.libs.baselibs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.libs.baselibs.R;
import com.libs.baselibs.utils.PreferenceUtils;
import com.libs.baselibs.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description：{字体选择条控件}
 */

public class FontSizeView extends View {

    public static String FONT_SCALE_KEY = "SP_FontScale";

    private Paint linePaint;
    private Paint circlePaint;
    private Paint smallTextPaint;
    private Paint bigTextPaint;
    private Paint standardTextPaint;

    private float smallLabelWidth;
    private float bigLabelWidth;
    private float standardLabelWidth;

    private int defaultLineColor = Color.rgb(33, 33, 33);
    private int defaultTotalCount = 5;
    private int defaultCircleColor = Color.WHITE;
    private int defaultPosition = 1;//默认的字体大小位置
    private int defaultLineWidth;
    private int defaultCircleRadius;

    /**
     * Counts intervals, not points: onSizeChanged creates totalCount + 1 points, so the default 7
     * gives eight positions.
     */
    private int totalCount = 7;//默认7个字体大小位置，如果需要自定义字体大小，最好修改这个属性
    private int viewWidth;
    private int viewHeight;
    private int circleRadius;
    private float circleX;
    private int lineColor = Color.BLACK;
    private int textFontColor = Color.BLACK;
    private int smallSize = 14;
    private int standerSize = 16;
    private int bigSize = 28;
    private int circleColor = Color.WHITE;
    private float centerY;
    private int lineWidth;
    private int stepWidth;
    private List<Point> points = new ArrayList<>();
    /**
     * The index reported on release; it starts at 0 and changes only when findNearestPoint finds a
     * match.
     */
    private int selectedIndex;
    private OnPositionChangeListener changeListener;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleX = 0;

        defaultLineWidth = DensityUtils.dp2px(context, 2.0F);
        defaultCircleRadius = DensityUtils.dp2px(context, 35.0F);
        circleRadius = defaultCircleRadius;
        // The field starts at 1dp; the 2dp defaultLineWidth is only the fallback argument passed
        // in readAttribute.
        lineWidth = DensityUtils.dp2px(context, 1.0F);

        initAttributes(context, attrs);
    }

    /**
     * 初始化相关属性参数
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontSizeView);
        int attrCount = typedArray.getIndexCount();
        // getIndexCount visits only the attributes set in XML, so attributes that are absent keep
        // the field initializers rather than the fallbacks in readAttribute.
        for (int idx = 0; idx < attrCount; ++idx) {
            int attr = typedArray.getIndex(idx);
            readAttribute(attr, typedArray);
        }
        typedArray.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textFontColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Sizes are plain integers treated as sp; the widths measured below let onDraw centre each
        // label on its point.
        smallTextPaint.setTextSize(DensityUtils.sp2px(context, smallSize));

        smallLabelWidth = smallTextPaint.measureText("A");

        bigTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bigTextPaint.setColor(textFontColor);
        bigTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bigTextPaint.setTextSize(DensityUtils.sp2px(context, bigSize));

        bigLabelWidth = bigTextPaint.measureText("A");

        standardTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        standardTextPaint.setColor(textFontColor);
        standardTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        standardTextPaint.setTextSize(DensityUtils.sp2px(context, standerSize));

        standardLabelWidth = standardTextPaint.measureText("标准");

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // Many Android versions render shadow layers on shapes only in software, so the view uses
        // a software layer for the thumb's shadow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        circlePaint.setShadowLayer(2, 0, 0, Color.rgb(33, 33, 33));
    }

    private void readAttribute(int attr, TypedArray typedArray) {
        if (attr == R.styleable.FontSizeView_lineColor) {
            lineColor = typedArray.getColor(attr, defaultLineColor);
        } else if (attr == R.styleable.FontSizeView_circleColor) {
            circleColor = typedArray.getColor(attr, defaultCircleColor);
        } else if (attr == R.styleable.FontSizeView_lineWidth) {
            lineWidth = typedArray.getDimensionPixelSize(attr, defaultLineWidth);
        } else if (attr == R.styleable.FontSizeView_circleRadius) {
            // Without the attribute circleRadius keeps defaultCircleRadius from the constructor.
            circleRadius = typedArray.getDimensionPixelSize(attr, defaultCircleRadius);
        } else if (attr == R.styleable.FontSizeView_totalCount) {
            totalCount = typedArray.getInteger(attr, defaultTotalCount);
        } else if (attr == R.styleable.FontSizeView_textFontColor) {
            textFontColor = typedArray.getColor(attr, textFontColor);
        } else if (attr == R.styleable.FontSizeView_smallSize) {
            smallSize = typedArray.getInteger(attr, smallSize);
        } else if (attr == R.styleable.FontSizeView_standerSize) {
            standerSize = typedArray.getInteger(attr, standerSize);
        } else if (attr == R.styleable.FontSizeView_bigSize) {
            bigSize = typedArray.getInteger(attr, bigSize);
        } else if (attr == R.styleable.FontSizeView_defaultPosition) {
            defaultPosition = typedArray.getInteger(attr, defaultPosition);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewHeight = h;
        this.viewWidth = w;
        centerY = viewHeight/2;
        // Integer division: with w = 1080, circleRadius = 105 and totalCount = 7, stepWidth = 870
        // / 7 = 124, giving points at x = 105, 229, … 973; the leftover pixels stay to the right
        // of the last point.
        stepWidth = (w - circleRadius*2)/totalCount;
        // The points are rebuilt on every size change so they match the current width.
        points.clear();
        for (int idx = 0; idx <= totalCount; ++idx) {
            points.add(new Point(circleRadius + stepWidth*idx, viewHeight/2));
        }

        // defaultPosition must lie in 0..totalCount or get throws; this is the only place where
        // the thumb is moved to defaultPosition.
        circleX = points.get(defaultPosition).x;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Labels sit on a baseline 50px above the line, each shifted left by half its measured
        // width; the "标准" label needs at least two points.
        canvas.drawText("A", points.get(0).x - smallLabelWidth/2, viewHeight/2 - 50, smallTextPaint);
        canvas.drawText("标准", points.get(1).x - standardLabelWidth/2, viewHeight/2 - 50, standardTextPaint);
        canvas.drawText("A", points.get(points.size()-1).x - bigLabelWidth/2, viewHeight/2 - 50, bigTextPaint);
        canvas.drawLine(points.get(0).x, viewHeight/2, points.get(points.size()-1).x, viewHeight/2, linePaint);

        // Each point gets a tick reaching 20px above and 20px below the line.
        for (Point point : points)
            canvas.drawLine(point.x + 1, (viewHeight/2) - 20, point.x + 1, (viewHeight/2) + 20, linePaint);

        // The clamp is written back into circleX, so the thumb is never drawn past either edge,
        // even while the finger drags outside the view.
        if (circleX < circleRadius) circleX = circleRadius;
        if (circleX > viewWidth - circleRadius) circleX = viewWidth - circleRadius;
        canvas.drawCircle(circleX + 1, centerY, circleRadius, circlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first moves circleX to the finger, even those the switch ignores; returning
        // true makes the view keep receiving MOVE and UP after DOWN.
        circleX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // If no point lies within half a step, circleX stays where the finger was and the
                // listener still gets the previous selectedIndex.
                Point point = findNearestPoint(circleX);
                if (point != null) {
                    circleX = points.get(selectedIndex).x;
                    invalidate();
                }

                if (changeListener != null) changeListener.onPositionChanged(selectedIndex);
                break;
            default:
                break;
        }

        return true;
    }

    private Point findNearestPoint(float circleX) {
        Point point;
        for (int idx = 0; idx < points.size(); ++idx) {
            point = points.get(idx);
            // The test is strict against an integer half step: with stepWidth 124, x = 290 is 61px
            // from 229 and selects it, while x = 291 is 62px from both 229 and 353 and matches
            // neither. Points are checked left to right, and the first match wins.
            if (Math.abs(point.x - circleX) < (stepWidth/2)) {
                selectedIndex = idx;
                return point;
            }
        }

        return null;
    }

    /**
     * 设置字体变化回调
     */
    public void setChangeCallbackListener(OnPositionChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * 保存系统字体缩放系数
     */
    public void saveFontScale(float scale) {
        // Stored through the PreferenceUtils singleton, apart from the slider's own state.
        PreferenceUtils.getInstance().put(FONT_SCALE_KEY, scale);
    }

    /**
     * 设置默认的位置，一般用于界面初始化使用
     */
    public void setDefaultPosition(int pos) {
        // Only stores the index, notifies and redraws; the thumb moves there only on the next
        // onSizeChanged, and selectedIndex is left as it was.
        defaultPosition = pos;
        if (changeListener != null) changeListener.onPositionChanged(defaultPosition);
        invalidate();
    }

    public interface OnPositionChangeListener {
        void onPositionChanged(int curPos);
    }
}

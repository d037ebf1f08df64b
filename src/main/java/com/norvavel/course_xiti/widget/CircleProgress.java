/*
 * Draws a score ring: a light full circle as the track, a blue arc that runs clockwise from the
 * top for progress out of max, and the value with 分 in the middle. setProgress animates progress
 * upward over one second, redrawing on every frame; onDraw reads only progress and max.
 */
package com.norvavel.course_xiti.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills up to a value out of a maximum, counting the number in its middle up to it.
 * The listener hears every step; answering true stops the count there.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnCircleProgressListener listener;
    private ValueAnimator animator;
    private int progress;
    private int max = 100;

    public interface OnCircleProgressListener {
        boolean onProgress(int progress);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCircleProgressListener(OnCircleProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(int target, int max) {
        // max is at least 1, so onDraw never divides by zero, and the target is clamped into
        // 0..max. For example, setProgress(150, 120) counts to 120, and setProgress(-5, 0) sets
        // max to 1 and stays at 0.
        this.max = Math.max(1, max);
        if (animator != null) {
            // A count still running is cancelled, so two animators never write progress at once.
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, Math.max(0, Math.min(target, this.max)));
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            progress = (int) a.getAnimatedValue();
            invalidate();
            if (listener != null && listener.onProgress(progress)) {
                a.cancel();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by it. At width 240 the
        // stroke is 20 and the oval spans 20..220; a progress of 45 out of 60 sweeps 270 degrees.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DEEEFF"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#3C98F5"));
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline by half of ascent plus descent centres the text vertically.
        canvas.drawText(progress + "分", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

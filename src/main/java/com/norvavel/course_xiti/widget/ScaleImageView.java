/*
 * Zooms its image with a pinch by keeping its own Matrix and total scale, and switches to matrix
 * scaling at the first real zoom. Every touch is consumed and passed to the gesture detector.
 */
package com.norvavel.course_xiti.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can zoom with two fingers (1x to 4x, about the fingers' focus).
 */
public class ScaleImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The total scale is clamped to 1..4 and then divided by the current scale to get
                // this step's factor. At 3.5, a pinch of 1.5 gives 4/3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                if (scale == 1f && factor != 1f) {
                    // Starting from the displayed matrix keeps the image where its old scale type
                    // placed it when the view switches to MATRIX.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                scale *= factor;
                matrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }
}

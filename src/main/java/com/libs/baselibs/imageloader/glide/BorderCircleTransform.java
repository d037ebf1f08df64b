/*
 * Glide transformation for round images: transform crops the centred square, paints it as a circle
 * and strokes a border ring; equality, hash and disk cache key all derive from border width and
 * colour, so Glide's caches treat equal settings as one transformation.
 */
package com.libs.baselibs.imageloader.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片加边框: crops the centre square to a circle and rings it with a border of the
 * given width (dp) and colour.
 */
public class BorderCircleTransform extends BitmapTransformation {

    private static final String ID = "com.libs.baselibs.imageloader.glide.BorderCircleTransform";

    private final float borderWidth;
    private final int borderColor;

    public BorderCircleTransform(float borderWidthDp, int borderColor) {
        // The width becomes pixels via the system display density, e.g. 2dp at density 3 gives 6
        // px.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidthDp;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // For a 300x200 source the square is 200 px, taken from x 50, y 0; the result is always
        // that square, whatever outWidth and outHeight ask for.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke straddles its path, so the ring is drawn half a width in: at size 200 and
            // width 6 the radius is 97 and the ring covers 94 to 100.
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderCircleTransform && ((BorderCircleTransform) o).borderWidth == borderWidth
                && ((BorderCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * Float.floatToIntBits(borderWidth) + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes: the width as a float, then the colour as an int; a new field must join this
        // key, equals and hashCode alike, or differing transforms would share cached images.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}

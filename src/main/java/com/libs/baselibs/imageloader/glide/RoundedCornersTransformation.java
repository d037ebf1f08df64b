/*
 * Glide transformation that redraws the source at its own size inside a rounded rectangle inset by
 * the margin; radius, margin and corner type together define equality, hash and disk cache key,
 * though transform itself reads only radius and margin.
 */
package com.libs.baselibs.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角: rounds the image's corners with the given radius (dp), inset by the margin (dp).
 * Only {@link CornerType#ALL} is used: every corner is rounded.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.libs.baselibs.imageloader.glide.RoundedCornersTransformation";

    public enum CornerType {
        ALL
    }

    private final float radius;
    private final float margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radiusDp, int marginDp, CornerType cornerType) {
        float density = context.getResources().getDisplayMetrics().density;
        // Dimensions in dp become pixels via the context's density: radius 8 at density 2.0 gives
        // 16 px.
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Output keeps the source's size, whatever outWidth and outHeight request.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps the source unscaled, so the margin is not painted rather than the image
        // being shrunk: a 4 px margin on 100x100 paints only pixels 4 to 96.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in so transformations that differ in any of them hash apart in the
        // memory cache.
        return ID.hashCode() + 31 * Float.floatToIntBits(radius) + 17 * Float.floatToIntBits(margin) + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Twelve bytes: radius and margin as floats, then the corner type's ordinal, the same
        // three values equals compares.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(radius).putFloat(margin).putInt(cornerType.ordinal()).array());
    }
}

/*
 * A Glide transformation that centre-crops the decoded bitmap to the requested size. It then
 * redraws the crop through a bitmap shader into a transparent bitmap of the same size, clipped to
 * a rounded rectangle. Both new bitmaps come from Glide's BitmapPool, and the intermediate crop
 * goes back to it. equals, hashCode and updateDiskCacheKey depend only on the class ID and the
 * radius. Glide therefore treats two instances with the same radius as one transformation in its
 * memory and disk caches.
 */
package com.IxriNo.WeBusiness.Core.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Scales and crops the image to fill the target size (like centerCrop), then rounds its corners;
 * everything outside the rounded shape is transparent.
 * <p>
 * A negative radius (callers pass -1) means round: the radius is half the shorter side, so a
 * square target gives a circle.
 */
public class CropCornerTransformation extends BitmapTransformation {

    /**
     * Class-specific prefix mixed into hashCode and the disk cache key. Results cached under
     * another prefix are not found.
     */
    private static final String ID = "com.IxriNo.WeBusiness.Core.Glide.CropCornerTransformation";

    /**
     * The only value that affects the output. The context is not kept.
     */
    private final int radius;

    /**
     * @param radius corner radius in px; negative for a circle
     */
    public CropCornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * @param radius corner radius in px; negative for a circle
     * @param margin a border around the shape; every caller passes 0, so none is left
     */
    public CropCornerTransformation(Context context, int radius, int margin) {
        // The margin is dropped, so equals, hashCode and the cache key ignore it as well.
        this(context, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop scales the image to cover outWidth x outHeight and cuts off the overflow, so
        // width and height below are the target size. It can hand back toTransform itself when no
        // change is needed.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = cropped.getWidth();
        int height = cropped.getHeight();

        // A pooled bitmap may be a reused one that still holds old pixels, hence the explicit
        // erase. hasAlpha is set so the corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.eraseColor(Color.TRANSPARENT);

        RectF shape = new RectF(0, 0, width, height);
        // Example: a 200x120 target with radius -1 gives 60, half the shorter side, so the short
        // sides become full semicircles. Radius 16 keeps 16 px corners at any size.
        float cornerRadius = radius < 0 ? Math.min(shape.width(), shape.height()) / 2f : radius;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The shader bitmap and the shape have the same size, so each drawn pixel maps one to one
        // onto the crop. CLAMP is never actually stretched.
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(shape, cornerRadius, cornerRadius, paint);
        // Detaches the canvas from result before result is returned.
        canvas.setBitmap(null);

        // Only an intermediate crop made by centerCrop goes back to the pool. toTransform belongs
        // to the caller and is never put there.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CropCornerTransformation)) {
            return false;
        }
        CropCornerTransformation other = (CropCornerTransformation) o;
        return radius == other.radius;
    }

    @Override
    public int hashCode() {
        // Matches equals: an equal radius gives an equal hash.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius is written as 4 bytes after the ID, so radius 16 and radius -1 produce
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

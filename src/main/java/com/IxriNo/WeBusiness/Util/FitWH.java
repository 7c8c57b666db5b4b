/*
 * A Glide BitmapTransformation that letterboxes an image into the requested output size. transform
 * draws the source through a fit-and-centre matrix onto a transparent bitmap taken from Glide's
 * pool. equals, hashCode and updateDiskCacheKey all derive from one fixed ID, so Glide's memory
 * and disk caches treat every instance as the same transformation.
 */
package com.IxriNo.WeBusiness.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that returns a bitmap exactly the size of the target view, with the whole
 * image scaled to fit (keeping its proportions) and centred; the leftover bands are transparent.
 * This matches RHeaderImageView.originBitmapWH, which computes the same fitted, centred rectangle
 * for an image shown with an identity matrix.
 */
public class FitWH extends BitmapTransformation {

    /**
     * This string is the cache key; changing it means results cached under the old key are no
     * longer reused.
     */
    private static final String ID = "com.IxriNo.WeBusiness.Util.FitWH";

    public FitWH() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Already the exact size: the input is returned untouched and no pooled bitmap is taken.
        if (width == outWidth && height == outHeight) {
            return toTransform;
        }
        // For example, 1000 x 500 into 300 x 300: scale = min(0.3, 0.6) = 0.3, giving 300 x 150,
        // moved down by 75 so 75 px transparent bands stay above and below.
        float scale = Math.min(outWidth / (float) width, outHeight / (float) height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((outWidth - width * scale) / 2f, (outHeight - height * scale) / 2f);

        // A pooled bitmap may still hold old pixels, hence the transparent erase before drawing.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // Detaches the canvas so it keeps no hold on the bitmap handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitWH;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}

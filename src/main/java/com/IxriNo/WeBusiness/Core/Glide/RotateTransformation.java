/*
 * A Glide transformation that rotates the whole bitmap by a normalised angle. The output size
 * follows the rotation; outWidth and outHeight are not used. Its identity for the memory and disk
 * caches is the class ID plus the normalised angle.
 */
package com.IxriNo.WeBusiness.Core.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rotates the image clockwise by the given number of degrees. A multiple of 360 leaves the image
 * untouched (the same bitmap is returned).
 */
public class RotateTransformation extends BitmapTransformation {

    private static final String ID = "com.IxriNo.WeBusiness.Core.Glide.RotateTransformation";

    private final int degrees;

    public RotateTransformation(Context context, int degrees) {
        // Normalises to 0..359 so equivalent angles compare equal and share cache keys. For -90,
        // ((-90 % 360) + 360) % 360 = 270; for 450 the result is 90.
        this.degrees = ((degrees % 360) + 360) % 360;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Returning the input means no new bitmap is allocated for a zero turn.
        if (degrees == 0) {
            return toTransform;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // createBitmap sizes the result to the rotated bounds, so a 400x300 image turned 90
        // becomes 300x400. filter=true smooths angles that are not right angles.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        // Matches equals, because both use the normalised degrees.
        return ID.hashCode() + degrees;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(degrees).array());
    }
}

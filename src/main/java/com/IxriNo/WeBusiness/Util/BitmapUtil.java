/*
 * Two bitmap helpers. createRoundBitmap decodes a file through ImageUtil and paints it,
 * centre-cropped, through a clamped shader into an oval on a new transparent bitmap. addWater
 * tiles the app's label diagonally across a bitmap in translucent black.
 */
package com.IxriNo.WeBusiness.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public class BitmapUtil {

    /**
     * The image file scaled and centre-cropped to width x height and cut to the inscribed circle
     * (an ellipse when width and height differ); transparent outside it. Null when the file
     * cannot be decoded or the size is not positive.
     */
    public static Bitmap createRoundBitmap(String path, int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap source = ImageUtil.openImage(path);
        if (source == null) {
            return null;
        }
        // Centre crop: scale so the image covers the target, then centre it.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // For example, a 400 x 300 image into 100 x 100: scale = max(0.25, 0.333) = 0.333, giving
        // 133 x 100 moved left by about 16.7, so the middle shows.
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);

        // CLAMP repeats the edge pixels wherever the oval reaches past the scaled image, such as a
        // rounding sliver at the border.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Drawing the oval with the shader paints only the pixels inside it; the rest of the new
        // ARGB_8888 bitmap stays transparent.
        new Canvas(result).drawOval(new RectF(0, 0, width, height), paint);
        // The decoded source is drawn into result and no longer needed, so its pixel memory is
        // freed here.
        source.recycle();
        return result;
    }

    /**
     * Covers the bitmap with a faint, repeated, 45-degree watermark of the app's name, as shown
     * over the screens of non-VIP users. A mutable bitmap is drawn on in place and returned; for an
     * immutable one a marked copy is returned.
     */
    public static Bitmap addWater(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        // A Canvas can only draw on a mutable bitmap. An immutable original is copied and left
        // unchanged.
        Bitmap target = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The trailing spaces widen the measured text, which spaces the repeated marks apart.
        String text = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())) + "   ";

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(Color.BLACK);
        // Alpha 50 of 255, about 20 % opaque.
        paint.setAlpha(50);
        paint.setFakeBoldText(true);
        // Scaled to the picture, so the mark looks the same on small and large images.
        paint.setTextSize(Math.max(12f, Math.min(target.getWidth(), target.getHeight()) / 18f));

        // For example, a 720 x 1280 bitmap gives text size 720 / 18 = 40; an image under 216 px on
        // its short side uses the 12 floor.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Grid pitch is the text width plus 20 px, and at least 21 px, so both loops always
        // advance even for an empty label.
        int step = Math.max(bounds.width(), 1) + 20;

        Canvas canvas = new Canvas(target);
        for (int x = 0; x < target.getWidth(); x += step) {
            // Rows run from y = 0 to one step past the bottom edge. save and restore undo each
            // translate and rotate, so every mark is placed from the unrotated grid point.
            for (int y = 0; y < target.getHeight() + step; y += step) {
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(45);
                canvas.drawText(text, 0, 0, paint);
                canvas.restore();
            }
        }
        return target;
    }
}

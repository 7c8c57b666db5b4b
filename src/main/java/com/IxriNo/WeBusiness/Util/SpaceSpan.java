/*
 * Replaces the covered text with a fixed-width gap filled by a solid color: getSize reports only
 * the width to the layout, and draw paints a rectangle of that width from the line's top to its
 * bottom.
 */
package com.IxriNo.WeBusiness.Util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SpaceSpan extends ReplacementSpan {
    private final int width;
    private final Paint paint;

    public SpaceSpan(int width, int backColor) {
        paint = new Paint();
        this.width = width;
        this.paint.setColor(backColor);
        this.paint.setStyle(Paint.Style.FILL);
    }


    public SpaceSpan(int width){
        // Color 0 is fully transparent, so this form only reserves blank space.
        this(width,0);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            canvas.drawRect(x, top, x + width, bottom, this.paint);
    }
}

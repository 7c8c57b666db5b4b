/*
 * Draws the covered text with its own size and color instead of the surrounding paint. Both
 * getSize and draw copy the line's paint and override only text size and color, so the reported
 * width matches what is drawn; getSize leaves the font metrics untouched, so the line height comes
 * from the surrounding text.
 */
package com.IxriNo.WeBusiness.Util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TopSpan extends ReplacementSpan {

    private int color;
    private float fontSizePx;


    public TopSpan(float fontSizePx, int color) {
        this.fontSizePx = fontSizePx;
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence spanText = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        float width = textPaint.measureText(spanText.toString());
        return (int) width;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence spanText = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        // Sets the baseline to (top + bottom) − y − (ascent + descent); with top 0, bottom 60, y
        // 45, ascent −20 and descent 5 the text is drawn at 30, 15 px above the line's baseline.
        int transY = y - (fm.descent + y + y + fm.ascent - (bottom + top));
        canvas.drawText(spanText.toString(), x, transY, textPaint);
    }


    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        //设置字号和颜色
        textPaint.setTextSize(fontSizePx);
        textPaint.setColor(color);
        return textPaint;
    }

}

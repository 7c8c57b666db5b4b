/*
 * Tiles a watermark over its content: bold text at 50 alpha, rotated 45 degrees, drawn in a grid
 * sized from the text's measured width. setWaterContent stores the text and redraws, and onDraw
 * measures and lays out the tiles on each pass, so the text must be set before the first draw. All
 * three touch methods return false, so neither this layout nor its children handle touches.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.IxriNo.WeBusiness.Core.UtilsEveryWhere.UnitConverseUtils;

/**
 * 自定义布局,然后在布局中添加一层水印
 */
public class WmFrameLayout extends FrameLayout {
    private Paint mPaint;
    private String waterContent;
    private Rect rect;

    public WmFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    private void init(){
        // A ViewGroup skips onDraw unless told otherwise.
        setWillNotDraw(false);
        rect = new Rect();
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.BLACK);
        // Text size is 20 sp, converted to pixels.
        mPaint.setTextSize(UnitConverseUtils.sp2px(20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Measures the text on every draw; it throws if setWaterContent has not been called yet.
        mPaint.getTextBounds(waterContent, 0, waterContent.length(), rect);
        mPaint.setFakeBoldText(true);
        mPaint.setAlpha(50);

        int marginX = 20;
        int marginY = 20;
        // Both the column and row pitch are the text's measured width plus a 20 px margin.
        int perX = rect.width() + marginX;
        int perY = rect.width() + marginY;
        // Spreads the leftover width across the cells. For a width of 1000 and perX of 220,
        // leftover 120 over 4 cells gives startX 30 and a step of 250. Where no whole cell fits,
        // the text starts at 0.
        int startX = getWidth() < perX ? 0 : getWidth() % perX / (getWidth() / perX);
        int startY = getHeight() < perY ? 0 : getHeight() % perY / (getHeight() / perY);
        // Each step is the pitch plus startX, so the same gap separates every column as the one at
        // the left edge.
        for (int x = startX; x < getWidth(); x += perX + startX){
            for (int y = startY; y < getHeight(); y += perY + startY){
                canvas.save();
                canvas.translate(x,y);
                // Rotates about the tile's origin, so each string slants clockwise from its grid
                // point.
                canvas.rotate(45,0,0);
                canvas.drawText(waterContent, 0, 0, mPaint);
                canvas.restore();
            }
        }
    }

    public void setWaterContent(String waterContent){
        this.waterContent = waterContent;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled, so touches are never passed to the
        // children and go to whatever the parent tries next.
        return false;
    }
}

// Stand-in for GridPasswordView (not served): the app only binds it by type, so this is a View
// that draws the empty six-cell password grid.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws only an empty six-cell outline and takes no input, unlike the library's GridPasswordView,
 * which holds an editable field and fills its cells as a password is typed.
 */
public class GridPasswordView extends View {
    private static final int CELLS = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFD5D5D5);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (CELLS * 48 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = resolveSize(width / CELLS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        canvas.drawRect(left, top, right, bottom, paint);
        float cell = (right - left) / CELLS;
        for (int i = 1; i < CELLS; i++) {
            canvas.drawLine(left + i * cell, top, left + i * cell, bottom, paint);
        }
    }
}

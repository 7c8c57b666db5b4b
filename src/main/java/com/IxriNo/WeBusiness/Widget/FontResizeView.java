/*
 * Turns touches into one of eight grades and a font size. onTouchEvent records the finger in dragX
 * and snaps sliderGrade through nearestGrade, and changeGrade reports the size only when the grade
 * changes. onDraw places the thumb at dragX while a finger is down and at the grade's tick
 * otherwise. Geometry is recomputed from the current size and padding on every call, so the ticks
 * follow any resize.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小滑杆：一条带刻度的横线，左端小"A"、右端大"A"，第二档上方标"标准"。
 * 共 8 档（1 到 8），拖动或点击后滑块吸附到最近的一档，并回调该档对应的字号：
 * 第 1 档为 13，第 8 档为 25，中间各档等距，例如第 2 档约 14.7、第 5 档约 19.9。
 */
public class FontResizeView extends View {

    public interface OnFontChangeListener {
        /**
         * Receives the size that changeGrade computes for the new grade, between 13 and 25;
         * setSliderGrade never calls it.
         */
        void onFontChange(float sliderGrade);
    }

    private static final int TOTAL_GRADE = 8;
    private static final int STANDARD_GRADE = 2;
    private static final float MIN_SIZE = 13f;
    private static final float MAX_SIZE = 25f;

    /**
     * Always between 1 and TOTAL_GRADE, because setSliderGrade and nearestGrade both clamp.
     */
    private int sliderGrade = STANDARD_GRADE;
    /**
     * 拖动中的滑块横坐标；不在拖动时为 -1，滑块画在当前档位上
     */
    private float dragX = -1;
    private OnFontChangeListener onFontChangeListener;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setColor(Color.parseColor("#FF999999"));
        linePaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#FF111111"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(2), 0, dp(1), Color.parseColor("#55000000"));
        // Software drawing lets the shadow layer on thumbPaint show under the circle; hardware
        // acceleration does not draw shadow layers on shapes on many Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setSliderGrade(int grade) {
        // Out-of-range grades are clamped, so 0 becomes 1 and 10 becomes 8. Resetting dragX makes
        // the thumb jump to the tick even in the middle of a drag, and the listener is not called.
        sliderGrade = Math.max(1, Math.min(TOTAL_GRADE, grade));
        dragX = -1;
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        onFontChangeListener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float lineLeft() {
        return getPaddingLeft() + dp(30);
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - dp(30);
    }

    private float lineY() {
        return getHeight() - getPaddingBottom() - dp(30);
    }

    private float gradeX(int grade) {
        // Ticks split the line into seven equal gaps. On a 320dp-wide view without padding, the
        // line runs from 30dp to 290dp, so grade 2 sits at 30 + 260/7 ≈ 67.1dp.
        return lineLeft() + (lineRight() - lineLeft()) * (grade - 1) / (TOTAL_GRADE - 1);
    }

    private int nearestGrade(float x) {
        float step = (lineRight() - lineLeft()) / (TOTAL_GRADE - 1);
        // Rounds to the nearest tick: on that line, x = 100dp gives (100 − 30) / 37.1 ≈ 1.9, which
        // rounds to 2, so grade 3. A finger left of the line gives 0 or less and is clamped to 1.
        int grade = Math.round((x - lineLeft()) / step) + 1;
        return Math.max(1, Math.min(TOTAL_GRADE, grade));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(320), widthMeasureSpec), resolveSize((int) dp(110), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = lineY();
        float tick = dp(5);
        canvas.drawLine(lineLeft(), y, lineRight(), y, linePaint);
        for (int i = 1; i <= TOTAL_GRADE; i++) {
            float x = gradeX(i);
            canvas.drawLine(x, y - tick, x, y + tick, linePaint);
        }

        float textY = y - dp(22);
        textPaint.setTextSize(sp(MIN_SIZE));
        canvas.drawText("A", gradeX(1), textY, textPaint);
        textPaint.setTextSize(sp(15));
        canvas.drawText("标准", gradeX(STANDARD_GRADE), textY, textPaint);
        textPaint.setTextSize(sp(MAX_SIZE));
        canvas.drawText("A", gradeX(TOTAL_GRADE), textY, textPaint);

        float thumbX = dragX >= 0 ? Math.max(lineLeft(), Math.min(lineRight(), dragX)) : gradeX(sliderGrade);
        canvas.drawCircle(thumbX, y, dp(12), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag. ACTION_DOWN then falls
                // through to ACTION_MOVE, so a plain tap also moves the thumb and may change the
                // grade.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX();
                changeGrade(nearestGrade(dragX));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position decides the final grade, then setting dragX to −1 snaps the
                // thumb onto that tick.
                changeGrade(nearestGrade(event.getX()));
                dragX = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void changeGrade(int grade) {
        // Moving within one tick's zone reports nothing, so the listener hears each grade change
        // once.
        if (grade == sliderGrade) return;
        sliderGrade = grade;
        if (onFontChangeListener != null) {
            // The size is linear in the grade: grade 3 gives 13 + 12 × 2 / 7 ≈ 16.43, and grade 4
            // gives ≈ 18.14.
            onFontChangeListener.onFontChange(MIN_SIZE + (MAX_SIZE - MIN_SIZE) * (grade - 1) / (TOTAL_GRADE - 1));
        }
    }
}

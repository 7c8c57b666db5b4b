// Stand-in for AndroidPicker (not served): a vertical wheel of text items. The item in the middle
// row is the selected one; dragging or flinging scrolls the wheel, which then settles on an item
// and reports it to the listener if it changed.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    public interface OnItemSelectListener {
        void onSelected(int index, String item);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnItemSelectListener listener;
    private float textSizeSp = 16;
    private int textColor = 0xFF0288CE;
    private int dividerColor = 0xFF83CDE6;
    private boolean dividerVisible = true;
    private int topLineColor = Color.TRANSPARENT;
    private boolean cycleDisable;
    /** Scroll position in pixels; item i is centred when scrollPx == i * itemHeight. */
    private float scrollPx;
    private int selectedIndex;
    private float lastY;
    private boolean settling;
    private boolean flinging;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items, int selectedIndex) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        settling = false;
        flinging = false;
        scrollPx = selectedIndex * itemHeight();
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
        scrollPx = selectedIndex * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        dividerVisible = visible;
        invalidate();
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
        invalidate();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    private float itemHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        return textPx * 2.5f;
    }

    private boolean cycles() {
        return !cycleDisable && items.size() > VISIBLE_ROWS;
    }

    private float maxScroll() {
        return Math.max(0, items.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        if (topLineColor != Color.TRANSPARENT) {
            paint.setColor(topLineColor);
            canvas.drawLine(0, 0, getWidth(), 0, paint);
        }
        if (dividerVisible) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, paint);
            canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, paint);
        }
        if (items.isEmpty()) {
            return;
        }
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        Paint.FontMetrics fm;
        float position = scrollPx / rowHeight;
        int first = (int) Math.floor(position) - VISIBLE_ROWS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ROWS / 2 + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cycles()) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            float distance = i - position;
            float y = centerY + distance * rowHeight;
            // Rows shrink and fade with their distance from the middle row.
            float closeness = Math.max(0f, 1f - Math.abs(distance) / (VISIBLE_ROWS / 2f + 1));
            paint.setTextSize(textPx * (0.8f + 0.2f * closeness));
            int alpha = (int) (Color.alpha(textColor) * (0.3f + 0.7f * closeness * closeness));
            paint.setColor((textColor & 0x00FFFFFF) | (alpha << 24));
            fm = paint.getFontMetrics();
            canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                flinging = false;
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int min = cycles() ? Integer.MIN_VALUE / 2 : 0;
                    int max = cycles() ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                    scroller.fling(0, Math.round(scrollPx), 0, (int) -velocity, 0, 0, min, max);
                    flinging = true;
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private void scrollBy(float dy) {
        scrollPx += dy;
        if (!cycles()) {
            scrollPx = Math.max(0, Math.min(scrollPx, maxScroll()));
        }
    }

    /** Scrolls to the nearest item; when it is reached the selection is updated. */
    private void settle() {
        float targetPx = Math.round(scrollPx / itemHeight()) * itemHeight();
        settling = true;
        scroller.startScroll(0, Math.round(scrollPx), 0, Math.round(targetPx - scrollPx), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPx = scroller.getCurrY();
            if (!cycles()) {
                scrollPx = Math.max(0, Math.min(scrollPx, maxScroll()));
            }
            postInvalidateOnAnimation();
            return;
        }
        if (flinging) {
            flinging = false;
            settle();
            return;
        }
        if (settling) {
            settling = false;
            float rowHeight = itemHeight();
            int row = Math.round(scrollPx / rowHeight);
            int index = cycles() ? ((row % items.size()) + items.size()) % items.size()
                    : Math.max(0, Math.min(row, items.size() - 1));
            // A cycling wheel is brought back into its first lap so positions stay small.
            scrollPx = index * rowHeight;
            if (index != selectedIndex) {
                selectedIndex = index;
                if (listener != null) {
                    listener.onSelected(index, items.get(index));
                }
            }
            invalidate();
        }
    }
}

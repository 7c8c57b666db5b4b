/*
 * Maps vertical touches to entries of indexItems. ACTION_DOWN sets touching and selects a row,
 * ACTION_MOVE selects again, and UP or CANCEL clears both. onDraw reads touching and selectedIndex
 * to paint the highlight. Row height and the block's top are recomputed from the current size each
 * time, and selectAt uses the same two values, so the row drawn under a finger is always the one
 * reported.
 */
package com.IxriNo.WeBusiness.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条。条目自上而下平均分布并整体垂直居中；手指按下或滑过某个条目时回调
 * OnSelectIndexItemListener（同一条目只回调一次），按住期间条目背景变灰、当前条目变绿。
 */
public class SideBar extends View {

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    /**
     * Never null, since setIndexItems replaces null with an empty array. The caller's array is
     * stored as given, so later edits to it show on the next draw.
     */
    private String[] indexItems = new String[0];
    private OnSelectIndexItemListener onSelectIndexItemListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectBg = new RectF();

    /**
     * The preferred row height in pixels (16dp). Measuring asks for this much per entry even when
     * drawing later shrinks the rows.
     */
    private float itemHeight;
    private int selectedIndex = -1;
    private boolean touching = false;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        textPaint.setColor(Color.parseColor("#FF555555"));
        bgPaint.setColor(Color.parseColor("#33000000"));
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    public void setIndexItems(String[] items) {
        indexItems = items == null ? new String[0] : items;
        selectedIndex = -1;
        requestLayout();
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        onSelectIndexItemListener = listener;
    }

    /**
     * 条目高度默认16dp；高度不够时按可用高度平均分配。
     */
    private float getItemHeight() {
        if (indexItems.length == 0) return itemHeight;
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 27 entries in 300px of usable height, with 48px preferred (16dp at density 3),
        // get 300 / 27 ≈ 11.1px each. With fewer entries the preferred height is kept.
        return Math.min(itemHeight, usable / (float) indexItems.length);
    }

    private float getItemsTop() {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the block vertically: 1000px usable with 10 rows of 48px leaves 520px, so the
        // rows start 260px below the top padding.
        return getPaddingTop() + (usable - getItemHeight() * indexItems.length) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (itemHeight + getPaddingLeft() + getPaddingRight());
        int desiredHeight = (int) (itemHeight * indexItems.length + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexItems.length == 0) return;
        float h = getItemHeight();
        float top = getItemsTop();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        if (touching) {
            rectBg.set(centerX - h / 2f, top, centerX + h / 2f, top + h * indexItems.length);
            canvas.drawRoundRect(rectBg, h / 2f, h / 2f, bgPaint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres each glyph box in its row. fm.top is negative and fm.bottom positive, so with h
        // = 48, top = −30 and bottom = 8 the baseline sits (48 − 8 + 30) / 2 = 35px below the
        // row's top.
        float baselineOffset = (h - fm.bottom - fm.top) / 2f;
        for (int i = 0; i < indexItems.length; i++) {
            // Colour and bold are set for every entry because one paint serves all of them.
            textPaint.setColor(touching && i == selectedIndex ? Color.parseColor("#FF07C160") : Color.parseColor("#FF555555"));
            textPaint.setFakeBoldText(touching && i == selectedIndex);
            canvas.drawText(indexItems[i] == null ? "" : indexItems[i], centerX, top + h * i + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries, touches are not consumed and go to the default handling.
        if (indexItems.length == 0) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                selectAt(event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                selectAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                selectedIndex = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                // Only a lift counts as a click; a cancelled gesture never reaches click
                // listeners.
                if (event.getAction() == MotionEvent.ACTION_UP) performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float y) {
        // The cast truncates toward zero. With top 260 and h 48, y = 400 gives 140 / 48 ≈ 2.9,
        // which is row 2. A y slightly above the block truncates to 0, and anything further out is
        // clamped to the first or last row.
        int index = (int) ((y - getItemsTop()) / getItemHeight());
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        if (index == selectedIndex) return;
        selectedIndex = index;
        invalidate();
        // A null entry can be selected and highlighted, but it is not reported.
        if (onSelectIndexItemListener != null && indexItems[index] != null) {
            onSelectIndexItemListener.onSelectIndexItem(indexItems[index]);
        }
    }
}

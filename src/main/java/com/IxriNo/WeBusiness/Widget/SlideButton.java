/*
 * Keeps the logical state in checked and the drawn position in thumbFraction. performClick flips
 * checked and animates thumbFraction toward it, while the public setChecked jumps there at once.
 * onDraw derives both the thumb's x and the track colour from thumbFraction, so the colour fades
 * as the thumb slides.
 */
package com.IxriNo.WeBusiness.Widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，圆形滑块在轨道上滑到对应一侧。开为绿色轨道，关为灰色轨道。
 */
public class SlideButton extends View {

    private boolean checked = false;
    /**
     * 滑块位置，0 在左（关），1 在右（开）
     */
    private float thumbFraction = 0f;
    /**
     * The running or last animation. It is cancelled before each new state so that an older run
     * cannot overwrite thumbFraction afterwards.
     */
    private ValueAnimator animator;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectTrack = new RectF();

    private final int colorOn = Color.parseColor("#FF07C160");
    private final int colorOff = Color.parseColor("#FFE5E5E5");

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(dp(1), 0, dp(0.5f), Color.parseColor("#33000000"));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Clickable so that a tap reaches performClick and toggles the switch.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so an OnClickListener already reads the new state
        // from isChecked.
        setChecked(!checked, true);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    private void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) animator.cancel();
        float target = checked ? 1f : 0f;
        if (animate && isAttachedToWindow()) {
            // Starts from the current fraction, so reversing mid-slide continues from where the
            // thumb is: at 0.4, toggling off animates from 0.4 to 0 over the full 150ms.
            animator = ValueAnimator.ofFloat(thumbFraction, target);
            animator.setDuration(150);
            animator.addUpdateListener(a -> {
                thumbFraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // Jumps without animation when not asked to animate or when the view is not attached
            // to a window.
            thumbFraction = target;
            invalidate();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(50), widthMeasureSpec), resolveSize((int) dp(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float padding = dp(2);
        // The track fills the padded area and is recomputed on each draw, so size changes need no
        // extra handling.
        rectTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float radius = rectTrack.height() / 2f;
        trackPaint.setColor(blend(colorOff, colorOn, thumbFraction));
        canvas.drawRoundRect(rectTrack, radius, radius, trackPaint);

        // A 30dp-high track gives a radius of 15dp and a thumb radius of 13dp. The thumb's centre
        // then runs from 15dp inside the left edge to 15dp inside the right edge.
        float thumbRadius = radius - padding;
        float left = rectTrack.left + padding + thumbRadius;
        float right = rectTrack.right - padding - thumbRadius;
        canvas.drawCircle(left + (right - left) * thumbFraction, rectTrack.centerY(), thumbRadius, thumbPaint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel moves linearly, so at fraction 0.5 every channel lands halfway; the int
        // cast truncates toward zero.
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}

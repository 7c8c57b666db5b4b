// Stand-in for MPAndroidChart 3.0.x (not served): a View that draws the bars of its BarData, scaled
// into the view, with the axis lines, grid, labels, value texts, border and legend its component
// settings ask for. It has no zooming or dragging; the whole data range is always shown.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Extends View directly, whereas the library's BarChart is a ViewGroup through Chart, so this
 * chart can hold no child views.
 */
public class BarChart extends View {
    private static final int GRID_COLOR = 0xFFE0E0E0;
    private static final int GRID_BACKGROUND_COLOR = 0xFFF0F0F0;
    private static final int SHADOW_COLOR = 0xFFD7D7D7;
    private static final int LABEL_COLOR = Color.BLACK;
    private static final int Y_LABEL_COUNT = 5;

    private final Legend legend = new Legend();
    /**
     * Kept only so getDescription() has something to return; it is never drawn here, while the
     * library draws the description text in the bottom-right corner when it is enabled.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat labelFormat = new DecimalFormat("0.##");
    private final float density;

    private BarData data;
    private boolean drawBorders;
    /**
     * Starts true here, but the library's default is false, so a chart that never calls
     * setDrawGridBackground gets a grey backdrop only in this stub.
     */
    private boolean drawGridBackground = true;
    private int borderColor = Color.BLACK;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoom = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    // The gesture flags are kept, but the stand-in never zooms or pans.
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** With touch off the chart ignores touches, so click and long-click listeners never fire. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    private float dp(float value) {
        return value * density;
    }

    private float textHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(dp(10));
        if (data == null || !hasEntries()) {
            paint.setColor(LABEL_COLOR);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Data range. The x range reaches half a bar past the outer bars so they are fully drawn.
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Always pads the x range by half a bar, which the library does only after
        // setFitBars(true); without that call, the library cuts the outer bars in half at the
        // chart edges.
        float halfBar = data.getBarWidth() / 2f;
        float xLow = xMin - halfBar;
        float xHigh = xMax + halfBar;
        if (xHigh <= xLow) {
            xHigh = xLow + 1f;
        }
        // Only the left axis's minimum and maximum set the scale, and the right axis labels repeat
        // that range; the library gives each axis its own range and scales each data set against
        // its own axis.
        float yLow = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0f, yMin);
        float yHigh = axisLeft.getAxisMaximum() != null ? axisLeft.getAxisMaximum()
                : yMax + (yMax - yLow) * 0.1f;
        if (yHigh <= yLow) {
            yHigh = yLow + 1f;
        }

        // Content area: the view minus padding, a margin, and room for labels, values and legend.
        float lineHeight = textHeight();
        float margin = dp(8);
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + margin, getPaddingTop() + margin,
                getWidth() - getPaddingRight() - margin, getHeight() - getPaddingBottom() - margin);
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xLabels) {
            if (xOnTop) {
                content.top += lineHeight;
            } else {
                content.bottom -= lineHeight;
            }
        }
        if (legend.isEnabled()) {
            content.bottom -= lineHeight + dp(4);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            content.left += paint.measureText(labelFormat.format(yHigh)) + dp(4);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            content.right -= paint.measureText(labelFormat.format(yHigh)) + dp(4);
        }
        float valueTextSizeMax = 0;
        for (BarDataSet set : data.getDataSets()) {
            valueTextSizeMax = Math.max(valueTextSizeMax, set.getValueTextSize());
        }
        if (drawValueAboveBar) {
            content.top += dp(valueTextSizeMax) * 1.3f;
        }
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float xScale = content.width() / (xHigh - xLow);
        float yScale = content.height() / (yHigh - yLow);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }

        // Grid lines: one vertical line per bar position, a few horizontal ones along the y range.
        paint.setStrokeWidth(dp(1));
        paint.setColor(GRID_COLOR);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (BarEntry e : data.getDataSets().get(0).getEntries()) {
                float x = content.left + (e.getX() - xLow) * xScale;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
            // Always draws six evenly spaced lines and labels from the lowest to the highest
            // value; the library rounds the interval to a neat step and follows setLabelCount.
            for (int i = 0; i <= Y_LABEL_COUNT; i++) {
                float y = content.bottom - content.height() * i / Y_LABEL_COUNT;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }

        // Bars, their optional shadows, and value labels.
        List<BarDataSet> sets = data.getDataSets();
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                float left = content.left + (e.getX() - halfBar - xLow) * xScale;
                float right = content.left + (e.getX() + halfBar - xLow) * xScale;
                float zero = Math.max(yLow, Math.min(yHigh, 0f));
                float top = content.bottom - (Math.min(yHigh, Math.max(e.getY(), zero)) - yLow) * yScale;
                float bottom = content.bottom - (Math.max(yLow, Math.min(e.getY(), zero)) - yLow) * yScale;
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(SHADOW_COLOR);
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(left, top, right, bottom, paint);

                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, viewPortHandler);
                if (text != null) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    // Measured from the top edge even for a negative value, whose top edge is the
                    // zero line; the library places the text of a negative value from the bar's
                    // lower end.
                    float baseline = drawValueAboveBar ? top - dp(4) : top + dp(4) + textHeight();
                    canvas.drawText(text, (left + right) / 2f, baseline, paint);
                    paint.setTextSize(dp(10));
                }
            }
        }

        // Axis lines and labels.
        paint.setColor(LABEL_COLOR);
        if (xAxis.isEnabled()) {
            float y = xOnTop ? content.top : content.bottom;
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setStrokeWidth(dp(xAxis.getAxisLineWidth()));
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (xLabels) {
                paint.setColor(LABEL_COLOR);
                float baseline = xOnTop ? y - paint.getFontMetrics().descent : y - paint.getFontMetrics().ascent;
                // One label for each entry of the first data set, at that entry's x; the library
                // instead places x labels at intervals it computes, not at each entry.
                for (BarEntry e : sets.get(0).getEntries()) {
                    float x = content.left + (e.getX() - xLow) * xScale;
                    canvas.drawText(labelFormat.format(e.getX()), x, baseline, paint);
                }
            }
        }
        drawYAxis(canvas, axisLeft, content, content.left, yLow, yHigh, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, axisRight, content, content.right, yLow, yHigh, Paint.Align.LEFT, dp(4));

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1));
            paint.setColor(borderColor);
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }

        // Legend: a coloured square and the label of each data set, under the chart.
        if (legend.isEnabled()) {
            float x = getPaddingLeft() + margin;
            float baseline = getHeight() - getPaddingBottom() - margin - paint.getFontMetrics().descent;
            float square = dp(8);
            paint.setTextAlign(Paint.Align.LEFT);
            for (BarDataSet set : sets) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - square, x + square, baseline, paint);
                x += square + dp(4);
                paint.setColor(LABEL_COLOR);
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + dp(12);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, RectF content, float x, float low, float high,
                           Paint.Align align, float labelOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            paint.setColor(LABEL_COLOR);
            paint.setTextAlign(align);
            for (int i = 0; i <= Y_LABEL_COUNT; i++) {
                float value = low + (high - low) * i / Y_LABEL_COUNT;
                float y = content.bottom - content.height() * i / Y_LABEL_COUNT;
                canvas.drawText(labelFormat.format(value), x + labelOffset, y + textHeight() / 3f, paint);
            }
        }
    }

    private boolean hasEntries() {
        for (BarDataSet set : data.getDataSets()) {
            if (set.getEntries() != null && !set.getEntries().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}

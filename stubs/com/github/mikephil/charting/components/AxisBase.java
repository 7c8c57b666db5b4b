// Stand-in for MPAndroidChart 3.0.x (not served): axis settings shared by XAxis and YAxis, read by
// BarChart when drawing.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected boolean drawAxisLine = true;
    protected int axisLineColor = 0xFF808080;
    protected float axisLineWidth = 1f;
    protected Float axisMinimum;
    protected Float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** The fixed minimum, or null when the chart should derive it from the data. */
    public Float getAxisMinimum() {
        // Null when setAxisMinimum was never called, unlike MPAndroidChart, whose getAxisMinimum
        // returns a float that it computes from the data when no minimum is set.
        return axisMinimum;
    }

    /** The fixed maximum, or null when the chart should derive it from the data. */
    public Float getAxisMaximum() {
        return axisMaximum;
    }
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.components;

import android.graphics.Color;

import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter;

/**
 * What the x and y axes share: which of line, grid and labels are drawn, the range (set by the
 * caller or taken from the data), how many labels, and the formatter that turns a position into
 * label text.
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected boolean drawLabels = true;
    protected float[] gridDash;
    protected float[] axisLineDash;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected int gridColor = Color.LTGRAY;
    protected float granularity;
    protected boolean granularityEnabled;
    protected float spaceMin;
    protected float gridLineWidth = 0.7f;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float customMinimum = Float.NaN;
    protected float customMaximum = Float.NaN;
    protected AxisValueFormatter valueFormatter;

    /** The range in use, worked out by the chart before each drawing. */
    private float rangeMinimum;
    private float rangeMaximum;

    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }

    /** Grid lines dashed: dash length, gap length and phase, in pixels. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }
    public float[] getGridDash() { return gridDash; }

    /** The axis line dashed: dash length, gap length and phase, in pixels. */
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        axisLineDash = new float[] {lineLength, spaceLength, phase};
    }
    public float[] getAxisLineDash() { return axisLineDash; }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public float getGranularity() { return granularity; }

    /** Whether the granularity limits the step between labels (setting one turns it on). */
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return granularityEnabled; }

    /** About this many labels, at round steps. */
    public void setLabelCount(int count) { setLabelCount(count, false); }

    /** This many labels; forced: exactly that many, evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }
    public int getLabelCount() { return labelCount; }

    public void setAxisMinimum(float min) { customMinimum = min; rangeMinimum = min; }
    /** The minimum is taken from the data again. */
    public void resetAxisMinimum() { customMinimum = Float.NaN; }

    /** Extra room below the data's minimum, in axis units (when the minimum is not set). */
    public void setSpaceMin(float space) { spaceMin = space; }
    public float getSpaceMin() { return spaceMin; }
    public float getAxisMinimum() { return rangeMinimum; }

    public void setAxisMaximum(float max) { customMaximum = max; rangeMaximum = max; }
    public float getAxisMaximum() { return rangeMaximum; }

    public void setValueFormatter(AxisValueFormatter formatter) { valueFormatter = formatter; }
    public AxisValueFormatter getValueFormatter() { return valueFormatter; }

    /** No limit line is ever put on an axis, so there is nothing to take off. */
    public void removeAllLimitLines() {}

    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }

    /** Width of the axis line in dp; 0 hides it. */
    public void setAxisLineWidth(float width) { axisLineWidth = width; }
    public float getAxisLineWidth() { return axisLineWidth; }

    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }

    /** Width of the grid lines in dp. */
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public float getGridLineWidth() { return gridLineWidth; }

    /** Works out the range in use from the data's range, keeping what the caller set. */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(customMinimum) ? dataMin - spaceMin : customMinimum;
        float max = Float.isNaN(customMaximum) ? dataMax : customMaximum;
        if (Math.abs(max - min) < 1e-6f) {
            if (Float.isNaN(customMaximum)) max = min + 1f; else min = max - 1f;
        }
        rangeMinimum = min;
        rangeMaximum = max;
    }

    /** Positions of the labels (and grid lines) in axis units. */
    public float[] labelPositions() {
        float min = rangeMinimum, max = rangeMaximum;
        double range = max - min;
        if (range <= 0 || Double.isNaN(range) || Double.isInfinite(range)) return new float[0];
        if (forceLabels) {
            float[] out = new float[labelCount];
            double step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) out[i] = snap(min + i * step);
            out[labelCount - 1] = max;
            return out;
        }
        double interval = roundUp(range / labelCount);
        if (granularityEnabled && granularity > 0 && interval < granularity) interval = granularity;
        long first = (long) Math.ceil(min / interval - 1e-6);
        long last = (long) Math.floor(max / interval + 1e-6);
        int n = (int) Math.max(0, Math.min(100, last - first + 1));
        float[] out = new float[n];
        for (int i = 0; i < n; i++) out[i] = snap((first + i) * interval);
        return out;
    }

    /** Label text for a position: the formatter's, or the number itself. */
    public String formatLabel(float value) {
        if (valueFormatter != null) {
            String s = valueFormatter.getFormattedValue(value, this);
            return s == null ? "" : s;
        }
        return plain(value);
    }

    /** A number without a trailing ".0", with at most two decimals. */
    public static String plain(float value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e9) return String.valueOf((long) value);
        String s = String.format(java.util.Locale.US, "%.2f", value);
        while (s.endsWith("0")) s = s.substring(0, s.length() - 1);
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    private static double roundUp(double interval) {
        if (interval <= 0) return 1;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        double n = interval / magnitude;
        double step = n <= 1.0001 ? 1 : n <= 2.0001 ? 2 : n <= 5.0001 ? 5 : 10;
        return step * magnitude;
    }

    private static float snap(double v) {
        double r = Math.rint(v);
        if (Math.abs(v - r) < 1e-4) return (float) r;
        return (float) v;
    }
}

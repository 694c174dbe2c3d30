// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line through its entries: straight or smoothed, optionally filled down to the axis, with dots. */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private int fillAlpha = 85;
    private boolean drawFilled;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private int fillColor = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** Line width in dp. */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }

    /** Dot radius in dp. */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public float getCircleRadius() { return circleRadius; }

    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }

    /** How far (0.05..1) the smoothed curve's handles reach towards the next point. */
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public float getCubicIntensity() { return cubicIntensity; }

    /** Opacity of the fill, 0..255. */
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public int getFillAlpha() { return fillAlpha; }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setDrawCircles(boolean draw) { drawCircles = draw; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setDrawCircleHole(boolean draw) { drawCircleHole = draw; }
    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public void setFillColor(int color) { fillColor = color; }
    public int getFillColor() { return fillColor; }

    public void setCircleColor(int color) { circleColor = color; }
    public int getCircleColor() { return circleColor; }

    public void setCircleHoleColor(int color) { circleHoleColor = color; }
    public int getCircleHoleColor() { return circleHoleColor; }
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.components;

import android.graphics.Color;

/** A vertical axis, on the left or the right of the plot; labels outside the plot. */
public class YAxis extends AxisBase {
    /** Which axis a data set is scaled against. */
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private final AxisDependency side;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private boolean inverted;
    private boolean drawTopYLabelEntry = true;
    private final int zeroLineColor = Color.GRAY;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() { return side; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }

    /** A line at value 0 across the plot. */
    public void setDrawZeroLine(boolean draw) { drawZeroLine = draw; }
    public boolean isDrawZeroLineEnabled() { return drawZeroLine; }
    public int getZeroLineColor() { return zeroLineColor; }

    /** Inverted: the largest value at the bottom. */
    public void setInverted(boolean inverted) { this.inverted = inverted; }
    public boolean isInverted() { return inverted; }

    /** Whether the topmost label is drawn. */
    public void setDrawTopYLabelEntry(boolean draw) { drawTopYLabelEntry = draw; }
    public boolean isDrawTopYLabelEntryEnabled() { return drawTopYLabelEntry; }
}

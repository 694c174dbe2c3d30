// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.formatter;

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase;

/** Turns a position on an axis into the label drawn there. */
public interface AxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

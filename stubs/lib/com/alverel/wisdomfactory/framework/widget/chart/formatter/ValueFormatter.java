// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.formatter;

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase;

/**
 * Formats values drawn on bars (through {@link #getFormattedValue(float)}) and, used as an axis
 * formatter, axis labels (through {@link #getAxisLabel}, which by default formats the value the
 * same way).
 */
public abstract class ValueFormatter implements AxisValueFormatter {
    public ValueFormatter() {}

    /** The text for one value; by default the number without a trailing ".0". */
    public String getFormattedValue(float value) {
        return AxisBase.plain(value);
    }

    /** The text for an axis label. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return getAxisLabel(value, axis);
    }
}

// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.formatter;

/** Values as whole percentages: 12.9 shows as "12%". */
public class PercentValueFormatter extends ValueFormatter {
    public PercentValueFormatter() {}

    @Override
    public String getFormattedValue(float value) {
        return (int) value + "%";
    }
}

// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.formatter;

/**
 * Bar values as the plain amounts the callers hand it (kWh, tonnes, counts), with no sign added:
 * 1883 shows as "1883", 12.5 as "12.5" (the {@link ValueFormatter} default).
 */
public class PercentValueFormatter extends ValueFormatter {
    public PercentValueFormatter() {}
}

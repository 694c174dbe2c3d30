// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets;

import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis;

/** One series of a chart (a line or a row of bars), as the chart data classes hold it. */
public interface ChartDataSet {
    String getLabel();

    int getEntryCount();

    int getColor();

    boolean isDrawValuesEnabled();

    YAxis.AxisDependency getAxisDependency();
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet;

import java.util.List;

/** Lines (each a {@link LineDataSet}). */
public class LineData extends ChartData {
    public LineData() {}

    public LineData(List<? extends ChartDataSet> sets) {
        if (sets != null) dataSets.addAll(sets);
    }

    public void addDataSet(ChartDataSet set) {
        dataSets.add(set);
    }
}

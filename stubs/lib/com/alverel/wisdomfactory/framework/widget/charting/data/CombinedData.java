// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import com.alverel.wisdomfactory.framework.widget.chart.formatter.ValueFormatter;
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet;

import java.util.ArrayList;
import java.util.List;

/** Bars and lines in one chart. */
public class CombinedData extends ChartData {
    private LineData lineData;
    private BarData barData;

    public CombinedData() {}

    public void setData(LineData data) { lineData = data; }
    public void setData(BarData data) { barData = data; }
    public void setLineData(LineData data) { setData(data); }
    public void setBarData(BarData data) { setData(data); }

    public LineData getLineData() { return lineData; }
    public BarData getBarData() { return barData; }

    @Override
    public List<ChartDataSet> getDataSets() {
        List<ChartDataSet> all = new ArrayList<>();
        // Bar sets come before line sets here, while the library lists line data first.
        if (barData != null) all.addAll(barData.getDataSets());
        if (lineData != null) all.addAll(lineData.getDataSets());
        return all;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return barData != null ? barData.getValueFormatter() : null;
    }
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import com.alverel.wisdomfactory.framework.widget.chart.formatter.ValueFormatter;
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws, and how their value labels read. */
public abstract class ChartData {
    protected final List<ChartDataSet> dataSets = new ArrayList<>();
    protected ValueFormatter valueFormatter;

    /** Every set this data holds, in drawing order. */
    public List<ChartDataSet> getDataSets() { return dataSets; }

    public int getDataSetCount() { return getDataSets().size(); }

    public ChartDataSet getDataSetByIndex(int index) { return getDataSets().get(index); }

    /** Value labels on or off for every set. */
    public void setDrawValues(boolean draw) {
        for (ChartDataSet set : getDataSets()) ((DataSet<?>) set).setDrawValues(draw);
    }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    /** The sets' entries changed; the chart works its ranges out again when it next draws. */
    public void notifyDataChanged() {}

    public int getEntryCount() {
        int n = 0;
        for (ChartDataSet set : getDataSets()) n += set.getEntryCount();
        return n;
    }
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import com.alverel.wisdomfactory.framework.widget.chart.formatter.ValueFormatter;
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet;

import java.util.Collections;

/** Rows of bars; bar width in x units. */
public class BarData extends ChartData {
    private float barWidth = 0.85f;

    public BarData(ChartDataSet... sets) {
        Collections.addAll(dataSets, sets);
    }

    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }

    /** How the values drawn on the bars read. */
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    /**
     * Puts the sets' bars side by side: group i (the i-th entry of every set) starts at
     * fromX + i * (sets * (barWidth + barSpace) + groupSpace), half a group space in, and each bar
     * takes its width plus the bar space.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        if (sets < 2) return;
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        int groups = 0;
        for (ChartDataSet set : dataSets) groups = Math.max(groups, set.getEntryCount());
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (ChartDataSet set : dataSets) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) ((BarDataSet) set).getEntryForIndex(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}

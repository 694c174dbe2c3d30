// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

import java.util.List;

/** A row of bars. */
public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Replaces the bars, keeping colour and settings. */
    public void setValues(List<BarEntry> values) {
        entries = values;
    }
}

// Stand-in for the chart library kept under the framework's name (chart); not the real library.
package com.alverel.wisdomfactory.framework.widget.chart.formatter;

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase;

/** Large values shortened with a suffix: 950 stays "950", 1500 shows as "1.5k", 2300000 as "2.3m". */
public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    public LargeValueFormatter() {}

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return AxisBase.plain((float) (Math.round(v * 10) / 10.0)) + SUFFIX[i];
    }
}

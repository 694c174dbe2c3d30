// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.data;

/** One bar: x position and height. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}

// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alverel.wisdomfactory.framework.widget.charting.data.LineData;

/** A chart of lines. */
public class LineChart extends Chart<LineData> {
    public LineChart(Context context) { super(context); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        drawLines(canvas, data);
    }
}

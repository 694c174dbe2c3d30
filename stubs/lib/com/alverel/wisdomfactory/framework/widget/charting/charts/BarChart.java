// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alverel.wisdomfactory.framework.widget.charting.data.BarData;

/** A chart of bars; several sets can be put side by side with {@link #groupBars}. */
public class BarChart extends Chart<BarData> {
    private boolean drawBarShadow;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public BarData getBarData() { return data; }

    /** A grey column behind each bar, the full height of the plot. */
    public void setDrawBarShadow(boolean draw) { drawBarShadow = draw; invalidate(); }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    /** Puts the sets' bars side by side; see {@link BarData#groupBars}. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) throw new IllegalStateException("groupBars needs data: call setData first");
        data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected BarData barsToDraw() { return data; }

    @Override
    protected void drawData(Canvas canvas) {
        drawBars(canvas, data, drawBarShadow);
    }
}

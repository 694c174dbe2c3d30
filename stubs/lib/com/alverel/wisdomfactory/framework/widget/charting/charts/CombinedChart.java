// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.alverel.wisdomfactory.framework.widget.charting.data.BarData;
import com.alverel.wisdomfactory.framework.widget.charting.data.CombinedData;
import com.alverel.wisdomfactory.framework.widget.charting.data.LineData;

/** Bars and lines in one chart, drawn in the order given by {@link #setDrawOrder}. */
public class CombinedChart extends Chart<CombinedData> {
    /**
     * Only bars and lines here; the library's enum also has bubble, candle and scatter.
     */
    public enum DrawOrder { BAR, LINE }

    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.LINE};
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;
    private boolean highlightPerTapEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /**
     * A null or empty array is stored here, so no data is drawn afterwards; the library ignores
     * both and keeps the previous order.
     */
    public void setDrawOrder(DrawOrder[] order) { drawOrder = order; invalidate(); }
    public DrawOrder[] getDrawOrder() { return drawOrder; }

    /** A grey column behind each bar, the full height of the plot. */
    public void setDrawBarShadow(boolean draw) { drawBarShadow = draw; invalidate(); }

    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBarEnabled = enabled; }
    public boolean isHighlightFullBarEnabled() { return highlightFullBarEnabled; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTapEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    @Override
    protected BarData barsToDraw() { return data != null ? data.getBarData() : null; }

    private LineData linesToDraw() { return data != null ? data.getLineData() : null; }

    @Override
    protected void drawData(Canvas canvas) {
        if (drawOrder == null) return;
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR) drawBars(canvas, barsToDraw(), drawBarShadow);
            else if (order == DrawOrder.LINE) drawLines(canvas, linesToDraw());
        }
    }
}

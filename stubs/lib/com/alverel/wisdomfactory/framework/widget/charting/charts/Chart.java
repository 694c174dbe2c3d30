// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alverel.wisdomfactory.framework.widget.chart.formatter.ValueFormatter;
import com.alverel.wisdomfactory.framework.widget.chart.interfaces.datasets.ChartDataSet;
import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase;
import com.alverel.wisdomfactory.framework.widget.charting.components.Description;
import com.alverel.wisdomfactory.framework.widget.charting.components.Legend;
import com.alverel.wisdomfactory.framework.widget.charting.components.XAxis;
import com.alverel.wisdomfactory.framework.widget.charting.components.YAxis;
import com.alverel.wisdomfactory.framework.widget.charting.data.BarData;
import com.alverel.wisdomfactory.framework.widget.charting.data.BarDataSet;
import com.alverel.wisdomfactory.framework.widget.charting.data.BarEntry;
import com.alverel.wisdomfactory.framework.widget.charting.data.ChartData;
import com.alverel.wisdomfactory.framework.widget.charting.data.DataSet;
import com.alverel.wisdomfactory.framework.widget.charting.data.Entry;
import com.alverel.wisdomfactory.framework.widget.charting.data.LineData;
import com.alverel.wisdomfactory.framework.widget.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis at the bottom and a y axis on each side, drawn plainly on a Canvas from
 * the data it is given: grid, bars and lines, axis labels through the axes' formatters (an x label
 * that would overlap the one drawn before it is left out), value labels where the sets ask for
 * them, and the legend. There is no animation and no gesture; the
 * touch switches are kept only as settings.
 */
public abstract class Chart<T extends ChartData> extends View {
    protected T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private float extraBottomOffset;
    private int maxVisibleValueCount = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data changed in place; drawn again with fresh ranges. */
    public void notifyDataSetChanged() { invalidate(); }

    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }

    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    /** A light grey background behind the plot area. */
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; invalidate(); }
    /** A frame around the plot area. */
    public void setDrawBorders(boolean draw) { drawBorders = draw; invalidate(); }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public boolean isTouchEnabled() { return touchEnabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    /** Extra room under the x labels, in dp. */
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; invalidate(); }

    /** Value labels are drawn only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /** The bars this chart draws, if any. */
    protected BarData barsToDraw() { return null; }

    /** Draws the bars and lines in the chart's order. */
    protected abstract void drawData(Canvas canvas);

    // ---- drawing ----

    protected float toPx(float v) { return v * getResources().getDisplayMetrics().density; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no entries the stub draws nothing at all, whereas the library's chart
        // paints its no-data message in the empty view.
        if (data == null || data.getEntryCount() == 0 || getWidth() == 0 || getHeight() == 0) return;
        calculateRanges();
        float[] xPositions = xAxis.isEnabled() ? xAxis.labelPositions() : new float[0];
        String[] xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? format(xAxis, xPositions) : new String[0];
        float[] leftPositions = axisLeft.isEnabled() ? axisLeft.labelPositions() : new float[0];
        float[] rightPositions = axisRight.isEnabled() ? axisRight.labelPositions() : new float[0];
        String[] leftLabels = axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? format(axisLeft, leftPositions) : new String[0];
        String[] rightLabels = axisRight.isEnabled() && axisRight.isDrawLabelsEnabled() ? format(axisRight, rightPositions) : new String[0];
        List<ChartDataSet> legendSets = legendEntries();

        layoutContent(xLabels, leftLabels, rightLabels, legendSets);

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float p : xPositions) {
                float x = xPixel(p);
                line(canvas, x, content.top, x, content.bottom, xAxis.getGridColor(), toPx(xAxis.getGridLineWidth()), xAxis.getGridDash());
            }
        }
        drawYGrid(canvas, axisLeft, leftPositions);
        drawYGrid(canvas, axisRight, rightPositions);

        canvas.save();
        canvas.clipRect(content.left - toPx(2), content.top - toPx(2), content.right + toPx(2), content.bottom + toPx(1));
        drawData(canvas);
        canvas.restore();

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(toPx(1));
            paint.setColor(Color.BLACK);
            paint.setPathEffect(null);
            canvas.drawRect(content, paint);
        }
        drawAxisLines(canvas);
        drawXLabels(canvas, xPositions, xLabels);
        drawYLabels(canvas, axisLeft, leftPositions, leftLabels);
        drawYLabels(canvas, axisRight, rightPositions, rightLabels);
        // Values are drawn after the clip is restored, so a label over the tallest bar can sit
        // above the plot area instead of being cut off.
        drawValues(canvas);
        // The description set through setDescription is never drawn here, while the library's
        // chart paints its description text in a corner of the plot.
        drawLegend(canvas, legendSets);
    }

    private void calculateRanges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE;
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        BarData bars = barsToDraw();
        float half = bars != null ? bars.getBarWidth() / 2f : 0f;
        for (ChartDataSet s : data.getDataSets()) {
            DataSet<?> set = (DataSet<?>) s;
            if (set.getEntryCount() == 0) continue;
            boolean isBar = set instanceof BarDataSet;
            xMin = Math.min(xMin, set.getXMin() - (isBar ? half : 0));
            xMax = Math.max(xMax, set.getXMax() + (isBar ? half : 0));
            float[] y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
            y[0] = Math.min(y[0], isBar ? Math.min(0, set.getYMin()) : set.getYMin());
            y[1] = Math.max(y[1], isBar ? Math.max(0, set.getYMax()) : set.getYMax());
        }
        if (xMin > xMax) { xMin = 0; xMax = 1; }
        if (left[0] > left[1]) { left[0] = right[0]; left[1] = right[1]; }
        if (right[0] > right[1]) { right[0] = left[0]; right[1] = left[1]; }
        if (left[0] > left[1]) { left[0] = 0; left[1] = 1; }
        if (right[0] > right[1]) { right[0] = 0; right[1] = 1; }
        xAxis.calculate(xMin, xMax);
        axisLeft.calculate(left[0], left[1]);
        axisRight.calculate(right[0], right[1]);
    }

    private String[] format(AxisBase axis, float[] positions) {
        String[] out = new String[positions.length];
        for (int i = 0; i < positions.length; i++) out[i] = axis.formatLabel(positions[i]);
        return out;
    }

    private List<ChartDataSet> legendEntries() {
        List<ChartDataSet> out = new ArrayList<>();
        if (!legend.isEnabled()) return out;
        for (ChartDataSet s : data.getDataSets()) {
            if (s.getLabel() != null && !s.getLabel().isEmpty()) out.add(s);
        }
        return out;
    }

    private void layoutContent(String[] xLabels, String[] leftLabels, String[] rightLabels, List<ChartDataSet> legendSets) {
        float left = getPaddingLeft() + toPx(4);
        float right = getWidth() - getPaddingRight() - toPx(4);
        float top = getPaddingTop() + toPx(6);
        float bottom = getHeight() - getPaddingBottom() - toPx(extraBottomOffset) - toPx(2);

        float minLeft = left, maxRight = right;
        if (!legendSets.isEmpty() && !legend.isDrawInsideEnabled()) {
            bottom -= legendRows(legendSets, right - left) * legendLineHeight() + toPx(4);
        }
        if (xLabels.length > 0) {
            text.setTextSize(toPx(xAxis.getTextSize()));
            float h = -text.ascent() + text.descent();
            float w = 0;
            for (String s : xLabels) w = Math.max(w, text.measureText(s));
            double a = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
            bottom -= (float) (w * Math.sin(a) + h * Math.cos(a)) + toPx(4);
            // room for the outermost labels, which hang past the ends of the axis
            float first = text.measureText(xLabels[0]), last = text.measureText(xLabels[xLabels.length - 1]);
            float angle = xAxis.getLabelRotationAngle();
            minLeft = getPaddingLeft() + (angle == 0 ? first / 2f : angle < 0 ? (float) (first * Math.cos(a) + h * Math.sin(a)) : 0f);
            maxRight = getWidth() - getPaddingRight() - (angle == 0 ? last / 2f : angle > 0 ? (float) (last * Math.cos(a) + h * Math.sin(a)) : 0f);
        }
        if (leftLabels.length > 0) {
            text.setTextSize(toPx(axisLeft.getTextSize()));
            float w = 0;
            for (String s : leftLabels) w = Math.max(w, text.measureText(s));
            left += w + toPx(axisLeft.getXOffset());
            top = Math.max(top, getPaddingTop() + text.getTextSize() * 0.75f + toPx(2));
        }
        if (rightLabels.length > 0) {
            text.setTextSize(toPx(axisRight.getTextSize()));
            float w = 0;
            for (String s : rightLabels) w = Math.max(w, text.measureText(s));
            right -= w + toPx(axisRight.getXOffset());
            top = Math.max(top, getPaddingTop() + text.getTextSize() * 0.75f + toPx(2));
        }
        left = Math.max(left, minLeft);
        right = Math.min(right, maxRight);
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    protected float xPixel(float x) {
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        return content.left + (x - min) / (max - min) * content.width();
    }

    protected float yPixel(float y, YAxis axis) {
        float min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        if (axis.isInverted()) return content.top + (y - min) / (max - min) * content.height();
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    protected YAxis axisOf(ChartDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dash != null ? new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]) : null);
        if (dash != null) {
            Path p = new Path();
            p.moveTo(x1, y1);
            p.lineTo(x2, y2);
            canvas.drawPath(p, paint);
        } else {
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
        paint.setPathEffect(null);
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] positions) {
        if (!axis.isEnabled()) return;
        if (axis.isDrawGridLinesEnabled()) {
            for (float p : positions) {
                float y = yPixel(p, axis);
                line(canvas, content.left, y, content.right, y, axis.getGridColor(), toPx(axis.getGridLineWidth()), axis.getGridDash());
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() < 0 && axis.getAxisMaximum() > 0) {
            float y = yPixel(0, axis);
            line(canvas, content.left, y, content.right, y, axis.getZeroLineColor(), toPx(1), null);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled() && xAxis.getAxisLineWidth() > 0) {
            line(canvas, content.left, content.bottom, content.right, content.bottom,
                    xAxis.getAxisLineColor(), toPx(xAxis.getAxisLineWidth()), xAxis.getAxisLineDash());
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled() && axisLeft.getAxisLineWidth() > 0) {
            line(canvas, content.left, content.top, content.left, content.bottom,
                    axisLeft.getAxisLineColor(), toPx(axisLeft.getAxisLineWidth()), axisLeft.getAxisLineDash());
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled() && axisRight.getAxisLineWidth() > 0) {
            line(canvas, content.right, content.top, content.right, content.bottom,
                    axisRight.getAxisLineColor(), toPx(axisRight.getAxisLineWidth()), axisRight.getAxisLineDash());
        }
    }

    private void drawXLabels(Canvas canvas, float[] positions, String[] labels) {
        if (labels.length == 0) return;
        text.setTextSize(toPx(xAxis.getTextSize()));
        text.setColor(xAxis.getTextColor());
        float angle = xAxis.getLabelRotationAngle();
        float y = content.bottom + toPx(4);
        float height = -text.ascent() + text.descent();
        float sin = (float) Math.abs(Math.sin(Math.toRadians(angle)));
        float lastX = Float.NaN, lastHalf = 0f;
        for (int i = 0; i < labels.length; i++) {
            float x = xPixel(positions[i]);
            if (labels[i].isEmpty()) continue;
            // a label that would overlap the last one drawn is skipped: upright, their widths meet;
            // turned, the slanted lines they sit on are closer than a line of text
            float half = text.measureText(labels[i]) / 2f;
            if (!Float.isNaN(lastX) && (angle == 0f ? x - half < lastX + lastHalf + toPx(2) : (x - lastX) * sin < height)) continue;
            lastX = x;
            lastHalf = half;
            if (angle == 0f) {
                text.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels[i], x, y - text.ascent(), text);
            } else {
                canvas.save();
                canvas.translate(x, y);
                canvas.rotate(angle);
                text.setTextAlign(angle < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(labels[i], 0, (-text.ascent() - text.descent()) / 2f + toPx(2), text);
                canvas.restore();
            }
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] positions, String[] labels) {
        if (labels.length == 0) return;
        text.setTextSize(toPx(axis.getTextSize()));
        text.setColor(axis.getTextColor());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - toPx(axis.getXOffset()) : content.right + toPx(axis.getXOffset());
        for (int i = 0; i < labels.length; i++) {
            if (i == labels.length - 1 && !axis.isDrawTopYLabelEntryEnabled()) break;
            float y = yPixel(positions[i], axis) + toPx(axis.getYOffset());
            canvas.drawText(labels[i], x, y + (-text.ascent() - text.descent()) / 2f, text);
        }
    }

    /** Bars of every set: width from the data, from 0 (or the nearer end of the axis) to the value. */
    protected void drawBars(Canvas canvas, BarData bars, boolean shadow) {
        if (bars == null) return;
        float half = bars.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (ChartDataSet s : bars.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            YAxis axis = axisOf(set);
            float base = yPixel(Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f)), axis);
            for (BarEntry e : set.getEntries()) {
                float l = xPixel(e.getX() - half), r = xPixel(e.getX() + half);
                if (shadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, content.top, r, content.bottom, paint);
                }
                float top = yPixel(e.getY(), axis);
                paint.setColor(set.getColor());
                canvas.drawRect(l, Math.min(top, base), r, Math.max(top, base), paint);
            }
        }
    }

    /** Lines of every set: straight or smoothed, filled down to the axis when asked, with dots. */
    protected void drawLines(Canvas canvas, LineData lines) {
        if (lines == null) return;
        for (ChartDataSet s : lines.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            YAxis axis = axisOf(set);
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = xPixel(entries.get(i).getX()), y = yPixel(entries.get(i).getY(), axis);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float handle = (x - prevX) * Math.min(0.5f, set.getCubicIntensity());
                    path.cubicTo(prevX + handle, prevY, x - handle, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                float base = yPixel(Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f)), axis);
                Path fill = new Path(path);
                fill.lineTo(prevX, base);
                fill.lineTo(xPixel(entries.get(0).getX()), base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                paint.setColor(set.getFillColor());
                paint.setAlpha(Math.max(0, Math.min(255, set.getFillAlpha())));
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setPathEffect(null);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Math.max(1f, toPx(set.getLineWidth())));
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                float r = toPx(set.getCircleRadius());
                for (Entry e : entries) {
                    float x = xPixel(e.getX()), y = yPixel(e.getY(), axis);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, r, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, r / 2f, paint);
                    }
                }
            }
        }
    }

    private void drawValues(Canvas canvas) {
        if (data.getEntryCount() > maxVisibleValueCount) return;
        ValueFormatter formatter = data.getValueFormatter();
        for (ChartDataSet s : data.getDataSets()) {
            if (!s.isDrawValuesEnabled()) continue;
            DataSet<?> set = (DataSet<?>) s;
            YAxis axis = axisOf(set);
            text.setTextSize(toPx(set.getValueTextSize()));
            text.setColor(set.getValueTextColor());
            text.setTextAlign(Paint.Align.CENTER);
            boolean isBar = set instanceof BarDataSet;
            for (Entry e : set.getEntries()) {
                float x = xPixel(e.getX()), y = yPixel(e.getY(), axis);
                if (x < content.left - 1 || x > content.right + 1) continue;
                String label = isBar && formatter != null ? formatter.getFormattedValue(e.getY()) : AxisBase.plain(e.getY());
                float baseline = e.getY() >= 0 ? y - toPx(3) : y + toPx(3) - text.ascent();
                canvas.drawText(label == null ? "" : label, x, baseline, text);
            }
        }
    }

    private float legendLineHeight() {
        text.setTextSize(toPx(legend.getTextSize()));
        return -text.ascent() + text.descent() + toPx(4);
    }

    private float legendEntryWidth(ChartDataSet set) {
        return toPx(legend.getFormSize()) + toPx(4) + text.measureText(set.getLabel()) + toPx(10);
    }

    private int legendRows(List<ChartDataSet> sets, float width) {
        if (!legend.isWordWrapEnabled()) return 1;
        text.setTextSize(toPx(legend.getTextSize()));
        float limit = Math.min(width, width * legend.getMaxSizePercent());
        int rows = 1;
        float used = 0;
        for (ChartDataSet s : sets) {
            float w = legendEntryWidth(s);
            if (used > 0 && used + w > limit) { rows++; used = 0; }
            used += w;
        }
        return rows;
    }

    private void drawLegend(Canvas canvas, List<ChartDataSet> sets) {
        if (sets.isEmpty()) return;
        float lineHeight = legendLineHeight();
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - toPx(8);
        float limit = legend.isWordWrapEnabled() ? Math.min(width, width * legend.getMaxSizePercent()) : Float.MAX_VALUE;
        // rows of entries
        List<List<ChartDataSet>> rows = new ArrayList<>();
        List<ChartDataSet> row = new ArrayList<>();
        float used = 0;
        for (ChartDataSet s : sets) {
            float w = legendEntryWidth(s);
            if (!row.isEmpty() && used + w > limit) { rows.add(row); row = new ArrayList<>(); used = 0; }
            row.add(s);
            used += w;
        }
        rows.add(row);
        float y = legend.isDrawInsideEnabled()
                ? content.bottom - rows.size() * lineHeight
                : getHeight() - getPaddingBottom() - rows.size() * lineHeight - toPx(2);
        text.setColor(legend.getTextColor());
        text.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (List<ChartDataSet> r : rows) {
            float rowWidth = 0;
            for (ChartDataSet s : r) rowWidth += legendEntryWidth(s);
            // Only CENTER is told apart; any other horizontal alignment, RIGHT included, starts
            // the row at the left padding, unlike the library, which lines a RIGHT legend up with
            // the right edge.
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                    ? (getWidth() - rowWidth) / 2f
                    : getPaddingLeft() + toPx(4);
            float baseline = y + toPx(2) - text.ascent();
            float mid = baseline - (-text.ascent() - text.descent()) / 2f;
            for (ChartDataSet s : r) {
                paint.setColor(s.getColor());
                canvas.drawRect(x, mid - toPx(legend.getFormSize() / 2), x + toPx(legend.getFormSize()), mid + toPx(legend.getFormSize() / 2), paint);
                canvas.drawText(s.getLabel(), x + toPx(legend.getFormSize() + 4), baseline, text);
                x += legendEntryWidth(s);
            }
            y += lineHeight;
        }
    }
}

/*
 * Draws a pie chart from a list of PiePart values: each slice is a filled wedge with a two-segment
 * leader line and a text label. The largest slice is pushed out from the centre by a spacing and
 * can optionally be moved to the first position. Styling comes from XML attributes read in the
 * constructor. computeLayout sizes the radius and the bounding square from the measured size and
 * the label width, and then computeAngles turns the values into per-part angles and bounds. Both
 * run after setPartsData and on layout changes, and onDraw only paints the stored results.
 */
package com.alverel.wisdomfactory.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alverel.wisdomfactory.framework.R;

import java.util.List;

/**
 * 饼图
 */
public class PieChartView extends View {

    private boolean showMaxPartFirst = false; //是否最大的一部分显示在第一位
    private float startAngle = -180; //起始位置
    private int maxSpacing = 0; //最大块部分的间距
    private int markLineOneLength = 40; //第一根标注线长度
    private int markLineTwoLength = 20; //第二根标注线长度
    private int markLineColor = Color.BLACK; //标注线颜色
    private float labelWidth = 180f; //标注文字的预留宽度
    private int markTextSize = 12; //标注文字大小
    private int markTextColor = Color.BLACK; //标注文字颜色

    /**
     * Held by reference from setPartsData; computeAngles may reorder this same list and writes its
     * results into each part.
     */
    private List<PiePart> parts;
    private float radius;
    /**
     * These hold the top-left corner of the square that bounds the pie, not its centre; boundRight
     * and boundBottom hold the opposite corner. The defaults stay in use until computeLayout runs.
     */
    private float centerX = 200f;
    private float centerY = 80f;
    private float boundRight;
    private float boundBottom;

    private Paint paint;
    private PiePart maxPart;

    /**
     * Distance the largest slice moves along its mid angle, maxSpacing times the square root of 2;
     * for example, 10 px gives about 14.14 px.
     */
    private double explodeOffset;


    private void computeLayout() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        float contentWidth = width - getPaddingLeft() - getPaddingRight();
        float contentHeight = height - getPaddingBottom() - getPaddingTop();

        // Compute label width
        if (parts != null && parts.size() > 0) {
            // Picks the label with the most characters, not the widest when drawn, and measures it
            // at markTextSize; with no parts, labelWidth keeps its old value.
            PiePart part = parts.get(0);
            paint.setTextSize(markTextSize);
            for(PiePart pp : parts) {
                if(part.label.length() < pp.label.length()) {
                    part = pp;
                }
            }



            labelWidth = paint.measureText(part.label);
        }

        // Compute radius
        float radiusExcludeWidth = markLineOneLength + markLineTwoLength + labelWidth;
        // Example: a 400 by 200 content area with lines of 40 and 20, a label 60 wide and text 12
        // gives 200-120=80 across and 100-72=28 down, so the radius is 28.
        float radiusExcludeHeight = markLineOneLength + markLineTwoLength + markTextSize;
        float radiusWidth = contentWidth / 2 - radiusExcludeWidth;
        float radiusHeight = contentHeight / 2 - radiusExcludeHeight;

        if (radiusWidth > radiusHeight) {
            radius = radiusHeight;
        } else {
            radius = radiusWidth;
        }
        // Clamped so that a view too small for its labels gets a zero radius instead of a negative
        // one.
        radius = Math.max(radius, 0f);

        // Compute pie size and position
        centerX = width / 2f - radius;
        // Centres the square on the whole view size, subtracting the radius so these hold the
        // corner.
        centerY = height / 2f - radius;
        boundRight = centerX + radius * 2;
        boundBottom = centerY + radius * 2;
    }

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius is still 0 here, so the bounds collapse to the default corner point.
        boundRight = centerX + radius * 2;
        boundBottom = centerY + radius * 2;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        readStyledAttributes(context, attrs);
    }

    private void readStyledAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PieChartView);
        showMaxPartFirst = array.getBoolean(R.styleable.PieChartView_pie_chart_show_max_part_first, false);
        startAngle = array.getFloat(R.styleable.PieChartView_pie_chart_start_angle, startAngle);
        maxSpacing = array.getDimensionPixelSize(R.styleable.PieChartView_pie_chart_max_spacing, maxSpacing);
        markLineOneLength = array.getDimensionPixelSize(R.styleable.PieChartView_pie_chart_mark_line_one_length, markLineOneLength);
        markLineTwoLength = array.getDimensionPixelSize(R.styleable.PieChartView_pie_chart_mark_line_two_length, markLineTwoLength);
        markLineColor = array.getColor(R.styleable.PieChartView_pie_chart_mark_line_color, markLineColor);
        markTextSize = array.getDimensionPixelSize(R.styleable.PieChartView_pie_chart_mark_text_size, markTextSize);
        markTextColor = array.getColor(R.styleable.PieChartView_pie_chart_mark_text_color, markTextColor);

        array.recycle();

        // Computed after reading the attributes because it depends on the final maxSpacing.
        explodeOffset = Math.sqrt(maxSpacing * maxSpacing * 2);
    }

    private void computeAngles() {
        if (parts == null || parts.size() == 0) {
            return;
        }

        float sum = 0f;
        int index = 0;
        // The comparison below is strict, so when values tie the earliest part stays the maximum.
        maxPart = parts.get(0);

        for (int i = 0, size = parts.size(); i < size; i++) {
            PiePart part = parts.get(i);
            if (part.value > maxPart.value) {
                maxPart = part;
                index = i;
            }
            sum += part.value;
        }

        if(showMaxPartFirst) {
            // Swap: the inner set puts the first part at the maximum's index and returns the
            // maximum, which the outer set places at index 0.
            parts.set(0, parts.set(index, parts.get(0)));
        }

        // Compute each part's start angle, sweep angle, mid angle and bounds.
        for (int i = 0, size = parts.size(); i < size; i++) {
            // Slices are chained: each starts where the previous one ended, so the first starts at
            // startAngle and together they cover 360 degrees.
            PiePart currPart = parts.get(i);
            if (i == 0) {
                currPart.sliceStart = startAngle;
            } else {
                currPart.sliceStart = parts.get(i - 1).sliceStart + parts.get(i - 1).sweepAngle;
            }

            // Example: values 1 and 3 give sweeps of 90 and 270; with startAngle -180 the first
            // starts at -180 and the second at -90. Canvas angles run clockwise from the positive
            // x axis, so -180 points left.
            currPart.sweepAngle = currPart.value / sum * 360f;
            currPart.midAngle = currPart.sliceStart + (currPart.sweepAngle / 2);

            currPart.midRadians = Math.toRadians(currPart.midAngle);
            // The mid-angle cosine and sine give the slice's outward direction, used for the
            // push-out and the leader line; y grows downward, so a positive sine points down.
            currPart.cosine = Math.cos(currPart.midRadians);
            currPart.sine = Math.sin(currPart.midRadians);

            // move the max pie out.
            if (currPart == maxPart) {
                // The whole square is shifted along the outward direction, so the wedge moves out
                // while keeping its angles.
                float offsetX = (float) (explodeOffset * currPart.cosine);
                float offsetY = (float) (explodeOffset * currPart.sine);
                currPart.bounds = new RectF(centerX + offsetX, centerY + offsetY, boundRight + offsetX, boundBottom + offsetY);
            } else {
                currPart.bounds = new RectF(centerX, centerY, boundRight, boundBottom);
            }
        }
    }

    private void drawLabel(Canvas canvas, PiePart currPart) {
        // Compute markLineStartX, markLineStartY, markLineMiddleX, markLineMiddleY,
        // markLineEndX and markLineEndY
        float markLineStartX = centerX + radius;
        float markLineStartY = centerY + radius;
        // Adding the radius to the corner gives the pie centre; the line starts on the slice's
        // outer edge along its mid angle, and the pushed-out slice adds explodeOffset to match its
        // shifted bounds.
        if (currPart == maxPart) {
            markLineStartX += (float) ((radius + explodeOffset) * currPart.cosine);
            markLineStartY += (float) ((radius + explodeOffset) * currPart.sine);
        } else {
            markLineStartX += (float) (radius * currPart.cosine);
            markLineStartY += (float) (radius * currPart.sine);
        }
        // The first segment continues outward; the second is horizontal, and its length scales
        // with the cosine, so slices near the top or bottom get a short second segment.
        float markLineMiddleX = markLineStartX + (float) (markLineOneLength * currPart.cosine);
        float markLineMiddleY = markLineStartY + (float) (markLineOneLength * currPart.sine);
        float markLineEndX = markLineMiddleX + (float) (markLineTwoLength * currPart.cosine);
        float markLineEndY = markLineMiddleY;

        // Draw the mark line and mark text.
        paint.setColor(markLineColor);
        canvas.drawLine(markLineStartX, markLineStartY, markLineMiddleX, markLineMiddleY, paint);
        canvas.drawLine(markLineMiddleX, markLineMiddleY, markLineEndX, markLineEndY, paint);
        // On the right side the text starts 5 px past the line end; on the left (negative cosine)
        // it is shifted by its own width plus 5 so that it ends before the line. The line's end y
        // is used as the text baseline.
        float startOffsetX = -5f;
        if (currPart.cosine < 0) {
            startOffsetX = paint.measureText(currPart.label) + 5f;
        }

        paint.setColor(markTextColor);
        paint.setTextSize(markTextSize);
        canvas.drawText(currPart.label, markLineEndX - startOffsetX, markLineEndY, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(parts == null || parts.size() == 0) {
            return;
        }

        for (PiePart part : parts) {
            // The stroke width applies to the leader lines; the wedges use the paint's fill.
            paint.setStrokeWidth(2f);
            paint.setColor(part.color);
            // Bounds stay null until computeAngles has run, so nothing is drawn before that.
            if (part.bounds != null) {
                // useCenter set to true closes the arc through the centre, giving a wedge.
                canvas.drawArc(part.bounds, part.sliceStart, part.sweepAngle, true, paint);
                drawLabel(canvas, part);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the view's bounds change and data exists; otherwise the
        // earlier results are kept.
        if (changed && parts != null && parts.size() > 0) {
            computeLayout();
            computeAngles();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPartsData(List<PiePart> parts) {
        this.parts = parts;
        // Posting defers the computation to the UI thread's queue instead of running it during
        // this call; onLayout also recomputes when the bounds change.
        post(new Runnable() {
            @Override
            public void run() {
                computeLayout();
                computeAngles();
                invalidate();
            }
        });
    }


    /**
     * A class of pie part
     */
    public static class PiePart {
        private double sine; // The sine of angle sliceStart + sweepAngle / 2
        private double cosine; // The cosine of angle sliceStart + sweepAngle / 2
        private double midRadians; // The mid radians of sliceStart + sweepAngle / 2
        private float sliceStart; // The sliceStart of this part
        private float sweepAngle; // The sweep angle of this part
        private float midAngle; // The sliceStart + sweepAngle / 2
        private RectF bounds; // The bounds of arc

        private String label; // The label
        /**
         * Only its share of the total matters: the sweep is value divided by the sum of all
         * values, times 360.
         */
        private int value; // The value
        @ColorInt
        private int color; // The color

        public PiePart(String label, int value, @ColorInt int color) {
            this.label = label;
            this.value = value;
            this.color = color;
        }
    }

}

// Stand-in for the tab indicator kept under the framework's name (MagicIndicator's LinePagerIndicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A line under its tab, lineHeight tall (px): as wide as the tab in mode 0, lineWidth wide and
 * centred in mode 2, in the first of the colours.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private int lineWidth;
    private int lineHeight;
    private int roundRadius;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        requestLayout();
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), lineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = mode == MODE_EXACTLY ? Math.min(lineWidth, getWidth()) : getWidth();
        float left = (getWidth() - width) / 2f;
        line.set(left, 0, left + width, lineHeight);
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}

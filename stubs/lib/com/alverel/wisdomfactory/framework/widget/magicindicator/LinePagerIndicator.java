// Stand-in for the tab indicator library kept under the framework's name (magicindicator); not the real library.
package com.alverel.wisdomfactory.framework.widget.magicindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A line at the bottom under the current title, moving with the pager. Mode 2: the line is
 * {@code lineWidth} wide, centred under the title; other modes: as wide as the title. Sizes in
 * pixels (int, as {@code DensityUtils.dp2px} gives them).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    private int mode;
    private int lineWidth;
    private int lineHeight;
    private int roundRadius;
    private int[] colors = {Color.BLACK};
    private LinearLayout titles;
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; invalidate(); }

    public int getLineWidth() { return lineWidth; }
    public void setLineWidth(int width) { lineWidth = width; invalidate(); }

    public int getLineHeight() { return lineHeight; }
    public void setLineHeight(int height) { lineHeight = height; invalidate(); }

    public int getRoundRadius() { return roundRadius; }
    public void setRoundRadius(int radius) { roundRadius = radius; invalidate(); }

    /** Line colour; with several, page i takes colour i (wrapping round). */
    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) this.colors = colors;
        invalidate();
    }

    @Override
    public void setTitleContainer(LinearLayout titleContainer) { titles = titleContainer; }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        this.offset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.getChildCount() == 0) return;
        int n = titles.getChildCount();
        View from = titles.getChildAt(Math.max(0, Math.min(position, n - 1)));
        View to = titles.getChildAt(Math.max(0, Math.min(position + 1, n - 1)));
        float fromLeft = edge(from, true), fromRight = edge(from, false);
        float toLeft = edge(to, true), toRight = edge(to, false);
        float left = fromLeft + (toLeft - fromLeft) * offset;
        float right = fromRight + (toRight - fromRight) * offset;
        paint.setColor(colors[Math.max(0, position) % colors.length]);
        rect.set(left, getHeight() - lineHeight, right, getHeight());
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }

    private float edge(View title, boolean left) {
        float x = titles.getLeft() + (left ? title.getLeft() : title.getRight());
        if (mode != 2) return x;
        float centre = titles.getLeft() + (title.getLeft() + title.getRight()) / 2f;
        return centre + (left ? -lineWidth / 2f : lineWidth / 2f);
    }
}

/*
 * Arranges its visible children left to right and wraps to a new row when the next child, plus its
 * horizontal margins, would pass the width inside the padding. onMeasure measures each child and
 * sizes the layout from the widest row and the sum of the row heights, unless the spec is exact.
 * onLayout repeats the same wrap test on the measured sizes, collects the rows into rows and
 * rowHeights, and then places each row under the previous one.
 */
package com.alverel.wisdomfactory.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Rows of children, rebuilt from scratch on every onLayout; rowHeights holds the height of the
     * row at the same index.
     */
    private List<List<View>> rows = new ArrayList<>();

    private List<Integer> rowHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * XML children get margin-aware params, and the casts to MarginLayoutParams in onMeasure and
     * onLayout depend on that.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params for children added without any, so those children also carry (zero)
        // margins for the casts.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout can run many times, so rows from the previous pass are dropped before
        // regrouping.
        rows.clear();
        rowHeights.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        List<View> views = new ArrayList<>();
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // Example: inner width 300, row already 250 wide, child 40 with margins 5 and 5 gives
            // 300, which is not greater, so it fits; a child 41 wide would wrap.
            if(childW + lineWidth + mlp.leftMargin + mlp.rightMargin > (width - getPaddingLeft() - getPaddingRight())) {

                // Closes the current row. If the first visible child is already too wide, this
                // adds an empty row of height 0 before it.
                rowHeights.add(lineHeight);
                rows.add(views);

                // The new row starts with this child's height; it is added to the fresh list
                // below.
                lineHeight = childH + mlp.topMargin + mlp.bottomMargin;
                lineWidth = 0;

                views = new ArrayList<>();

            }

            lineWidth += childW + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childH + mlp.topMargin + mlp.bottomMargin);

            views.add(child);
        }

        // The last row never trips the wrap test, so it is added here; with no visible children
        // this adds one empty row of height 0.
        rowHeights.add(lineHeight);
        rows.add(views);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int index = 0, rSize = rows.size(); index < rSize; index++) {
            List<View> row = rows.get(index);
            lineHeight = rowHeights.get(index);
            for(int i = 0; i < row.size(); ++i) {
                View child = row.get(i);
                if(child.getVisibility() != GONE) {

                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    // Each child is inset by its own margins, and the cursor moves past the
                    // child's full margin box.
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    child.layout(lc, tc, lc + child.getMeasuredWidth(), tc + child.getMeasuredHeight());
                    left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }

            // Next row: back to the left padding and down by this row's height.
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for(int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if(child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured first so that getMeasuredWidth and getMeasuredHeight are valid
            // here and later in onLayout.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            int childW = child.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
            int childH = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

            // On wrap, the finished row's width goes into the running maximum and its height is
            // added; the child then opens the next row.
            if(lineWidth + childW > widthSize - getPaddingLeft() - getPaddingRight()) {
                width = Math.max(width, lineWidth);
                height += lineHeight;

                lineWidth = childW;
                lineHeight = childH;
            } else {
                lineWidth += childW;
                lineHeight = Math.max(lineHeight, childH);
            }

        }

        // The last row is never closed inside the loop, so it is counted here.
        width = Math.max(lineWidth, width);
        height += lineHeight;

        // EXACTLY keeps the given size; any other mode uses the content plus padding. Example:
        // rows 120 and 80 wide, 30 and 40 high, padding 10 on every side gives 140 by 90.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom()
        );
    }
}

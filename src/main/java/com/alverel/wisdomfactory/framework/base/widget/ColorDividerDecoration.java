/*
 * getItemOffsets reserves dividerPx after each item, and onDraw paints that gap with the same
 * paint. Both skip the adapter's last item through isLast, so no trailing line appears. Only an
 * orientation equal to RecyclerView.HORIZONTAL puts the gap to the right; any other value gives a
 * gap below.
 */
package com.alverel.wisdomfactory.framework.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A solid divider of one colour between the items of a list, below each item in a vertical list
 * and to the right of each item in a horizontal one. The last item gets none.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerPx;
    private final Paint paint = new Paint();

    public ColorDividerDecoration(Context context, int orientation, int dividerPx, int color) {
        this.orientation = orientation;
        this.dividerPx = dividerPx;
        // A FILL paint, so each divider is drawn as a solid rectangle exactly dividerPx thick.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, dividerPx, 0);
        } else {
            outRect.set(0, 0, 0, dividerPx);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Views that are being removed have no adapter position, and no divider is drawn for
            // them.
            if (isLast(child, parent, state) || parent.getChildAdapterPosition(child) == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.HORIZONTAL) {
                // The margin and the translation place the divider just past the item and move it
                // with the item during animations. For example, right 300, rightMargin 8 and
                // translationX 0 draw from x 308 to 308 + dividerPx.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                canvas.drawRect(left, parent.getPaddingTop(), left + dividerPx,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            } else {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                canvas.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + dividerPx, paint);
            }
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        // Compares against the item count of the current layout pass, so after an append the
        // former last item gets its divider on the next pass.
        return parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
    }
}

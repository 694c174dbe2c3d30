/*
 * Sets grid item insets so that columns get an even horizontal gap of spacing, with edgeSpacing
 * used for vertical gaps. includeEdge chooses whether the outer edges also get space.
 */
package com.alverel.wisdomfactory.main.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

//spacing为横向间距，edgeSpacing为纵向间距
class GridSpacingEdgeDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val edgeSpacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The column is taken from position % spanCount, which works only when each item fills one
        // span and rows fill in order.
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // Example: spanCount 3, spacing 30 gives left/right of 30/10, 20/20 and 10/30. Outer
            // edges get 30, and each pair of neighbours adds up to 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = edgeSpacing
            }
            outRect.bottom = edgeSpacing // item bottom
        } else {
            // Example: spanCount 3, spacing 30 gives 0/20, 10/10 and 20/0, so the outer edges get
            // nothing.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // The first row gets no top inset, so edgeSpacing only appears between rows.
            if (position >= spanCount) {
                outRect.top = edgeSpacing // item top
            }
        }
    }

}

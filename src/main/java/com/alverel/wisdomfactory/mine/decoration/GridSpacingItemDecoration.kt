package com.alverel.wisdomfactory.mine.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Represent the recyclerView`s item divider
 */

internal class GridSpacingItemDecoration
/***
 * Constructor
 *
 * @param spanCount       Number of columns per row
 * @param spacing         Horizontal spacing between items
 * @param verticalSpacing Vertical spacing between rows
 * @param includeEdge     True to also add spacing at the outer edges
 */
    (  //Number of columns per row
    private val spanCount: Int, //Horizontal spacing between items
    private val spacing: Int, //Vertical spacing between rows
    private val verticalSpacing: Int, //True to also add spacing at the outer edges
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    // Gives each grid cell a share of the spacing so every column ends up the same width.
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Assumes every item takes exactly one span.
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30. Each
            // cell totals 40, so the widths match. Integer division rounds down.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            // Only the first row gets top space, and every row gets bottom space, so no gap is
            // doubled.
            if (position < spanCount) {
                outRect.top = verticalSpacing
            }
            outRect.bottom = verticalSpacing
        } else {
            // With spanCount 3 and spacing 30, columns get 0/20, 10/10 and 20/0. The outer edges
            // stay flush.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Rows after the first get top space, so the first row touches the top.
            if (position >= spanCount) {
                outRect.top = verticalSpacing /*item top*/
            }
        }
    }
}

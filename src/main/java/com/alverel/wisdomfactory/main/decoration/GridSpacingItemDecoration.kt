/*
 * Sets grid item insets with one spacing value on both axes. Columns share the horizontal gap
 * evenly, and includeEdge decides whether the outer border is spaced too.
 */
package com.alverel.wisdomfactory.main.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

//包含边框的boolean
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // Example: spanCount 2, spacing 20 gives left/right of 20/10 and 10/20, so the middle
            // gap is 20, the same as the outer edges.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // With spanCount 2 and spacing 20 this gives 0/10 and 10/0, so the outer edges get no
            // space.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Only items past the first row get a top inset.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }

}

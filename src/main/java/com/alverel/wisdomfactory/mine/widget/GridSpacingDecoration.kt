package com.alverel.wisdomfactory.mine.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.mine.decoration.GridSpacingItemDecoration

/**
 * Grid spacing for the popups' grids: the same gap between columns and between rows.
 */
class GridSpacingDecoration(spanCount: Int, spacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    private val grid = GridSpacingItemDecoration(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        grid.getItemOffsets(outRect, view, parent, state)
}

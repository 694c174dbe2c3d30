/*
 * Gives every item in a RecyclerView the same fixed inset on each of its four sides.
 */
package com.alverel.wisdomfactory.main.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PaddingItemDecoration(private var left: Int,private var top: Int,private var right: Int,private var bottom: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The offsets are the same whatever the item's position, so adjacent items are separated
        // by bottom + top or right + left.
        outRect.set(left,top,right,bottom)
    }
}

/*
 * Gives every RecyclerView item the same fixed pixel offsets on all four sides, set once at
 * construction.
 */
package com.alverel.wisdomfactory.mine.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class PaddingItemDecoration(
    private var left: Int,
    private var top: Int,
    private var right: Int,
    private var bottom: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Neighbouring items' offsets add, so rows end up bottom plus top apart.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        //根据需求填写左右上下边的内边距
        outRect.set(left, top, right, bottom)
    }
}

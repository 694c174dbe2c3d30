/*
 * Keeps a progress value set through setProgress and redraws on every change. onDraw fits the
 * largest square that the padded area allows, centres it, draws the full grey track, and then
 * draws the coloured arc clockwise from the top. Both paints share the ring width, and only the
 * progress arc has round caps.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring showing a percentage: a grey track and, from twelve o'clock clockwise, an arc for the
 * progress (0..100; values outside are drawn as 0 or a full ring).
 */
class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private val density = resources.displayMetrics.density
    /**
     * At density 3 the ring is 18 px wide.
     */
    private val ringWidth = 6 * density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        color = Color.rgb(0xE6, 0xE6, 0xE6)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = ringWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x00, 0xDC, 0xC1)
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring's square side is the smaller padded dimension; a zero or negative side draws
        // nothing.
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom)
        if (size <= 0) return
        // The oval is inset by half the stroke because a stroke is centred on its path. For
        // example, width 100, height 80, no padding and a 6 px ring give size 80, left 10 + 3 = 13
        // and an oval from 13 to 87.
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f + ringWidth / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f + ringWidth / 2
        oval.set(left, top, left + size - ringWidth, top + size - ringWidth)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Progress 25 gives a 90 degree sweep starting at -90, the twelve o'clock position; 0 or
        // less draws only the track.
        val sweep = 360f * progress.coerceIn(0, 100) / 100f
        if (sweep > 0f) canvas.drawArc(oval, -90f, sweep, false, progressPaint)
    }
}

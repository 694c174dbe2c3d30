/*
 * A bar whose setters store the progress and colours and then ask for a redraw. onDraw draws a
 * pill-shaped background across the padded area. It then draws a second pill from the left edge to
 * the progress position, filled with a gradient that is built again on each draw. A single Paint
 * serves both shapes, so its shader is cleared before the background and after the fill.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A rounded horizontal bar: the background colour across the whole width and, from the left, the
 * progress (0..100) filled with a gradient from one colour to another.
 */
class ZzHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Any value is accepted here; it is clamped to 0..100 only when drawn.
     */
    var progress: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var bgColor = Color.rgb(0xEE, 0xEE, 0xEE)
    private var gradientFrom = Color.rgb(0x00, 0xDC, 0xC1)
    private var gradientTo = Color.rgb(0x00, 0xBE, 0x65)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setBgColor(color: Int) {
        bgColor = color
        invalidate()
    }

    fun setGradientFrom(color: Int) {
        gradientFrom = color
        invalidate()
    }

    fun setGradientTo(color: Int) {
        gradientTo = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val top = paddingTop.toFloat()
        val bottom = (height - paddingBottom).toFloat()
        // An empty padded area draws nothing.
        if (right <= left || bottom <= top) return
        // A radius of half the height gives fully rounded ends.
        val radius = (bottom - top) / 2
        // Clears the shader because the shared paint would otherwise draw the background with a
        // gradient.
        paint.shader = null
        paint.color = bgColor
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, paint)
        // With the bar spanning 0 to 200 and progress 30, the fill ends at 60; a value above 100
        // fills the whole width.
        val end = left + (right - left) * progress.coerceIn(0, 100) / 100f
        if (end <= left) return
        // The gradient spans only the filled part, so both end colours show at any progress.
        paint.shader = LinearGradient(left, 0f, end, 0f, gradientFrom, gradientTo, Shader.TileMode.CLAMP)
        rect.set(left, top, end, bottom)
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.shader = null
    }
}

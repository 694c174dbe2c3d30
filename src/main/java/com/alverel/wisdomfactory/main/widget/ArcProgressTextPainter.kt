/*
 * Draws a progress number as text centred on a point: `draw` builds a paint from the constructor's
 * colour and size, measures the text, and offsets it so that both its width and its glyph height
 * are centred on x and y.
 */
package com.alverel.wisdomfactory.main.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

class ArcProgressTextPainter(
    private val textColor: Int = Color.GRAY,
    private val textSize: Int = 50,
) : ArcProgress.CenterDrawer {

    override fun draw(
        canvas: Canvas,
        rectF: RectF,
        x: Float,
        y: Float,
        radius: Float,
        progress: Int
    ) {
        // Set paint properties
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 35f
            textSize = this@ArcProgressTextPainter.textSize.toFloat()
            color = textColor
        }

        // Draw progress text
        val progressText = progress.toString()
        val textWidth = paint.measureText(progressText)
        val cX = x - (textWidth / 2)
        // `ascent()` is negative, so subtracting half of `descent() + ascent()` moves the baseline
        // down until the glyphs straddle y evenly. For example, ascent -40 and descent 10 give y +
        // 15.
        val cY = y - ((paint.descent() + paint.ascent()) / 2)
        canvas.drawText(progressText, cX, cY, paint)
    }
}

/*
 * Draws the progress value as a number centred on an ArcProgress, using the given text colour and
 * size.
 */
package com.alverel.wisdomfactory.mine.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/**
 * 中部文字
 */
class ArcProgressTextPainter(
    private var textColor: Int = Color.GRAY,
    private var textSize: Int = 50
) : ArcProgress.CenterPainter {

    override fun draw(canvas: Canvas, rectF: RectF, centerX: Float, centerY: Float, radius: Float, progressNew: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.strokeWidth = 35f
        paint.textSize = textSize.toFloat()
        paint.color = textColor
        val str = Integer.toString(progressNew)
        val strWidth = paint.measureText(str)
        // Horizontal centring subtracts half the measured width; vertical centring shifts the
        // baseline by half of ascent plus descent, e.g. ascent -40 and descent 10 give a baseline
        // at centerY + 15.
        canvas.drawText(str, centerX - strWidth / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint)
    }
}

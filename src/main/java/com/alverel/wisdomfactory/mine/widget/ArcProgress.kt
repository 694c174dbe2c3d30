package com.alverel.wisdomfactory.mine.widget

import android.graphics.Canvas
import android.graphics.RectF

/**
 * An arc progress: what it draws in its centre is left to a [CenterPainter].
 */
class ArcProgress {

    interface CenterPainter {
        fun draw(canvas: Canvas, rectF: RectF, x: Float, y: Float, radius: Float, progress: Int)
    }
}

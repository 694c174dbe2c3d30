package com.alverel.wisdomfactory.main.widget

import android.graphics.Canvas
import android.graphics.RectF

/**
 * An arc progress: what it draws in its centre is left to a [CenterDrawer].
 */
class ArcProgress {

    interface CenterDrawer {
        fun draw(canvas: Canvas, rectF: RectF, x: Float, y: Float, radius: Float, progress: Int)
    }
}

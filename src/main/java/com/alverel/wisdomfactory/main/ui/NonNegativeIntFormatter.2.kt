package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

/**
 * Formats an axis value as an integer, clamping negatives to 0.
 */
class NonNegativeIntFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // Truncation happens before the clamp, so -0.9 already becomes 0 and -3.2 becomes -3,
        // shown as "0".
        val intValue = value.toInt()

        return if (intValue < 0) 0.toString() else intValue.toString()
    }
}

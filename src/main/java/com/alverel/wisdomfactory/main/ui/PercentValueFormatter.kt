package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

/**
 * Formats an axis value as a whole-number percentage.
 */
object PercentValueFormatter : AxisValueFormatter {

    /**
     * toInt truncates toward zero, so 12.9 shows as "12%" and -0.5 as "0%".
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return "${value.toInt()}%"
    }
}

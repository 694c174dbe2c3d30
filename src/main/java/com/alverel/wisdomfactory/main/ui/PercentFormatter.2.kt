/*
 * Appends a percent sign to the value truncated toward zero, so 42.8 is drawn as 42% with no
 * rounding.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object PercentFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return "${value.toInt()}%"
    }

}

/*
 * Formats axis values as a truncated integer followed by a percent sign, so 37.8 becomes "37%" and
 * -12.4 becomes "-12%".
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object PercentAxisFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase): String? {

        val v = value.toInt()
        return "" + v + "%"
    }
}

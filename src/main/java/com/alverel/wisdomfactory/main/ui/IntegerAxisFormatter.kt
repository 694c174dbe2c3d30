/*
 * Formats axis values by truncating toward zero and printing the integer, so 2.9 shows "2" and
 * -0.5 shows "0".
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object IntegerAxisFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase): String? {

        val v = value.toInt()
        return "" + v
    }
}

/*
 * Formats chart axis values as whole numbers and never shows a negative label.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class NonNegativeFormatter : AxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // toInt truncates toward zero, so -3.7 gives "0" and 4.9 gives "4".
        val intValue = value.toInt()
        return if (intValue < 0) "0" else intValue.toString()
    }
}

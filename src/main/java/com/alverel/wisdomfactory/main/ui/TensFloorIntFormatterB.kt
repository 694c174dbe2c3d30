/*
 * Prints the truncated value unchanged when it is 10 or more, and 0 otherwise; for example 9.99
 * gives 0 while 10.1 gives 10.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class TensFloorIntFormatterB : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val formattedValue = value.toInt()
        return if (formattedValue < 10) "0" else formattedValue.toString()
    }

}

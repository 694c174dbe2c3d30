/*
 * Truncates toward zero, then replaces anything negative with 0; for example -3.5 gives 0, -0.9
 * gives 0, and 8.2 gives 8.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class ZeroFloorIntFormatterB : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val formattedValue = value.toInt()
        return if (formattedValue < 0) "0" else formattedValue.toString()
    }

}

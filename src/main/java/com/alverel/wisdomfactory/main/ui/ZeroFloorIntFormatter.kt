/*
 * Clamps negative truncated values to 0 and prints the rest as integers, so -1.2 shows 0 and 5.7
 * shows 5.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class ZeroFloorIntFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val intValue = value.toInt()
        return if (intValue < 0) "0" else intValue.toString()
    }

}

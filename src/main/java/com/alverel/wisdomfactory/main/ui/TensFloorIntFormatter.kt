/*
 * Truncates the value and shows 0 for anything below 10, so 7.5 prints 0, 12.9 prints 12, and
 * negatives also print 0.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class TensFloorIntFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val intValue = value.toInt()
        return if (intValue < 10) "0" else intValue.toString()
    }

}

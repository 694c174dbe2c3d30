package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

/**
 * Uses the axis value as an index into the label list.
 */
class ListValueFormatter(private val list: ArrayList<String>) :AxisValueFormatter {

    /**
     * The value truncates to an index, so 2.7 reads list[2]; values outside the list's range throw
     * IndexOutOfBoundsException.
     */
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return list[value.toInt()]
    }
}

/*
 * A single shared instance that truncates each value toward zero and prints it as an integer, so
 * 3.9 shows 3 and -2.7 shows -2.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object IntLabelFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }

}

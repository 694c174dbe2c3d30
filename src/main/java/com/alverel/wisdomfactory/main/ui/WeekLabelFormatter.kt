/*
 * Maps an axis value to a label by truncating it to an index into the given list, so 2.9 picks
 * labels[2].
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class WeekLabelFormatter(private val labels: ArrayList<String>) : AxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String? = labels[value.toInt()]

}

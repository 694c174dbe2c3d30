/*
 * Formats an axis value as its whole-number part followed by a percent sign, so 12.7 becomes 12%.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object PercentLabelFormatter : AxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = "${value.toInt()}%"

}

/*
 * A shared singleton that prints axis values truncated toward zero, with no rounding, so 9.99 is
 * drawn as 9 and -0.4 as 0.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

object IntLabelSimpleFormatter : AxisValueFormatter{

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }

}

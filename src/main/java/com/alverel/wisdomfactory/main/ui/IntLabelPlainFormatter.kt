/*
 * Prints each axis value truncated toward zero as a plain integer; a new instance is made per use,
 * so 5.8 shows 5.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class IntLabelPlainFormatter : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return value.toInt().toString()
    }

}

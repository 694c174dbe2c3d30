/*
 * Formats an axis value as its whole-number part, dropping any fraction, so 7.9 becomes the label
 * 7.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chartlib.formatter.AxisValueFormatter

object IntLabelFormatter : AxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = value.toInt().toString()

}

/*
 * Formats axis values as truncated integers with a percent sign; the value is not scaled, so 45.8
 * prints "45%".
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

internal object PercentFormatter : AxisValueFormatter {
  override fun getFormattedValue(value: Float, axis: AxisBase?): String {
    return value.toInt().toString() + "%"
  }
}

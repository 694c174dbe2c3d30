/*
 * Formats chart axis values as whole numbers, truncating toward zero and showing any negative
 * result as 0.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter

class NonNegativeIntFormatter : AxisValueFormatter {
  override fun getFormattedValue(value: Float, axis: AxisBase?): String {
    val formatterValue = value.toInt()
    // For example, -3.2 becomes -3 and prints "0", while 4.9 prints "4".
    if (formatterValue < 0) {
      return 0.toString()
    }
    return formatterValue.toString()
  }
}

/*
 * Labels chart axis positions with strings from a list, using the truncated axis value as the
 * index.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import java.util.ArrayList

internal class ListAxisFormatter(private val items: ArrayList<String>) : AxisValueFormatter {
  override fun getFormattedValue(value: Float, axis: AxisBase?): String {
    // For example, 2.7 gives items[2], while a value past the list end throws
    // IndexOutOfBoundsException.
    return items[value.toInt()]
  }
}

/*
 * Uses the truncated value as a zero-based index into the list held by the Ref, so 0.7 shows the
 * first label and 1.2 the second.
 */
package com.alverel.wisdomfactory.main.ui

import com.alverel.wisdomfactory.framework.widget.charting.components.AxisBase
import com.alverel.wisdomfactory.framework.widget.chart.formatter.AxisValueFormatter
import kotlin.jvm.internal.Ref

class ListLabelFormatterB(private val list: Ref.ObjectRef<ArrayList<String>>) : AxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return list.element[value.toInt()]
    }

}

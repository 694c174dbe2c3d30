package com.alverel.wisdomfactory.main.ui

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/** Title and back arrow of a daily page (layout activity_daily_energy). */
internal fun Activity.initDailyToolbar(title: Int) {
    findViewById<TextView>(R.id.tv_toolbar_title).setText(title)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setNavigationOnClickListener { finish() }
}

/**
 * One day's values per building (report/daily-energy) in activity_daily_energy: the date, a row per
 * building ("名称  数值 unit"; landscaping only where [withGarden]) and the total.
 */
internal fun Activity.showDailyEnergy(bean: WatchDataBean?, unit: String, withGarden: Boolean) {
    findViewById<TextView>(R.id.tv_daily_date).text =
            bean?.statisticalDate?.let { DateUtils.convertCompactToDate(it) } ?: ""
    val rows = arrayListOf(
            R.string.str_building_workshop to bean?.workshopData, R.string.str_building_rd to bean?.rdBuildingData,
            R.string.str_building_center to bean?.centralWarehouseData, R.string.str_building_power to bean?.powerHouseData,
            R.string.str_building_raw to bean?.rawMaterialsHouseData, R.string.str_building_logistics to bean?.logisticsBuildingData)
    if (withGarden) rows.add(R.string.str_building_garden to bean?.landscapingData)
    val list = findViewById<LinearLayout>(R.id.ll_daily_values)
    list.removeAllViews()
    for ((name, value) in rows) list.addView(dailyRow(getString(name), value ?: 0.0, unit))
    list.addView(dailyRow(getString(R.string.str_daily_total), rows.sumOf { it.second ?: 0.0 }, unit))
}

private fun Activity.dailyRow(name: String, value: Double, unit: String) = TextView(this).apply {
    text = String.format("%s  %.2f %s", name, value, unit)
    textSize = 15f
    setTextColor(resources.getColor(R.color.c333333))
    setPadding(0, 12, 0, 12)
}

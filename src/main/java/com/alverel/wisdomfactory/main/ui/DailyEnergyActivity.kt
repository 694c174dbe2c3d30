/*
 * Shared screen for one day's building values. Subclasses supply the presenter and load, then pass
 * the bean from their callback to showDay, which rebuilds the list on each call. initData calls
 * load once, with the meter type from the constructor and the date from the intent.
 */
package com.alverel.wisdomfactory.main.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/**
 * One day's values of a meter type per building (report/daily-energy), for the day (yyyyMMdd) handed
 * over in [dateKey] (today without one): the date, a row per building ("名称  数值 unit") and the total.
 */
abstract class DailyEnergyActivity<P : BasePresenter<*>>(
        private val title: Int, private val dateKey: String, private val meterType: String
) : AbsMvpActivity<P>() {

    /** Asks the presenter for the day's values. */
    protected abstract fun load(meterType: String, date: String)

    override fun getLayoutResId() = R.layout.activity_daily_energy

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(title)
    }

    override fun initActions() {}

    /**
     * Without the extra, today's date in the same compact form is used.
     */
    override fun initData() = load(meterType, intent.getStringExtra(dateKey) ?: DateUtils.getTodayCompact())

    override fun onClick(v: View) {}

    /** The rows of [bean]; landscaping only [withGarden]. */
    protected fun showDay(bean: WatchDataBean?, unit: String, withGarden: Boolean) {
        findViewById<TextView>(R.id.tv_daily_date).text =
                bean?.statisticalDate?.let { DateUtils.convertCompactToDate(it) } ?: ""
        // Six building rows always, plus landscaping as a seventh when asked. The west line,
        // totalAmount and usedCount are not shown here.
        val rows = arrayListOf(
                R.string.str_building_workshop to bean?.workshopData, R.string.str_building_rd to bean?.rdBuildingData,
                R.string.str_building_center to bean?.centralWarehouseData, R.string.str_building_power to bean?.powerHouseData,
                R.string.str_building_raw to bean?.rawMaterialsHouseData, R.string.str_building_logistics to bean?.logisticsBuildingData)
        if (withGarden) rows.add(R.string.str_building_garden to bean?.landscapingData)
        val list = findViewById<LinearLayout>(R.id.ll_daily_values)
        list.removeAllViews()
        // A null value shows as 0.00 rather than being left out, so the row count stays fixed.
        for ((name, value) in rows) list.addView(row(getString(name), value ?: 0.0, unit))
        // The total sums the same rows with null as zero, e.g. 1.5, null and 2.25 give 3.75.
        // Landscaping counts only when it is shown.
        list.addView(row(getString(R.string.str_daily_total), rows.sumOf { it.second ?: 0.0 }, unit))
    }

    private fun row(name: String, value: Double, unit: String) = TextView(this).apply {
        // Two decimals; the separator follows the device's default locale.
        text = String.format("%s  %.2f %s", name, value, unit)
        textSize = 15f
        setTextColor(resources.getColor(R.color.c333333))
        setPadding(0, 12, 0, 12)
    }
}

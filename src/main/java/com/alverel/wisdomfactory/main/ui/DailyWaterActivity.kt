/*
 * Fills DailyEnergyActivity for water, with its own date key, loading through
 * WatchDataDetailPresenter. The onWatchDataSaved callback carries the day's values, shown with
 * unit "t" and the landscaping row; its queryDate is ignored.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/** One day's water per building, landscaping included. */
@Route(path = "/moudle_main/daily_water")
class DailyWaterActivity : DailyEnergyActivity<WatchDataDetailPresenter>(
        R.string.str_daily_water, "INTENT_EXTRA_KEY_WATER_DAILY_DATE", "WATER"), WatchDataView8 {

    override fun createPresenter(context: Context) = WatchDataDetailPresenter(context)

    override fun load(meterType: String, date: String) = presenter!!.loadWatchData(meterType, date)

    override fun onWatchDataSaved(bean: WatchDataBean?, queryDate: String) = showDay(bean, "t", true)
}

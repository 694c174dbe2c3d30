/*
 * Fills DailyEnergyActivity with the electricity meter type and its date key, loading through
 * WatchDataPresenter2. The answer is shown in kWh without the landscaping row; the type argument
 * of showWatchData is not read.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/** One day's electricity per building. */
@Route(path = "/moudle_main/daily_electric")
class DailyElectricActivity : DailyEnergyActivity<WatchDataPresenter2>(
        R.string.str_daily_electric, "INTENT_EXTRA_KEY_ELECTRIC_DAILY_DATE", "ELECTRICITY"), WatchDataView7 {

    override fun createPresenter(context: Context) = WatchDataPresenter2(context)

    override fun load(meterType: String, date: String) = presenter!!.loadWatchData(meterType, date)

    override fun showWatchData(data: WatchDataBean?, type: String) = showDay(data, "kWh", false)
}

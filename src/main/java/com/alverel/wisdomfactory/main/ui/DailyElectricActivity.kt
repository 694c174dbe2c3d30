package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/** One day's electricity per building; the data tab hands over the day (yyyyMMdd). */
@Route(path = "/moudle_main/daily_electric")
class DailyElectricActivity : AbsMvpActivity<WatchDataPresenter2>(), WatchDataView7 {

    override fun getLayoutResId() = R.layout.activity_daily_energy

    override fun createPresenter(context: Context) = WatchDataPresenter2(context)

    override fun findViewById() = initDailyToolbar(R.string.str_daily_electric)

    override fun initActions() {}

    override fun initData() {
        val date = intent.getStringExtra("INTENT_EXTRA_KEY_ELECTRIC_DAILY_DATE") ?: DateUtils.getTodayCompact()
        presenter!!.loadWatchData("ELECTRICITY", date)
    }

    override fun showWatchData(data: WatchDataBean?, type: String) = showDailyEnergy(data, "kWh", false)

    override fun onClick(v: View) {}
}

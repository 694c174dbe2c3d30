package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.WatchDataBean

/** One day's water per building, landscaping included; the data tab hands over the day (yyyyMMdd). */
@Route(path = "/moudle_main/daily_water")
class DailyWaterActivity : AbsMvpActivity<WatchDataDetailPresenter>(), WatchDataView8 {

    override fun getLayoutResId() = R.layout.activity_daily_energy

    override fun createPresenter(context: Context) = WatchDataDetailPresenter(context)

    override fun findViewById() = initDailyToolbar(R.string.str_daily_water)

    override fun initActions() {}

    override fun initData() {
        val date = intent.getStringExtra("INTENT_EXTRA_KEY_WATER_DAILY_DATE") ?: DateUtils.getTodayCompact()
        presenter!!.loadWatchData("WATER", date)
    }

    override fun onWatchDataSaved(bean: WatchDataBean?, queryDate: String) = showDailyEnergy(bean, "t", true)

    override fun onClick(v: View) {}
}

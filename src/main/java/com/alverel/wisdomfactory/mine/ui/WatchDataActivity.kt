package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SelectDatePagerAdapter

/**
 * 抄表数据: one day's readings, a page per meter (electricity, water, gas, process steam, heating steam). A new
 * day is posted as CommonEvent type 1, which every page receives and reloads for.
 */
@Route(path = "/module_mine/watch_data")
class WatchDataActivity : AbsMvpActivity<EmptyPresenter>(), EmptyView {
    private lateinit var viewPager: ViewPager
    private val tabs = intArrayOf(R.id.rb_watch_data_electric, R.id.rb_watch_data_water, R.id.rb_watch_data_gas, R.id.rb_watch_data_steam, R.id.rb_watch_data_heating)

    override fun createPresenter(context: Context): EmptyPresenter {
        return EmptyPresenter(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_watch_data
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_watch_data_title)
        viewPager = findViewById(R.id.vp_watch_data)
    }

    override fun initActions() {
        viewPager.followTabs(findViewById(R.id.rg_watch_data_tab), tabs)
    }

    override fun initData() {
        val daySwitch = DaySwitch(this) { EventBusManager.getInstance().post(CommonEvent(1, it)) }
        // Every page stays alive, so each one is subscribed when the day changes.
        viewPager.offscreenPageLimit = tabs.size - 1
        viewPager.adapter = SelectDatePagerAdapter(supportFragmentManager, daySwitch.date)
        findViewById<RadioGroup>(R.id.rg_watch_data_tab).check(tabs[0])
    }

    override fun onClick(v: View) {
    }
}

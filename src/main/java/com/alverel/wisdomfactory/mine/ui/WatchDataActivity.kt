package com.alverel.wisdomfactory.mine.ui

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SelectDatePagerAdapter
import org.threeten.bp.LocalDate

/**
 * 抄表数据: one day's readings, a page per meter (electricity, water, gas, process steam). A new
 * day is posted as CommonEvent type 1, which every page receives and reloads for.
 */
@Route(path = "/module_mine/watch_data")
class WatchDataActivity : AbsMvpActivity<EmptyPresenter>(), EmptyView {
    private var selectDate = DateUtils.getToday()
    private lateinit var viewPager: ViewPager
    private val tabs = intArrayOf(R.id.rb_watch_data_electric, R.id.rb_watch_data_water, R.id.rb_watch_data_gas, R.id.rb_watch_data_steam)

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
        findViewById<View>(R.id.tv_prev_day).setOnClickListener(this)
        findViewById<View>(R.id.tv_next_day).setOnClickListener(this)
        findViewById<View>(R.id.tv_select_date).setOnClickListener(this)
    }

    override fun initActions() {
        val tabGroup = findViewById<RadioGroup>(R.id.rg_watch_data_tab)
        tabGroup.setOnCheckedChangeListener { _, checkedId -> viewPager.currentItem = tabs.indexOf(checkedId) }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabGroup.check(tabs[position])
            }
        })
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_select_date).text = selectDate
        // Every page stays alive, so each one is subscribed when the day changes.
        viewPager.offscreenPageLimit = tabs.size - 1
        viewPager.adapter = SelectDatePagerAdapter(supportFragmentManager, selectDate)
        findViewById<RadioGroup>(R.id.rg_watch_data_tab).check(tabs[0])
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_prev_day -> changeDate(LocalDate.parse(selectDate).minusDays(1))
            R.id.tv_next_day -> changeDate(LocalDate.parse(selectDate).plusDays(1))
            R.id.tv_select_date -> {
                val date = LocalDate.parse(selectDate)
                DatePickerDialog(this, { _, year, month, day -> changeDate(LocalDate.of(year, month + 1, day)) },
                    date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
        }
    }

    private fun changeDate(date: LocalDate) {
        selectDate = DateUtils.formatDateLocal(date)
        findViewById<TextView>(R.id.tv_select_date).text = selectDate
        EventBusManager.getInstance().post(CommonEvent(1, selectDate))
    }
}

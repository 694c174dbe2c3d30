/*
 * Hosts a two-page pager and a day switch. The switch does not call the pages directly; it posts
 * every chosen date on the event bus, so the pages must be subscribed to receive it. The tab
 * labels and the pager stay in step both ways: a tap sets the page, and a page change recolours
 * the labels.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.TwoTabPagerAdapter

/**
 * Evaluate the canteen of a day: dishes (page 0) and cooks (page 1). Both pages start at today
 * and follow the chosen day through a type 1 CommonEvent.
 */
@Route(path = "/moudle_main/eating_evaluate")
class EatingEvaluateActivity : AbsMvpActivity<DateHelperPresenter>(), DietView {
    private lateinit var viewPager: ViewPager

    override fun createPresenter(context: Context): DateHelperPresenter = DateHelperPresenter(context)

    override fun getLayoutResId(): Int = R.layout.activity_eating_evaluate

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_eating_evaluate)
        viewPager = findViewById(R.id.vp_evaluate)
    }

    override fun initActions() {
        // The DaySwitch is built only for its callback and is not kept.
        DaySwitch(this) { date -> EventBusManager.getInstance().post(CommonEvent(1, date)) }
        findViewById<View>(R.id.tv_tab_dish).setOnClickListener(this)
        findViewById<View>(R.id.tv_tab_cook).setOnClickListener(this)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showTab(position)
        })
    }

    override fun initData() {
        // The adapter is set after initActions has added the page listener. showTab(0) then
        // colours the labels for the starting page directly.
        viewPager.adapter = TwoTabPagerAdapter(supportFragmentManager)
        showTab(0)
    }

    override fun onClick(v: View) {
        // Any view other than the cook tab selects page 0.
        viewPager.currentItem = if (v.id == R.id.tv_tab_cook) 1 else 0
    }

    private fun showTab(position: Int) {
        findViewById<TextView>(R.id.tv_tab_dish).setTextColor(getColor(if (position == 0) R.color.main_color else R.color.c333333))
        findViewById<TextView>(R.id.tv_tab_cook).setTextColor(getColor(if (position == 1) R.color.main_color else R.color.c333333))
    }
}

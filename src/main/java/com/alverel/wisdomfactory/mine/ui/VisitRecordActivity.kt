package com.alverel.wisdomfactory.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.ApplyPagerAdapter

/** 访客记录: today's and tomorrow's visits with their counts; each page leads to all records of a day. */
@Route(path = "/module_mine/visit_record")
class VisitRecordActivity : VisitTabsActivity() {
    override val titles = intArrayOf(R.string.str_title_visit_record, R.string.str_visit_tab_today, R.string.str_visit_tab_tomorrow)

    override fun createPagerAdapter() = ApplyPagerAdapter(supportFragmentManager)
}

package com.alverel.wisdomfactory.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.VisitPagerAdapter

/** 我的访客申请: the visits I booked, and the applications waiting for my approval. */
@Route(path = "/module_mine/my_visit_apply")
class MyVisitApplyActivity : VisitTabsActivity() {
    override val titles = intArrayOf(R.string.str_title_my_visit_apply, R.string.str_visit_tab_mine, R.string.str_visit_tab_to_me)

    override fun createPagerAdapter() = VisitPagerAdapter(supportFragmentManager)
}

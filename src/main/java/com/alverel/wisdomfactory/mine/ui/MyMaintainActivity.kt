package com.alverel.wisdomfactory.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.MinePagerAdapter

/** The repair orders of maintenance: waiting, being repaired (mine), done (mine), cancelled. */
@Route(path = "/module_mine/my_maintain")
class MyMaintainActivity : RepairTabsActivity() {
    override fun titleId() = R.string.str_title_my_maintain

    override fun createPagerAdapter() = MinePagerAdapter(supportFragmentManager)
}

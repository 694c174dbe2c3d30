/*
 * Opens my repair orders in the shared repair tab screen, supplying only its title and a
 * RepairPagerAdapter for the pages.
 */
package com.alverel.wisdomfactory.mine.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.RepairPagerAdapter

/** My repair orders: waiting, being repaired, done. */
@Route(path = "/module_mine/my_repair")
class MyRepairActivity : RepairTabsActivity() {
    override fun titleId() = R.string.str_title_my_repair

    override fun createPagerAdapter() = RepairPagerAdapter(supportFragmentManager)
}

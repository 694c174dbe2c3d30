package com.alverel.wisdomfactory.mine.ui

import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager

/** Keeps this pager and a row of tabs (the radio buttons [tabs], one a page, in order) showing the same page. */
fun ViewPager.followTabs(tabGroup: RadioGroup, tabs: IntArray) {
    tabGroup.setOnCheckedChangeListener { _, checkedId -> currentItem = tabs.indexOf(checkedId) }
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            tabGroup.check(tabs[position])
        }
    })
}

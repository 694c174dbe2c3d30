package com.alverel.wisdomfactory.mine.ui

import android.view.View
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

/** Keeps this pager and a row of plain tab views (one a page, in order) showing the same page: a tap turns the page, the page's tab is selected. */
fun ViewPager.followTabs(tabs: List<View>) {
    tabs.forEachIndexed { i, tab -> tab.setOnClickListener { currentItem = i } }
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            tabs.forEachIndexed { i, tab -> tab.isSelected = i == position }
        }
    })
    tabs.forEachIndexed { i, tab -> tab.isSelected = i == currentItem }
}

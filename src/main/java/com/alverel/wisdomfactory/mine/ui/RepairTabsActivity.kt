/*
 * Base for screens that split repair orders by state. A subclass supplies the title and the pager
 * adapter. findViewById builds one equal-width tab per page from the state names and links the
 * tabs to the pager.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity

/**
 * Repair orders by state: a tab per page of the pager, page i holding the orders of formState i
 * (tab names from R.array.repair_states).
 */
abstract class RepairTabsActivity : AbsMvpActivity<EmptyPresenter>(), EmptyView {
    private lateinit var viewPager: ViewPager

    protected abstract fun titleId(): Int

    protected abstract fun createPagerAdapter(): PagerAdapter

    override fun createPresenter(context: Context) = EmptyPresenter(context)

    override fun getLayoutResId() = R.layout.activity_repair_tabs

    override fun findViewById() {
        setTitle(titleId())
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        viewPager = findViewById(R.id.vp_repair)
        // Set before the loop, because the loop reads the page count from the adapter.
        viewPager.adapter = createPagerAdapter()
        // repair_states must hold at least as many names as the adapter has pages.
        val names = resources.getStringArray(R.array.repair_states)
        val row = findViewById<LinearLayout>(R.id.ll_tabs)
        val tabs = ArrayList<TextView>()
        for (i in 0 until viewPager.adapter!!.count) {
            val tab = TextView(this)
            tab.text = names[i]
            tab.gravity = Gravity.CENTER
            tab.setTextColor(resources.getColorStateList(R.color.text_select_item, theme))
            tab.setBackgroundResource(R.drawable.bg_select_item)
            // Zero width with weight 1 splits the row evenly between the tabs.
            row.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            tabs.add(tab)
        }
        // Tapping a tab turns to its page, and the shown page's tab stays selected, including at
        // the start.
        viewPager.followTabs(tabs)
    }

    override fun initActions() {
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }
}

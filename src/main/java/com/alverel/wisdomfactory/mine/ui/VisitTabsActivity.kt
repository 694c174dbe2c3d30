package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.mine.R

/**
 * A visitor screen of two pages under two tabs (my applications, visitor records): the title, the
 * tab names and the pages come from the screen.
 */
abstract class VisitTabsActivity : AbsMvpActivity<EmptyPresenter>(), EmptyView {
    private val tabs = intArrayOf(R.id.rb_visit_tab_first, R.id.rb_visit_tab_second)
    private lateinit var viewPager: ViewPager

    /** The title, then the names of the two tabs. */
    protected abstract val titles: IntArray

    protected abstract fun createPagerAdapter(): PagerAdapter

    override fun createPresenter(context: Context): EmptyPresenter {
        return EmptyPresenter(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_visit_tabs
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(titles[0])
        tabs.forEachIndexed { i, id -> findViewById<TextView>(id).setText(titles[i + 1]) }
        viewPager = findViewById(R.id.vp_visit)
    }

    override fun initActions() {
        viewPager.followTabs(findViewById(R.id.rg_visit_tab), tabs)
    }

    override fun initData() {
        viewPager.adapter = createPagerAdapter()
        findViewById<RadioGroup>(R.id.rg_visit_tab).check(tabs[0])
    }

    override fun onClick(v: View) {
    }
}

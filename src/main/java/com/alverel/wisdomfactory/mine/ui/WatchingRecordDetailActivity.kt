/*
 * Shows one route's patrol detail for a day: a page of points per shift, with a row of tabs above
 * the pager. The route id and date from the intent go to the presenter, which answers through
 * showWatchingDetails. That method rebuilds the tabs and gives the adapter one
 * WatchingRecordClassesFragment per shift. A tab tap turns the pager, and every page change
 * recolours the tabs through markTab.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.FragmentListPagerAdapter
import com.alverel.wisdomfactory.mine.model.WatchingDetailBean
import skin.support.content.res.SkinCompatResources

/**
 * A patrol record's detail: the route (extra ROUTE_ID_KEY) on a day (SELECT_DATE_KEY), one page of
 * points per shift, with a tab per shift.
 */
@Route(path = "/module_mine/watching_record_detail")
class WatchingRecordDetailActivity : AbsMvpActivity<WatchingDetailPresenter>(), WatchingDetailView {
    private lateinit var tabs: LinearLayout
    private lateinit var pager: ViewPager
    private lateinit var pagerAdapter: FragmentListPagerAdapter

    override fun createPresenter(context: Context) = WatchingDetailPresenter(context)

    override fun getLayoutResId() = R.layout.activity_watching_record_detail

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_watching_record_detail)
        tabs = findViewById(R.id.ll_classes_tab)
        pager = findViewById(R.id.vp_classes)
        pagerAdapter = FragmentListPagerAdapter(supportFragmentManager)
        // The pager gets an empty list here so it has an adapter before the presenter answers;
        // showWatchingDetails later replaces the list.
        pagerAdapter.setData(ArrayList())
        pager.adapter = pagerAdapter
    }

    override fun initActions() {
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = markTab(position)
        })
    }

    override fun initData() {
        // A missing route id is sent as 0 and a missing date as an empty string.
        presenter.loadWatchingDetail(
            intent.getIntExtra(IntentExtraKeys.ROUTE_ID_KEY, 0),
            intent.getStringExtra(IntentExtraKeys.SELECT_DATE_KEY).orEmpty()
        )
    }

    override fun showWatchingDetails(list: ArrayList<WatchingDetailBean>?) {
        // A null answer counts as no shifts: the tab row is emptied and the pager gets an empty
        // list.
        val shifts = list.orEmpty()
        tabs.removeAllViews()
        shifts.indices.forEach { i ->
            val tab = layoutInflater.inflate(R.layout.item_watching_class_tab, tabs, false) as TextView
            tab.text = getString(R.string.str_class_name, i + 1)
            tab.setOnClickListener { pager.currentItem = i }
            tabs.addView(tab)
        }
        pagerAdapter.setData(shifts.mapTo(ArrayList<Fragment>()) { WatchingRecordClassesFragment.newInstance(it) })
        // The page listener fires only when the page changes, so after a reload the current page's
        // tab is coloured here. With three shifts on page 0, the first tab takes the skin's main
        // colour and the other two take c333333.
        markTab(pager.currentItem)
    }

    private fun markTab(position: Int) {
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(
                if (i == position) SkinCompatResources.getColor(this, R.color.main_color) else resources.getColor(R.color.c333333)
            )
        }
    }

    override fun onClick(v: View) {}
}

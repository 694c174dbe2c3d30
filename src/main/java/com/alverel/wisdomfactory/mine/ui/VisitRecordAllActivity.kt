/*
 * Lists one day's visit applications page by page, with that day's totals. DaySwitch holds the
 * day. loadDay asks the presenter for the first page and the counts, pull-to-refresh reloads the
 * same way, and load-more asks for the next page. showVisitApplies replaces or appends the list
 * and closes whichever gesture is running, while showVisitApplyCount writes the two totals.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.VisitRecordAdapter
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 全部访客记录: the visits of a chosen day (today first) with their counts, ten at a time; pulling
 * down reloads the day, pulling up at the end brings the next page.
 */
@Route(path = "/module_mine/visit_record_all")
class VisitRecordAllActivity : AbsMvpActivity<VisitApplyPresenter3>(), VisitApplyView3 {
    /**
     * Created in initData; the refresh and load-more listeners read it, so they must not fire
     * before then.
     */
    private lateinit var daySwitch: DaySwitch
    private lateinit var refreshLayout: SmartRefreshLayout
    private val adapter = VisitRecordAdapter(ArrayList())

    override fun createPresenter(context: Context): VisitApplyPresenter3 {
        return VisitApplyPresenter3(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_visit_record_all
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_visit_record_all)
        val recyclerView = findViewById<RecyclerView>(R.id.rc_visit)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // A 10dp divider in color cf8f8f8 separates the rows.
        recyclerView.addItemDecoration(
            ColorDividerDecoration(this, RecyclerView.VERTICAL, DensityUtils.dp2px(this, 10f), getColor(R.color.cf8f8f8))
        )
        // Shown whenever the data list is empty, including after a day with no visits.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view_visit_record, recyclerView, false))
        recyclerView.adapter = adapter
        refreshLayout = findViewById(R.id.smart_refresh)
    }

    override fun initActions() {
        refreshLayout.setOnRefreshListener { loadDay() }
        // true asks for the next page of the same day rather than the first.
        refreshLayout.setOnLoadMoreListener { presenter.loadVisitApplies(daySwitch.date, true) }
    }

    override fun initData() {
        // Called again whenever the day changes, reloading both the list and the counts.
        daySwitch = DaySwitch(this) { loadDay() }
        loadDay()
    }

    /**
     * The two requests answer separately, so the list and the counts may refresh in either order.
     */
    private fun loadDay() {
        presenter.loadVisitApplies(daySwitch.date, false)
        presenter.loadVisitApplyCount(daySwitch.date)
    }

    override fun showVisitApplies(visitApplyList: ArrayList<VisitApplyBean>?, hasNext: Boolean, loadMore: Boolean) {
        // A fresh load replaces the list, and a load-more appends to it.
        if (!loadMore) {
            adapter.data.clear()
        }
        adapter.data.addAll(visitApplyList.orEmpty())
        adapter.notifyDataSetChanged()
        // Both are finished, since the answer does not say which gesture started it.
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // a new day may have pages where the last one had none
        refreshLayout.setNoMoreData(!hasNext)
    }

    override fun showVisitApplyCount(count: VisitApplyCountBean?) {
        // Missing counts show as 0, as in "0条" and "0位".
        findViewById<TextView>(R.id.tv_record_count).text = "${count?.appointCount ?: 0}条"
        findViewById<TextView>(R.id.tv_visitor_count).text = "${count?.accessCount ?: 0}位"
    }

    override fun onClick(v: View) {
    }
}

/*
 * Shows a pull-to-refresh list of watch records for the current date, fetched through
 * WatchRecordPresenter and pushed back via showWatchRecords. initViews wires the refresh listener
 * and fires the first request. initData creates the adapter over the records list, which the
 * fragment mutates in place so the adapter sees each new batch. Load-more is off, so a pull only
 * refetches the same date.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.WatchDataAdapter
import com.alverel.wisdomfactory.main.bean.WatchRecordBean

class WatchRecordFragment : AbsMvpFragment<WatchRecordPresenter>(), WatchRecordView {

    private var recyclerView: RecyclerView? = null

    /**
     * This is lateinit, so touching it before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshLayout: SmartRefreshLayout

    private var adapter: WatchDataAdapter? = null

    /**
     * The adapter is built over this same list, so it must be cleared and refilled rather than
     * replaced.
     */
    private val records: MutableList<WatchRecordBean> = ArrayList()

    // 查询的日期
    private var currentDate = DateUtils.getToday()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_watch_data)
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        refreshLayout.setEnableLoadMore(false)
        // 下拉刷新时重新请求当前日期的记录
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                presenter!!.requestWatchRecords(currentDate)
            }
        })

        // This is the initial load. The presenter must already exist, because the non-null
        // assertion throws otherwise.
        presenter!!.requestWatchRecords(currentDate)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_safe
    }

    /**
     * The divider is 4 dp in color cf8f8f8 and is added only if the RecyclerView was found. The
     * later setLayoutManager and adapter calls assert that it is non-null instead.
     */
    override fun initData() {
        adapter = WatchDataAdapter(records)
        recyclerView?.let {
            //绘制分割线（背景色，分割线宽度）
            it.addItemDecoration(
                ColorDividerDecoration(
                    activity,
                    1,
                    DensityUtils.dp2px(requireActivity(), 4f),
                    requireActivity().resources.getColor(R.color.cf8f8f8)
                )
            )
        }
        recyclerView!!.setLayoutManager(
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL, false
            )
        )
        recyclerView!!.adapter = adapter
    }

    override fun initListeners() {
    }

    override fun createPresenter(context: Context): WatchRecordPresenter =
        WatchRecordPresenter(context)

    /**
     * Replaces every row instead of appending. A null list leaves no rows. adapter and
     * refreshLayout must already be set, or this throws.
     */
    override fun showWatchRecords(list: ArrayList<WatchRecordBean>?) {
        records.clear()
        list?.let { records.addAll(it) }
        adapter!!.notifyDataSetChanged()
        // Ends the pull animation whether the fetch came from a pull or from the initial call.
        refreshLayout.finishRefresh()
    }

    override fun onClick(v: View) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns a fresh fragment with no arguments, so its date always starts at today.
     */
    companion object Factory {
        fun createInstance(): WatchRecordFragment {
            return WatchRecordFragment()
        }
    }
}

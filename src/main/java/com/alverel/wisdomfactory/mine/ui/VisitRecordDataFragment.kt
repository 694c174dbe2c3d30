/*
 * Shows a pull-to-refresh list of visit applications plus appointment and visitor counts, fed by
 * VisitApplyPresenter5. initViews wires the RecyclerView, its adapter over visitApplies and the
 * refresh layout. Refresh and onResume ask the presenter for page one and the counts, while
 * load-more asks only for the next page. The presenter answers through onVisitApplyList, which
 * replaces or appends the adapter data and ends the refresh layout's pending states, and through
 * onVisitApplyCount, which fills the count labels. A tap on the look-all area navigates to the
 * visit_record_all route.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.VisitRecordAdapter
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import com.alverel.wisdomfactory.mine.model.VisitApplyCountBean

class VisitRecordDataFragment : AbsMvpFragment<VisitApplyPresenter5>(), VisitApplyView4 {
    /**
     * Set to the context passed to createPresenter, while the presenter itself is built from the
     * activity.
     */
    var hostContext: Context? = null

    /**
     * Backing list handed to the adapter; onVisitApplyList changes it through adapter.data.
     */
    private val visitApplies = ArrayList<VisitApplyBean>()
    private var adapter:VisitRecordAdapter? = null
    private lateinit var rcBooking: RecyclerView
    private lateinit var mSmartRefreshLayout:SmartRefreshLayout

    companion object VisitRecordDataFactory {
        fun newInstance(): VisitRecordDataFragment {
            return VisitRecordDataFragment()
        }
    }


    override fun initViews() {
        rcBooking = contentView.findViewById(R.id.rc_visit)

        adapter = VisitRecordAdapter(visitApplies)
        rcBooking.addItemDecoration(
            ColorDividerDecoration(
                activity, DividerItemDecoration.VERTICAL,
                DensityUtils.dp2px(requireActivity(), 10f),
                requireActivity().resources.getColor(R.color.cf8f8f8)
            ))

        rcBooking.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The empty view is shown by the adapter whenever it has no items, for example before the
        // first page arrives.
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view_visit_record, rcBooking, false))
        rcBooking.adapter = adapter

        mSmartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // The fragment is the click listener, so taps on this area arrive in onClick.
        contentView.findViewById<ConstraintLayout>(R.id.cstl_look_all).setOnClickListener(this)

        // Pull-to-refresh reloads both the first page and the counts, matching what onResume does.
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter!!.loadVisitApplyList(false)
                presenter!!.loadVisitApplyCount()
            }
        })
        // Load-more fetches only the next list page; the counts are not refreshed.
        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter!!.loadVisitApplyList(true)
            }
        })


    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_visit_record_data
    }

    override fun createPresenter(context: Context): VisitApplyPresenter5 {
        hostContext = context
        return VisitApplyPresenter5(activity)
    }

    override fun onClick(view: View) {
        when(view.id){
            // Only the look-all area is handled; every other id is ignored.
            R.id.cstl_look_all -> com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/module_mine/visit_record_all").navigation()
        }

    }

    override fun onVisitApplyList(patrolRecords: ArrayList<VisitApplyBean>?, hasMore: Boolean, isLoadMore: Boolean) {
        if (!isLoadMore) {
            // A fresh load replaces all rows; the double-bang throws if the presenter delivers a
            // null list.
            adapter!!.data.clear()
            adapter!!.data.addAll(patrolRecords!!)
            adapter!!.notifyDataSetChanged()
            if (hasMore) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // Load-more appends the new page after the rows already shown.
            adapter!!.data.addAll(patrolRecords!!)
            adapter!!.notifyDataSetChanged()

            if (hasMore) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            } else {
                // Only the load-more state is closed here, with no-more-data set so the footer
                // stops offering further pages.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onVisitApplyCount(visitApplyCountBean: VisitApplyCountBean?) {
        val mTvRecordCount = requireView().findViewById<TextView>(R.id.tv_record_count)
        // Throws if the presenter delivers a null bean; each count is shown with a unit suffix
        // appended.
        mTvRecordCount.text = visitApplyCountBean!!.appointCount.toString() + "条"
        val mTvVisitorCount = requireView().findViewById<TextView>(R.id.tv_visitor_count)
        mTvVisitorCount.text = visitApplyCountBean.accessCount.toString() + "位"
        val mTvRecordTitle = requireView().findViewById<TextView>(R.id.tv_record_title)
        mTvRecordTitle.text = resources.getString(R.string.str_visit_record_today)
    }


    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list restarts from page one and the counts are re-read each
        // time the fragment returns to the foreground.
        presenter!!.loadVisitApplyList(false)
        presenter!!.loadVisitApplyCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

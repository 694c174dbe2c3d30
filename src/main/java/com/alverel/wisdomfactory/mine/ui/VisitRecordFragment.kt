/*
 * Shows the user's visit records in a pull-to-refresh list, together with two summary counts and a
 * link to the full record list. initViews wires up the RecyclerView, the adapter and the
 * SmartRefreshLayout. Both a pull refresh and onResume call loadVisitApplies(false) and
 * loadApplyCount, while load-more calls only loadVisitApplies(true). The presenter answers through
 * showVisitApplyList and showVisitApplyCount, which update the adapter data, the count labels and
 * the refresh layout's finished or no-more state. Tapping an item child opens its detail route
 * with the bean attached, and tapping the look-all area opens the all-records route.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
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

class VisitRecordFragment : AbsMvpFragment<VisitApplyPresenter6>(),
    VisitApplyView5 {

    private lateinit var recyclerView: RecyclerView
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    var context16: Context? = null

    private lateinit var adapter: VisitRecordAdapter
    private val visitApplyList: MutableList<VisitApplyBean> = ArrayList()

    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_visit)

        // Passing this as the listener sends the tap to onClick below, which checks the view id.
        contentView.findViewById<ConstraintLayout>(R.id.cstl_look_all).setOnClickListener(this)

        adapter = VisitRecordAdapter(visitApplyList)

        // The divider spacing is 10dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(
            ColorDividerDecoration(
                getActivity(), 1,
                DensityUtils.dp2px(requireActivity(), 10f), requireActivity().resources.getColor(R.color.cf8f8f8)
            )
        )
        recyclerView.setLayoutManager(LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false))
        // The view is inflated with recyclerView as its parent but not attached to it. It
        // therefore gets RecyclerView layout params and is handed to the adapter as its empty
        // view.
        adapter.setEmptyView(
            LayoutInflater.from(getActivity()).inflate(
                R.layout.empty_view_watch_route_manger, recyclerView,
                false
            )
        )

        recyclerView.setAdapter(adapter)

        // The bean is read by position from the adapter's current data and sent whole as a
        // Serializable extra under INTENT_EXTRA_KEY_VISIT_APPLY_BEAN.
        adapter.setOnItemChildClickListener { _, _, position ->
            val applyBean: VisitApplyBean = adapter.data[position]
            ARouter.getInstance().build("/module_mine/visit_booking_from_me_detail")
                .withSerializable("INTENT_EXTRA_KEY_VISIT_APPLY_BEAN", applyBean).navigation()
        }

        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // A pull refresh reloads both the list, with loadMore false, and the counts, the same
        // calls onResume makes.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter.loadVisitApplies(false)
                presenter.loadApplyCount()
            }
        })
        // Load-more requests only the list; the counts are left as they are.
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                presenter.loadVisitApplies(true)
            }
        })
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_visit_record_data
    }

    override fun createPresenter(context: Context): VisitApplyPresenter6 {
        context16 = context
        return VisitApplyPresenter6(getActivity())
    }

    override fun showVisitApplyList(
        list: ArrayList<VisitApplyBean>?,
        hasMore: Boolean,
        isRefresh: Boolean
    ) {
        // A false isRefresh replaces the adapter data, and a true one appends to it. A null list
        // throws NullPointerException in either branch.
        if (!isRefresh) {
            adapter.data.clear()
            adapter.data.addAll(list!!)
            adapter.notifyDataSetChanged()

            if (hasMore) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                // This clears any no-more-data state left by an earlier load, so load-more is
                // enabled again after a reload.
                smartRefreshLayout.setNoMoreData(false)
            } else {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            adapter.data.addAll(list!!)
            adapter.notifyDataSetChanged()
            if (hasMore) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            } else {
                // Only the load-more is finished here, and it is marked as having no more data.
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun showVisitApplyCount(bean: VisitApplyCountBean?) {
        // A null bean throws NullPointerException here. Each count is shown with its own unit
        // suffix appended.
        requireView().findViewById<TextView>(R.id.tv_record_count).text =
            bean!!.appointCount.toString() + "条"
        requireView().findViewById<TextView>(R.id.tv_visitor_count).text =
            bean.accessCount.toString() + "位"

        val tvRecordTitle =
            requireView().findViewById<TextView>(R.id.tv_record_title)
        tvRecordTitle.text = resources.getString(R.string.str_visit_record_tomorrow)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.cstl_look_all) {
            ARouter.getInstance().build("/module_mine/visit_record_all").navigation()
        }
    }

    /**
     * Reloading on every resume keeps the list and the counts current each time the fragment
     * becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        presenter.loadVisitApplies(false)
        presenter.loadApplyCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its data is loaded in onResume.
         */
        fun newInstance(): VisitRecordFragment {
            return VisitRecordFragment()
        }
    }
}

/*
 * Shows the user's visit applications in a list with pull-to-refresh and load-more, and opens a
 * detail screen when a row's child view is clicked. A refresh, a load-more gesture and every
 * onResume call presenter.loadVisitApplies, with true only for load-more. The presenter answers
 * through showVisitApplies, which replaces or appends the adapter rows and ends the matching
 * SmartRefreshLayout gesture. initViews must run before any answer arrives, because the adapter
 * and refresh layout are lateinit.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.VisitApplyAdapter
import com.alverel.wisdomfactory.mine.model.VisitApplyBean
import java.util.ArrayList

class VisitApplyFragment: AbsMvpFragment<VisitApplyPresenter>(),VisitApplyView {

    private lateinit var smartRefreshLayout: SmartRefreshLayout
    /**
     * This is the backing list given to the adapter. Later edits go through mAdapter.data.
     */
    private var visitApplyList: MutableList<VisitApplyBean> = ArrayList()
    private lateinit var mAdapter: VisitApplyAdapter
    private lateinit var recyclerView: RecyclerView
    var mContext: Context? = null

    /**
     * A non-load-more answer replaces the rows, and a load-more answer appends them. Both branches
     * dereference list with !!, so a null list throws.
     */
    override fun showVisitApplies(list: ArrayList<VisitApplyBean>?, hasMore: Boolean, isLoadMore: Boolean) {
        if (!isLoadMore) {
            mAdapter.data.clear();
            mAdapter.data.addAll(list!!)
            mAdapter.notifyDataSetChanged()
            // With more pages, setNoMoreData(false) re-arms load-more after an earlier answer
            // switched the footer to no-more-data.
            if (hasMore) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
                smartRefreshLayout.setNoMoreData(false)
            } else {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            mAdapter.data.addAll(list!!)
            mAdapter.notifyDataSetChanged()
            if (hasMore) {
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.finishLoadMore()
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_visit)
        mAdapter = VisitApplyAdapter(visitApplyList)

        // Spaces rows 10dp apart, in the cf8f8f8 colour resource.
        recyclerView.addItemDecoration(
            ColorDividerDecoration(
                activity,
                RecyclerView.VERTICAL,
                DensityUtils.dp2px(requireActivity(), 10F),
                requireActivity().resources.getColor(R.color.cf8f8f8)
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        // The adapter shows this view when it holds no rows.
        mAdapter.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view,recyclerView,false))
        recyclerView.adapter = mAdapter
        // The clicked row's bean is passed to the detail route as a Serializable extra.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            ARouter.getInstance().build("/module_mine/visit_booking_from_me_detail")
                .withSerializable("INTENT_EXTRA_KEY_VISIT_APPLY_BEAN", bean)
                .navigation()
        }

        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // A refresh reloads from the start, and load-more asks the presenter to append.
        smartRefreshLayout.setOnRefreshListener {
            presenter!!.loadVisitApplies(false)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            presenter!!.loadVisitApplies(true)
        }
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_visit_apply

    /**
     * The presenter gets the hosting activity, and the passed context is only stored in mContext.
     */
    override fun createPresenter(context: Context): VisitApplyPresenter {
        mContext = context
        return VisitApplyPresenter(activity)
    }

    override fun onClick(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every resume reloads from the start, so the list is refreshed after returning from the
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.loadVisitApplies(false)
    }
    companion object{
        fun create() = VisitApplyFragment()
    }
}

/*
 * Shows repair forms of formState 3 as a pull-to-refresh, load-more list and opens a detail screen
 * when an item child is tapped. Its RepairListPresenter fetches pages and calls back
 * showRepairList. That callback either replaces or appends adapter data and sets the refresh
 * layout's no-more-data state from the hasMore flag. Every resume reloads from the first page.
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
import com.alverel.wisdomfactory.mine.adapter.RepairAdapter
import com.alverel.wisdomfactory.mine.model.RepairBean

/**
 * 报修 - 待接单
 */
class RepairWaitFragment : AbsMvpFragment<RepairListPresenter>(), RepairListView {
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout

    private val repairList: MutableList<RepairBean> = mutableListOf()

    private var repairAdapter: RepairAdapter? = null

    var context7: Context? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_repair_wait_receive
    }

    override fun initViews() {

        recyclerView = contentView.findViewById(R.id.rc_repair)
        repairAdapter = RepairAdapter(repairList)
        recyclerView!!.addItemDecoration(
            ColorDividerDecoration(activity, RecyclerView.VERTICAL, DensityUtils.dp2px(requireActivity(), 10f), requireActivity().resources.getColor(R.color.cf8f8f8)))
        recyclerView!!.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerView!!.adapter = repairAdapter
        // Tapping an item child opens the maintain detail route, passing the tapped bean as a
        // Serializable extra under INTENT_EXTRA_KEY_REPAIR_BEAN.
        repairAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean: RepairBean = repairAdapter!!.data[position] as RepairBean
            ARouter.getInstance()
                .build("/module_mine/maintain_detail")
                .withSerializable("INTENT_EXTRA_KEY_REPAIR_BEAN", bean)
                .navigation()
        }
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Refresh reloads page 1, while load-more asks the presenter for the next page number it
        // has stored.
        refreshLayout!!.setOnRefreshListener {
            presenter!!.loadRepairList(3, false)
        }
        refreshLayout!!.setOnLoadMoreListener {
            presenter!!.loadRepairList(3, true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume, including coming back from the detail screen, reloads page 1 and resets
        // paging.
        presenter!!.loadRepairList(3, false)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showRepairList(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean) {
        // A refresh replaces the shown rows, while a load-more appends the new page to them.
        if (!isLoadMore) {
            repairAdapter!!.data.clear()
            repairAdapter!!.data.addAll(list!!)
            repairAdapter!!.notifyDataSetChanged()
            if (hasMore) {
                refreshLayout!!.finishRefresh()
                refreshLayout!!.finishLoadMore()
                // This clears a no-more-data flag left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout!!.setNoMoreData(false)
            } else {
                refreshLayout!!.finishRefresh()
                // When the first page is also the last, load-more stays closed until a later
                // refresh reports more pages.
                refreshLayout!!.finishLoadMoreWithNoMoreData()
            }
        } else {
            repairAdapter!!.data.addAll(list!!)
            repairAdapter!!.notifyDataSetChanged()
            if (hasMore) {
                refreshLayout!!.finishRefresh()
                refreshLayout!!.finishLoadMore()
            } else {
                // Reaching the last page through load-more blocks further load-more and leaves the
                // refresh indicator as it is.
                refreshLayout!!.finishLoadMoreWithNoMoreData()
            }
        }
        repairAdapter!!.emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, recyclerView, false)
    }


    companion object {
        fun newInstance(): RepairWaitFragment {
            return RepairWaitFragment()
        }
    }

    /**
     * Stores the supplied context in context7 and builds the presenter with the hosting activity.
     */
    override fun createPresenter(context: Context): RepairListPresenter {
        context7 = context
        return RepairListPresenter(activity);
    }
}

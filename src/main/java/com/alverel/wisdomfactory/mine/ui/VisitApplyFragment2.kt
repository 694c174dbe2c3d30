/*
 * Shows a paged list of visit applications with pull-to-refresh and load-more. initViews wires the
 * RecyclerView, the adapter, its empty view and an item-child click that opens a detail route
 * through ARouter. Refresh and load-more call loadVisitApplies with false or true, and onResume
 * reloads the first page. The presenter answers through showVisitApplyList, which replaces or
 * appends the data and then ends the refresh layout's pending states.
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

class VisitApplyFragment2 : AbsMvpFragment<VisitApplyListPresenter>(), VisitApplyView2 {

    /**
     * Backing list for the adapter; later code reaches it through adapter.data.
     */
    private val visitApplyList: MutableList<VisitApplyBean> = ArrayList()
    private var mVisitApplyListAdapter: VisitApplyAdapter? = null
    private lateinit var rcBooking: RecyclerView
    /**
     * lateinit: it is set in initViews, so showVisitApplyList must not run before then, or the
     * property access throws.
     */
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    var context3: Context? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_visit_apply
    }

    override fun createPresenter(context: Context): VisitApplyListPresenter {
        context3 = context
        return VisitApplyListPresenter(activity)
    }

    /**
     * Nothing loads here; the first load comes from onResume.
     */
    override fun initData() {}

    override fun initViews() {
        rcBooking = contentView.findViewById(R.id.rc_visit)
        mVisitApplyListAdapter = VisitApplyAdapter(visitApplyList)
        rcBooking.addItemDecoration(
            ColorDividerDecoration(
                activity,
                1,
                DensityUtils.dp2px(
                    requireActivity(),
                    10f
                ),
                requireActivity().getResources().getColor(R.color.cf8f8f8)
            )
        )
        rcBooking.setLayoutManager(LinearLayoutManager(activity, RecyclerView.VERTICAL, false))
        mVisitApplyListAdapter!!.setEmptyView(
            LayoutInflater.from(activity)
                .inflate(R.layout.empty_view, rcBooking, false)
        ) //给适配器设置一个空布局
        rcBooking.setAdapter(mVisitApplyListAdapter)
        // The position indexes adapter.data, and the chosen bean travels to the detail screen as a
        // Serializable extra.
        mVisitApplyListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val bean: VisitApplyBean = mVisitApplyListAdapter!!.data.get(position)
            ARouter.getInstance().build("/module_mine/visit_booking_to_me_detail")
                .withSerializable("INTENT_EXTRA_KEY_VISIT_APPLY_BEAN", bean)
                .navigation()
        }
        mSmartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // false means a fresh first page that replaces the list; the load-more listener passes
        // true to append.
        mSmartRefreshLayout.setOnRefreshListener {
            presenter!!.loadVisitApplies(
                false
            )
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            presenter!!.loadVisitApplies(
                true
            )
        }
    }

    override fun initListeners() {}
    override fun onClick(view: View) {}

    companion object {
        fun create(): VisitApplyFragment2 {
            return VisitApplyFragment2()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the detail screen refetches the first page and
        // replaces the list.
        presenter!!.loadVisitApplies(false)
    }

    override fun showVisitApplyList(
        beans: ArrayList<VisitApplyBean>?,
        success: Boolean,
        isLoadMore: Boolean
    ) {
        // A null beans list throws at the !! below. On refresh success both indicators finish and
        // setNoMoreData(false) turns load-more back on; on refresh failure the footer is marked as
        // having no more data.
        if (!isLoadMore) {
            mVisitApplyListAdapter!!.data.clear() //将原来的数据清空
            mVisitApplyListAdapter!!.data.addAll(beans!!) //重新填充数据
            mVisitApplyListAdapter!!.notifyDataSetChanged()
            if (success) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            mVisitApplyListAdapter!!.data.addAll(beans!!) //重新填充数据
            mVisitApplyListAdapter!!.notifyDataSetChanged()
            // On load-more success, both finish calls run; on failure the footer shows no more
            // data, and a later successful refresh clears that.
            if (success) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }
}

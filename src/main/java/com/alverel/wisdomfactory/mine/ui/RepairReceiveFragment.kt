/*
 * Shows the user's repair records in a pull-to-refresh RecyclerView and opens the repair detail
 * route when a child view inside a row is tapped. onResume and pull-down call loadUserRepairs to
 * replace the list, and pull-up calls it to append. showRepairRecords updates the adapter and ends
 * the refresh-layout state that matches the load. The RecyclerView, adapter and refresh layout are
 * assigned in initViews, so the gesture listeners and showRepairRecords depend on it having run.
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

class RepairReceiveFragment : AbsMvpFragment<UserRepairPresenter?>(), RepairRecordView2 {
    private lateinit var rcBooking: RecyclerView
    private val repairList: MutableList<RepairBean> = ArrayList()
    private var mRepairListAdapter: RepairAdapter? = null
    var mContext: Context? = null
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_repair_wait_receive
    }

    override fun initViews() {
        rcBooking = contentView.findViewById(R.id.rc_repair)
        mRepairListAdapter = RepairAdapter(repairList)
        // The divider is 10 dp converted to pixels for the current display and uses the cf8f8f8
        // colour resource.
        rcBooking.addItemDecoration(
            ColorDividerDecoration(
                activity, RecyclerView.VERTICAL, DensityUtils.dp2px(requireActivity(), 10f), requireActivity().resources.getColor(R.color.cf8f8f8)
            )
        )
        rcBooking.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // Inflated against rcBooking without attaching, then handed to the adapter as the view it
        // shows for an empty list.
        val docsView: View = LayoutInflater.from(activity).inflate(R.layout.empty_view, rcBooking, false)
        mRepairListAdapter!!.setEmptyView(docsView)
        rcBooking.adapter = mRepairListAdapter
        // The tapped position reads the adapter's current data, and that record goes to
        // /module_mine/repair_detail as a Serializable extra under INTENT_EXTRA_KEY_REPAIR_BEAN.
        mRepairListAdapter!!.setOnItemChildClickListener { _, _, position ->
            val repairBean: RepairBean = mRepairListAdapter!!.data[position] as RepairBean
            ARouter.getInstance().build("/module_mine/repair_detail").withSerializable("INTENT_EXTRA_KEY_REPAIR_BEAN", repairBean).navigation()
        }
        val mRefreshLayout: SmartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        mSmartRefreshLayout = mRefreshLayout
        //下拉刷新
        mRefreshLayout.setOnRefreshListener {
            // Pull-down and pull-up both pass 0 as the first argument; false asks for a replacing
            // load and true for an appending one.
            presenter!!.loadUserRepairs(0, false)
        }
        //上拉加载更多
        mSmartRefreshLayout.setOnLoadMoreListener { presenter!!.loadUserRepairs(0, true) }
    }

    override fun initData() {}
    override fun initListeners() {}
    override fun onClick(view: View) {}


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the detail screen reloads and replaces the
        // records.
        presenter!!.loadUserRepairs(0, false)
    }

    /**
     * list!! throws if the list is null, whichever branch is taken and whatever isSuccess is.
     */
    override fun showRepairRecords(list: java.util.ArrayList<RepairBean>?, isSuccess: Boolean, isLoadMore: Boolean) {
        if (!isLoadMore) {
            mRepairListAdapter!!.data.clear()
            // For a replace, 12 rows on screen and 4 returned leave 4 rows.
            mRepairListAdapter!!.data.addAll(list!!)
            mRepairListAdapter!!.notifyDataSetChanged()
            if (isSuccess) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
                // Resetting the no-more-data flag lets pull-up work again after a failure had
                // switched it off.
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishRefresh()
                // After a failed replace the given list is still shown, and pull-up is blocked
                // until a successful replace resets the flag.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // For an append, 12 rows plus 4 returned gives 16 rows.
            mRepairListAdapter!!.data.addAll(list!!)
            mRepairListAdapter!!.notifyDataSetChanged()
            if (isSuccess) {
                mSmartRefreshLayout.finishRefresh()
                mSmartRefreshLayout.finishLoadMore()
            } else {
                // A failed append stops further pull-up by marking no more data, and leaves the
                // refresh state untouched.
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }

    }

    override fun createPresenter(context: Context): UserRepairPresenter {
        // Keeps the given context, while the presenter itself is built from the hosting activity.
        this.mContext = context
        return UserRepairPresenter(activity)
    }

    companion object {
        fun newInstance(): RepairReceiveFragment {
            return RepairReceiveFragment()
        }
    }
}

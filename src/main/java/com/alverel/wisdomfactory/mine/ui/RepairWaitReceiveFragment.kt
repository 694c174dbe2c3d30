/*
 * Lists repair records with pull-to-refresh and load-more, and gets its data from
 * MyRepairListPresenter2. initViews builds the adapter, the divider and the listeners. Every
 * resume, refresh or load-more gesture calls presenter.loadRepairs, and the presenter replies
 * through showRepairRecords, which replaces or extends the rows and finishes the refresh state.
 * Tapping a child view of an item opens the repair detail route with that bean.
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

class RepairWaitReceiveFragment : AbsMvpFragment<MyRepairListPresenter2>(),
    RepairRecordView {

    /**
     * Set to the context passed to createPresenter; no code in this class reads it.
     */
    var context15: Context? = null
    private val repairBeans = mutableListOf<RepairBean>()
    private var adapter: RepairAdapter? = null
    private lateinit var recyclerView: RecyclerView

    private lateinit var refreshLayout: SmartRefreshLayout

    companion object Factory {
        fun create(): RepairWaitReceiveFragment  = RepairWaitReceiveFragment()
    }

    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_repair)
        adapter= RepairAdapter(repairBeans)
        // The divider is 10dp converted to pixels for the current density, drawn in the cf8f8f8
        // colour.
        recyclerView.addItemDecoration(ColorDividerDecoration(activity,LinearLayoutManager.VERTICAL,DensityUtils.dp2px(requireActivity(),10f),requireActivity().resources.getColor(R.color.cf8f8f8)))
        recyclerView.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.VERTICAL,false)
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view,recyclerView,false))
        recyclerView.adapter = adapter
        adapter!!.setOnItemChildClickListener { _, _, i ->
            val item = adapter!!.data[i] as RepairBean
            ARouter.getInstance().build("/module_mine/repair_detail").withSerializable("INTENT_EXTRA_KEY_REPAIR_BEAN",item).navigation()
        }
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Refresh passes false and load-more passes true as the second argument; both pass 1 as
        // the first.
        refreshLayout.setOnRefreshListener { presenter!!.loadRepairs(1,false) }
        refreshLayout.setOnLoadMoreListener { presenter!!.loadRepairs(1,true) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_repair_wait_receive

    override fun initListeners() {

    }

    override fun initData() {

    }

    override fun createPresenter(context: Context): MyRepairListPresenter2 {
        context15 = context
        return MyRepairListPresenter2(activity)
    }

    /**
     * A null list throws at list!!. With isLoadMore false the rows are replaced, and otherwise
     * they are appended. flag false marks the footer as having no more data.
     */
    override fun showRepairRecords(list: ArrayList<RepairBean>?, flag: Boolean,isLoadMore: Boolean) {
        if (!isLoadMore){
            adapter!!.data.clear()
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()

            if (flag){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Resets any earlier no-more-data state, so load-more is available again after the
                // list is replaced.
                refreshLayout.setNoMoreData(false)
            }else{
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }else{
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()
            if (flag){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onClick(view: View) {
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads with false as the second argument, so the list is replaced after
        // coming back from the detail screen.
        presenter!!.loadRepairs(1,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lists RepairBean records in pages using MyRepairListPresenter, with pull-to-refresh, load-more
 * and a tap that opens the repair detail route. initViews wires the list, adapter and refresh
 * listeners. Those listeners and onResume request data, and the RepairListView2 callback
 * showRepairList replaces or appends rows and then updates the header and footer states. Because
 * adapter and presenter are dereferenced with !!, every path assumes initViews has already run.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.RepairAdapter
import com.alverel.wisdomfactory.mine.model.RepairBean

class RepairListFragment : AbsMvpFragment<MyRepairListPresenter>(),
    RepairListView2 {

    private lateinit var recyclerView: RecyclerView
    /**
     * Only assigned in initViews; all later uses force it non-null.
     */
    private var adapter: RepairAdapter? = null
    /**
     * Given to the adapter once; afterwards rows are read and changed through adapter.data.
     */
    private val repairList: MutableList<RepairBean> = ArrayList()
    /**
     * Set in createPresenter from the framework's argument.
     */
    private var context: Context? = null
    private lateinit var refreshLayout: SmartRefreshLayout

    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_repair)
        adapter = RepairAdapter(repairList)
        // Rows are separated by a divider 10dp tall, converted to pixels, in the cf8f8f8 color.
        recyclerView.addItemDecoration(ColorDividerDecoration(activity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(requireActivity(),10f),requireActivity().getResources().getColor(R.color.cf8f8f8)));
        recyclerView.setLayoutManager(LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false))
        // Not attached on inflation; the adapter shows this view itself whenever it holds no rows.
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view,recyclerView,false))
        recyclerView.setAdapter(adapter)
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
               // The tapped position is looked up in adapter.data and cast to RepairBean, then
               // sent serialized under INTENT_EXTRA_KEY_REPAIR_BEAN to the repair detail route.
               val bean = adapter!!.data[position] as RepairBean
                ARouter.getInstance().build("/module_mine/repair_detail")
                   .withSerializable("INTENT_EXTRA_KEY_REPAIR_BEAN",bean).navigation()
            }
        })
        refreshLayout = contentView.findViewById(R.id.smart_refresh);
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // false here and true in onLoadMore are the only difference between the two
                // requests; showRepairList's isLoadMore flag decides whether rows are replaced or
                // appended.
                presenter!!.loadMyRepairList(2,false)
            }
        });
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                presenter!!.loadMyRepairList(2,true)
            }
        });
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_repair_wait_receive
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onClick(view: View) {


    }

    override fun createPresenter(context: Context): MyRepairListPresenter {
        this.context = context
        // The presenter receives the activity rather than the context argument.
        return MyRepairListPresenter(activity)
    }

    companion object {
        fun newInstance(): RepairListFragment {
            return RepairListFragment()
        }
    }

    override fun showRepairList(list: ArrayList<RepairBean>?, hasMore: Boolean, isLoadMore: Boolean) {
        // Example: a refresh with 8 items and hasMore false clears the old rows, shows the 8,
        // stops the header and puts the footer in its no-more state.
        if (!isLoadMore){
            adapter!!.data.clear()
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()
            if (hasMore){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Clears a no-more state left by an earlier last page, so load-more works again
                // after a refresh.
                refreshLayout.setNoMoreData(false)
            }else{
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }else{
            // Appends the next page behind the rows already shown.
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()
            if (hasMore){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }else{
                // On the final page only the footer is finished, switching it to the no-more
                // state.
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume requests a fresh first page, so the list is rebuilt after returning from the
        // detail screen.
        presenter!!.loadMyRepairList(2,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

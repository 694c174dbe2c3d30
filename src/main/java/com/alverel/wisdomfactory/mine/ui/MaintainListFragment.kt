/*
 * Shows a paged list of RepairBean records with pull-to-refresh and load-more, and opens a detail
 * route when an item's child view is tapped. initViews builds the RecyclerView, adapter, divider
 * and refresh listeners; those listeners and onResume ask the RepairListPresenter3 presenter for
 * data. Results arrive through the RepairHistoryView callback showRepairHistory, which either
 * replaces or extends the adapter's data and then settles the refresh layout's header and footer
 * states. The adapter and presenter are used with !!, so initViews must have run before any click,
 * refresh or callback.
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

/**
 * 维修列表界面，点击条目进入维修详情
 */
class MaintainListFragment : AbsMvpFragment<RepairListPresenter3>(), RepairHistoryView {



    private lateinit var recyclerView: RecyclerView
    /**
     * Assigned only in initViews; every later use is forced non-null.
     */
    private var adapter: RepairAdapter? = null
    /**
     * Handed to the adapter at construction; later code reads and writes adapter.data instead of
     * this field.
     */
    private val repairList: MutableList<RepairBean> = ArrayList()
    var mContext: Context? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    companion object {
        fun newInstance(): MaintainListFragment {
            return MaintainListFragment()
        }
    }



    override fun initViews() {
        recyclerView = contentView.findViewById(R.id.rc_repair)
        adapter = RepairAdapter(repairList)
        // The divider height is 10dp converted to pixels for the device density, drawn in the
        // cf8f8f8 color between vertical rows.
        recyclerView.addItemDecoration(ColorDividerDecoration(activity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(requireActivity(),10f),requireActivity().getResources().getColor(R.color.cf8f8f8)));
        recyclerView.setLayoutManager(LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false))
        // Inflated with the RecyclerView as parent for layout params but not attached, so the
        // adapter can show it itself when its data is empty.
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view,recyclerView,false))
        recyclerView.setAdapter(adapter)
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
               // position indexes adapter.data directly, and the cast assumes every item is a
               // RepairBean; the bean travels serialized under INTENT_EXTRA_KEY_REPAIR_BEAN to the
               // maintain detail route.
               val bean = adapter!!.data[position] as RepairBean
                ARouter.getInstance().build("/module_mine/maintain_detail")
                   .withSerializable("INTENT_EXTRA_KEY_REPAIR_BEAN",bean).navigation()
            }
        })
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Same request as onLoadMore except for false as the second argument;
                // showRepairHistory's isLoadMore flag then picks replace rather than append.
                presenter!!.loadRepairList(2,false)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                presenter!!.loadRepairList(2,true)
            }
        })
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

    override fun createPresenter(context: Context): RepairListPresenter3 {
        this.mContext = context
        // The presenter is built with the activity; the context argument is only kept in mContext.
        return RepairListPresenter3(activity)
    }



    override fun showRepairHistory(
        list: ArrayList<RepairBean>?,
        hasMore: Boolean,
        isLoadMore: Boolean
    ) {
        // Example: a refresh returning 10 items with hasMore true replaces the list with those 10,
        // stops both indicators and re-enables load-more; a later load-more returning 5 with
        // hasMore false grows it to 15 and marks the footer as having no more data.
        if (!isLoadMore){
            adapter!!.data.clear()
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()
            if (hasMore){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // setNoMoreData(false) is called only on the replace path; when hasMore is false,
                // both paths end with a single finishLoadMoreWithNoMoreData().
                refreshLayout.setNoMoreData(false)
            }else{
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }else{
            // The load-more path keeps the existing rows and appends the new page after them.
            adapter!!.data.addAll(list!!)
            adapter!!.notifyDataSetChanged()
            if (hasMore){
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }else{
                // On the last page only the footer is closed, in its no-more state, which blocks
                // further load-more until a refresh clears it.
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from the detail screen rebuilds the list through
        // the replace path and resets paging.
        presenter!!.loadRepairList(2,false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

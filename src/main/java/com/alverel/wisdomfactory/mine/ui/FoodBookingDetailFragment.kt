/*
 * Shows a scrollable list of booking persons for one meal type, date and department, which
 * newInstance stores as fragment arguments. initViews reads them, sets up the list and wires
 * pull-down and pull-up to MealBookingPresenter.loadBookingData with the load-more flag false or
 * true. initData makes the first load from those same fields, so initViews must run first. Pages
 * come back through showBookingDetail, which replaces or appends adapter data and settles the
 * refresh layout.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.BookingDataAdapter
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import java.util.ArrayList

class FoodBookingDetailFragment : AbsMvpFragment<MealBookingPresenter?>(), BookingDetailView2 {
    var mContext: Context? = null
    private lateinit var foodRecyclerView: RecyclerView
    private var adapter: BookingDataAdapter? = null

    private var foodingType = 0
    private var selectDate: String? = null
    private var department: String? = null
    private var bookingList:MutableList<BookingDataPersonBean> = ArrayList<BookingDataPersonBean>()
    private lateinit var refreshLayout: SmartRefreshLayout
    override fun getLayoutId(): Int {
        return R.layout.fragment_booking_food_detail_normal
    }

    override fun initViews() {
        // These keys must match the ones newInstance writes; a missing key yields 0 for the type
        // and null for the strings.
        foodingType = requireArguments().getInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE")
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE")
        department = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT")
        foodRecyclerView = contentView.findViewById(R.id.rcFoodBookingDetail)
        adapter = BookingDataAdapter(bookingList)
        // Adds a decoration sized 10 dp, converted to pixels, in the cf8f8f8 colour.
        foodRecyclerView.addItemDecoration(ColorDividerDecoration(
            activity,
            LinearLayoutManager.VERTICAL,
            DensityUtils.dp2px(requireActivity(), 10f),
            requireActivity().resources.getColor(R.color.cf8f8f8)
        ))
        foodRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        foodRecyclerView.adapter = adapter
        refreshLayout=contentView.findViewById(R.id.smart_refresh)
        refreshLayout.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener { //下拉刷新
            override fun onRefresh(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Pull-down reloads with the load-more flag false, the same request initData
                // makes.
                getPresenter()!!.loadBookingData(foodingType, selectDate, false, department)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : com.scwang.smart.refresh.layout.listener.OnLoadMoreListener { //加载更多
            override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                getPresenter()!!.loadBookingData(foodingType, selectDate, true, department)
            }
        })
    }

    override fun initData() {
        getPresenter()!!.loadBookingData(foodingType, selectDate, false, department)
    }

    override fun initListeners() {}
    override fun onClick(v: View) {}
    override fun createPresenter(context: Context): MealBookingPresenter {
        this.mContext = context
        // The presenter is built from the hosting activity; the context argument is only kept in
        // mContext.
        return MealBookingPresenter(activity)
    }

    /**
     * userList must be non-null, since the log line dereferences it with !!. isLoadMore chooses
     * append or replace; hasMore decides the footer state.
     */
    override fun showBookingDetail(userList: ArrayList<BookingDataPersonBean>?, hasMore: Boolean, isLoadMore: Boolean) {
        Log.d(TAG, "getBookingEatingDetail: ---" + userList!!.size + "----" + hasMore + "---" + isLoadMore)
        if (isLoadMore) { //加载更多时不清空
            adapter!!.data.addAll(userList)
            adapter!!.notifyDataSetChanged()
            // With more pages both indicators finish so the next pull-up can fire; otherwise the
            // footer enters its no-more-data state and stops further load-more.
            if (hasMore) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
            }else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // A non-appending delivery replaces the whole list, as after a pull-down.
            adapter!!.data.clear()
            adapter!!.data.addAll(userList)
            adapter!!.notifyDataSetChanged()
            if (hasMore) {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Clears a no-more-data state left by an earlier exhausted list, so load-more
                // works again after a refresh that reports more pages.
                refreshLayout.setNoMoreData(false)
            }else {
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        // A fresh empty_view is inflated on every delivery, with foodRecyclerView used only for
        // layout parameters since attachToRoot is false.
        adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view, foodRecyclerView, false))
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Packs type, date and department under the keys initViews reads; department may be null.
         */
        fun newInstance(type: Int, selectDate: String, department: String?): FoodBookingDetailFragment {
            val foodBookingDetailFragment = FoodBookingDetailFragment()
            val bundle = Bundle()
            bundle.putInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE", type)
            bundle.putString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE", selectDate)
            bundle.putString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT", department)
            foodBookingDetailFragment.arguments = bundle
            return foodBookingDetailFragment
        }
    }
}

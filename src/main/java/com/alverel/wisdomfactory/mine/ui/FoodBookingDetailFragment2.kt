/*
 * Shows, in a pull-to-refresh list, the people booked for one meal type, date and department, as
 * loaded page by page through BookingListPresenter. newInstance stores the three values in the
 * arguments Bundle, and initViews reads them back under the same keys, so the keys in both places
 * must match. The first load in initData and each pull-to-refresh ask the presenter with
 * isLoadMore false, while load-more asks with true. Results come back through showBookingData,
 * which replaces or appends the adapter's data and closes the refresh or load-more state; it uses
 * the lateinit views, so it needs initViews to have run.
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
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.BookingDataAdapter
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean
import java.util.ArrayList

/**
 * 预定饮食详情 预定订餐类型
 */
class FoodBookingDetailFragment2 : AbsMvpFragment<BookingListPresenter?>(),
    BookingDataView {

    private var adapter: BookingDataAdapter? = null
    private var department: String? = null
    private lateinit var foodRecyclerView: RecyclerView
    private var selectDate: String? = null //预约时间
    private var foodingType: Int = 0 //0:预约早餐 1:预约中餐 2:预约晚餐
    private val bookingList: MutableList<BookingDataPersonBean> =
        ArrayList<BookingDataPersonBean>()
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    var context20: Context? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_booking_food_detail_normal
    }

    override fun initViews() {
        // A missing key gives 0, the breakfast type, for getInt and null for the two getString
        // calls; those null values are passed unchanged to every loadBookingList call.
        foodingType = requireArguments().getInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE")
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE")
        department = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT")
        foodRecyclerView = contentView.findViewById(R.id.rcFoodBookingDetail)
        // 初始化RecyclerView
        adapter = BookingDataAdapter(bookingList)
        // Adds a 10dp gap between rows in the cf8f8f8 color, converted from dp to pixels for the
        // current screen.
        foodRecyclerView.addItemDecoration(ColorDividerDecoration(getActivity(), RecyclerView.VERTICAL, DensityUtils.dp2px(requireActivity(),10f), requireActivity().resources.getColor(R.color.cf8f8f8)))
        foodRecyclerView.setLayoutManager(LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false))
        foodRecyclerView.setAdapter(adapter)
        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Refresh and load-more differ only in the isLoadMore flag; showBookingData uses the
        // isLoadMore flag it receives to choose between replacing and appending rows.
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter!!.loadBookingList(foodingType, selectDate, false,department)
            }
        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter!!.loadBookingList(foodingType, selectDate, true,department)
            }
        })
    }

    override fun initListeners() {}

    override fun initData() {

        // Starts the first load with isLoadMore false, the same call that a pull-to-refresh makes.
        presenter!!.loadBookingList(foodingType, selectDate, false,department)
    }

    override fun createPresenter(context: Context): BookingListPresenter {
        context20 = context
        return BookingListPresenter(getActivity())
    }

    override fun showBookingData(list: ArrayList<BookingDataPersonBean>?, noMoreData: Boolean, isLoadMore: Boolean) {

        Log.d(TAG, "getBookingEatingDetail: ---"+list!!.size+"----"+noMoreData+"---"+isLoadMore)
        when {
            // A refresh result replaces all rows; a true noMoreData finishes both states and
            // clears the no-more-data state through setNoMoreData(false), while false puts the
            // footer into its no-more-data state.
            !isLoadMore -> {
                adapter!!.data.clear()
                adapter!!.data.addAll(list)
                adapter!!.notifyDataSetChanged()
                if (noMoreData) {
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                    smartRefreshLayout.setNoMoreData(false)
                } else {
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
            else -> {
                // A load-more result is appended to the current rows; with noMoreData false only
                // the load-more is finished and marked as having no further data.
                adapter!!.data.addAll(list)
                adapter!!.notifyDataSetChanged()
                if (noMoreData) {
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.finishLoadMore()
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }
        // A fresh empty_view layout is inflated against the RecyclerView without attaching it, and
        // it is handed to the adapter after every result.
        val emptyView: View = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, foodRecyclerView, false)

        adapter!!.setEmptyView(emptyView)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(view: View) {}

    companion object FragmentFactory {
        /**
         * department may be null and is stored as such; selectDate must be non-null here, though
         * initViews reads it back as a nullable String.
         */
        fun newInstance(
            foodingType: Int,
            selectDate: String,
            department: String?
        ): FoodBookingDetailFragment2 {
            val fragment = FoodBookingDetailFragment2()
            val args = Bundle()
            args.putInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE", foodingType)
            args.putString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE", selectDate)
            args.putString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT", department)
            fragment.arguments = args
            return fragment
        }
    }
}

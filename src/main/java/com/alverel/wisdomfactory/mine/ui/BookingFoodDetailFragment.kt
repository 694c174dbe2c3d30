/*
 * Shows one page-by-page list of booking person entries for a single fooding type, date and
 * department, with pull-to-refresh and load-more. newInstance stores the three values in the
 * arguments Bundle, and initViews reads them back. initViews also sets up the RecyclerView and the
 * refresh layout, and routes both gestures to presenter.loadBookingData. initData requests the
 * first page, and the presenter answers through onBookingEatingDetail, which refills or extends
 * the adapter's data and settles the refresh and load-more indicators. initViews must run before
 * any callback, because the lateinit views are assigned there.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.base.widget.ColorDividerDecoration
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.BookingDataAdapter
import com.alverel.wisdomfactory.mine.model.BookingDataPersonBean

class BookingFoodDetailFragment : AbsMvpFragment<BookingDataPresenter2>(), BookingFoodDetailView {
	private var foodingType = 0
	private var selectDate: String? = null
	private var department: String? = null
	var mContext: Context? = null
	private lateinit var rcFoodBookingDetail: RecyclerView
	private var adapter: BookingDataAdapter? = null
	/**
	 * Handed to the adapter as its initial data; later updates go through adapter.data instead.
	 */
	private var bookingList : MutableList<BookingDataPersonBean> = ArrayList()
	private lateinit var mSmartRefreshLayout: SmartRefreshLayout
	override fun initViews() {
		// These keys must match the ones written in newInstance; requireArguments throws if the
		// fragment was created without arguments.
		foodingType=requireArguments().getInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE")
		selectDate=requireArguments().getString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE")
		department=requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT")
		rcFoodBookingDetail=contentView.findViewById(R.id.rcFoodBookingDetail)
		adapter= BookingDataAdapter(bookingList)
		// Adds a 10dp divider between rows, converted to pixels for the current screen density.
		rcFoodBookingDetail.addItemDecoration(ColorDividerDecoration(activity, DividerItemDecoration.VERTICAL, DensityUtils.dp2px(requireActivity(),10F), requireActivity().resources.getColor(R.color.cf8f8f8)))
		rcFoodBookingDetail.layoutManager= LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
		rcFoodBookingDetail.adapter=adapter

		mSmartRefreshLayout=contentView.findViewById(R.id.smart_refresh)
		// A refresh passes false as the load-more flag, so the presenter fetches the first page
		// and the result replaces the list.
		mSmartRefreshLayout.setOnRefreshListener {
			presenter!!.loadBookingData(foodingType,selectDate,false,department)
		}
		// Load-more passes true, so the next page is appended rather than replacing what is shown.
		mSmartRefreshLayout.setOnLoadMoreListener {
			presenter!!.loadBookingData(foodingType,selectDate,true,department)
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_booking_food_detail_normal
	}

	override fun initListeners() {
	}

	override fun onClick(v: View) {
	}

	/**
	 * The first load is a refresh-style request, the same call the pull-to-refresh listener makes.
	 */
	override fun initData() {
		presenter!!.loadBookingData(foodingType,selectDate,false,department)
	}

	/**
	 * Keeps the context for later use and builds the presenter with the host activity rather than
	 * with this context.
	 */
	override fun createPresenter(context: Context): BookingDataPresenter2 {
		mContext=context
		return BookingDataPresenter2(activity)
	}

	override fun onResume() {
		super.onResume()

	}

	/**
	 * The list must be non-null, since the log line already dereferences it with !!.
	 */
	override fun onBookingEatingDetail(bookingDataPersonBeans: java.util.ArrayList<BookingDataPersonBean>?, hasMore: Boolean, isLoadMore: Boolean) {
		Log.d(tag, "getBookingEatingDetail: ---" + bookingDataPersonBeans!!.size + "----" + hasMore + "---" + isLoadMore)
		// Appending: once hasMore is false, the footer switches to the no-more-data state, so
		// further load-more gestures stop asking for pages.
		if (isLoadMore) {
			adapter!!.data.addAll(bookingDataPersonBeans)
			adapter!!.notifyDataSetChanged()
			if (hasMore) {
				mSmartRefreshLayout.finishRefresh()
				mSmartRefreshLayout.finishLoadMore()
			} else {
				mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
			}
		} else {
			// A refresh discards the old rows. setNoMoreData(false) re-enables load-more after an
			// earlier page had reported the end.
			adapter!!.data.clear()
			adapter!!.data.addAll(bookingDataPersonBeans)
			adapter!!.notifyDataSetChanged()
			if (hasMore) {
				mSmartRefreshLayout.finishRefresh()
				mSmartRefreshLayout.finishLoadMore()
				mSmartRefreshLayout.setNoMoreData(false)
			} else {
				mSmartRefreshLayout.finishRefresh()
				mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
			}
		}
		// The empty view is inflated again on every callback, with the RecyclerView as layout
		// parent but not attached to it.
		adapter!!.setEmptyView(LayoutInflater.from(activity).inflate(R.layout.empty_view, rcFoodBookingDetail, false))
	}

	companion object Factory {
		/**
		 * department may be null and is stored as given; foodingType and selectDate use the same
		 * keys that initViews reads.
		 */
		fun newInstance(foodingType: Int, selectDate: String, department: String?): BookingFoodDetailFragment {
			val fragment = BookingFoodDetailFragment()
			val bundle = Bundle()
			bundle.putInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE", foodingType)
			bundle.putString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE", selectDate)
			bundle.putString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT",department)
			fragment.arguments = bundle
			return fragment
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()

	}
}

/*
 * Fragment that shows water and gas readings for a selected date, backed by a WatchDataPresenter4.
 * The date comes in through the fragment arguments and is read in initViews. initData,
 * pull-to-refresh and an EventBus event then use it to request data, and the presenter answers
 * through showWatchData. Only the first reading in the list is bound to the text views, and an
 * empty list swaps the scroll view for an empty-state layout.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.event.CommonEvent
import com.alverel.wisdomfactory.framework.event.eventbus.EventBusManager
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.WatchDataBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 用水用气
 */
class WatchDataWaterGasFragment2 : AbsMvpFragment<WatchDataPresenter4>(),
    WatchDataView5 {

    companion object {
        /**
         * Stores the date under the key that initViews reads back; requireArguments throws if the
         * fragment is created without these arguments.
         */
        fun newInstance(mSelectDate: String): WatchDataWaterGasFragment2 {
            val args = Bundle()
            args.putString("INTENT_EXTRA_KEY_SELECT_DATE", mSelectDate)
            val mWatchDataWaterGasFragment = WatchDataWaterGasFragment2()
            mWatchDataWaterGasFragment.arguments = args
            return mWatchDataWaterGasFragment
        }
    }

    private var selectDate: String? = null
    private lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Holds the context passed to createPresenter; nothing in this class reads it.
     */
    var context6: Context? = null

    override fun onClick(view: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watch_data_water_gas
    }

    /**
     * Relies on initViews having already set selectDate; otherwise the request is sent with a null
     * date.
     */
    override fun initData() {
        presenter!!.loadWatchData(selectDate)
    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    override fun initViews() {
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // With load-more off, only pull-to-refresh triggers a reload, and it uses the current
        // selectDate, which the event handler may have replaced.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            presenter!!.loadWatchData(selectDate)
        }
    }

    override fun initListeners() {
    }

    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        // A null list throws at the !!; with three readings, only list[0] is shown. finishRefresh
        // runs in both branches, so the refresh indicator stops whether or not data came back.
        if (list!!.size > 0) {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.GONE
            bindWatchData(list[0])
        } else {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.VISIBLE
        }
        refreshLayout.finishRefresh()
    }

    override fun createPresenter(context: Context): WatchDataPresenter4 {
        context6 = context
        // The presenter is given the hosting activity, not the context argument.
        return WatchDataPresenter4(activity)
    }

    private fun bindWatchData(watchData: WatchDataBean) {
        // The three numeric fields pass through StringUtils.formatValue; the name, department,
        // phone and time are set as received.
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_location_product_building).text =
            StringUtils.formatValue(watchData.usedCount)
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_speed).text =
            StringUtils.formatValue(watchData.flowCount)
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_pressure).text =
            StringUtils.formatValue(watchData.pressure)

        contentView.findViewById<TextView>(R.id.tv_watch_watch_name).text = watchData.readerName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_departmentName).text = watchData.departmentName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_phone).text = watchData.phone
        contentView.findViewById<TextView>(R.id.tv_watch_watch_date).text = watchData.readerTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister call in onDestroy, so the fragment receives events from
        // creation until destruction.
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        // Only type 1 events are handled, and their data must be a String date or the cast throws;
        // the date is saved first so that later pull-to-refresh reloads use it.
        if (eventCommon.type == 1) {
            selectDate = eventCommon.data as String
            presenter!!.loadWatchData(eventCommon.data  as String)
        }
    }
}

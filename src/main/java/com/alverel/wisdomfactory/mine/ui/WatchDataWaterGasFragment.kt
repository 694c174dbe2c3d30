/*
 * Displays one energy meter reading for a selected date and reloads it on pull-to-refresh or when
 * a date event arrives. newInstance puts the date into the arguments, and initViews copies it into
 * selectDate, which is passed to WatchDataPresenter3. The presenter calls back into showWatchData,
 * which switches between the scroll view and the empty view. The fragment is registered on the
 * event bus from onCreate until onDestroy.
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

class WatchDataWaterGasFragment : AbsMvpFragment<WatchDataPresenter3?>(),
    WatchDataView3 {

    /**
     * Holds the context given to createPresenter; the presenter itself is built with activity.
     */
    var appContext: Context? = null

    private lateinit var smartRefreshLayout:SmartRefreshLayout
    /**
     * The date passed to every load; it is set from the arguments in initViews and replaced by
     * events of type 1.
     */
    private var selectDate: String? = null
    override fun initViews() {
        // requireArguments throws if the fragment has no arguments, so instances are expected to
        // come from newInstance.
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        smartRefreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Only pull-to-refresh is enabled, and each refresh reloads for the current selectDate.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener {
            presenter!!.loadWatchData(selectDate)
        }
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_watch_data_water_gas

    /**
     * Loads with the date that initViews stored; if selectDate has not been set yet, null is sent.
     */
    override fun initData() {
        presenter!!.loadWatchData(selectDate)
    }

    override fun initListeners() {

    }

    override fun onClick(v: View) {
    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    companion object {
        fun newInstance(mSelectDate: String): WatchDataWaterGasFragment {
            val args = Bundle()
            // The date is stored under the same key that initViews reads, so the two strings must
            // match.
            args.putString("INTENT_EXTRA_KEY_SELECT_DATE", mSelectDate)
            val fragment = WatchDataWaterGasFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun showWatchData(list: ArrayList<WatchDataBean>?) {
        // A null list is treated as empty. Only element 0 is displayed; an empty list
        // shows the empty view and hides the scroll view.
        if (list != null && list.size>0){
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.GONE
            fillWatchData(list[0])
        }else{
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.VISIBLE
        }
        // finishRefresh runs in both branches, so a refresh ends whether or not data arrived.
        smartRefreshLayout.finishRefresh()
    }

    private fun fillWatchData(bean:WatchDataBean){
        // The three numeric readings go through StringUtils.formatValue, while the name,
        // department, phone and reading time are shown as given.
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_location_product_building).text = StringUtils.formatValue(bean.usedCount)
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_speed).text = StringUtils.formatValue(bean.flowCount)
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_gas_pressure).text = StringUtils.formatValue(bean.pressure)

        contentView.findViewById<TextView>(R.id.tv_watch_watch_name).text = bean.readerName//使用人姓名
        contentView.findViewById<TextView>(R.id.tv_watch_watch_departmentName).text = bean.departmentName//使用人车间
        contentView.findViewById<TextView>(R.id.tv_watch_watch_phone).text = bean.phone//使用人手机号
        contentView.findViewById<TextView>(R.id.tv_watch_watch_date).text = bean.readerTime//抄表日期
    }

    override fun createPresenter(context: Context): WatchDataPresenter3 {
        appContext = context
        return WatchDataPresenter3(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps onUpdateExclusive subscribed even
        // while the fragment's view is destroyed.
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        // code 1 carries a newly selected date
        if (eventCommon.type == 1){
            // The new date is stored before loading, so later pull-to-refresh calls use it too.
            selectDate = eventCommon.data as String?
            presenter!!.loadWatchData(eventCommon.data as String?)
        }
    }
}

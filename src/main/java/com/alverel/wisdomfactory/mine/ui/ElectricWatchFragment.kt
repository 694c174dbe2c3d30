/*
 * Shows one day's electricity meter readings for six buildings, with the reader's name,
 * department, phone and reading time. The date comes from the arguments set by newInstance.
 * WatchDataPresenter loads it on first data setup, on pull-to-refresh and whenever an event-bus
 * CommonEvent of type 1 brings a new date. The presenter answers through showWatchData, which
 * fills the views from the first record or shows the empty view. The fragment registers on the
 * event bus in onCreate and unregisters in onDestroy, so it receives dates for its whole lifetime,
 * not only while its view exists.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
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

class ElectricWatchFragment : AbsMvpFragment<WatchDataPresenter>(), WatchDataView {
    private lateinit var refreshLayout: SmartRefreshLayout

    private var selectDate: String? = null
    var hostContext: Context? = null
    /**
     * Only the six building values pass through StringUtils.formatValue, while name, department,
     * phone and time are shown as received.
     */
    private fun fillWatchData(bean: WatchDataBean) {
        contentView.findViewById<TextView>(R.id.tv_watch_watch_name).text = bean.readerName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_departmentName).text = bean.departmentName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_phone).text = bean.phone
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_product_building).text = StringUtils.formatValue(bean.workshopData)
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_develop_building).text = StringUtils.formatValue(bean.rdBuildingData)
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_center_house_building).text = StringUtils.formatValue(bean.centralWarehouseData)
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_motion_building).text = StringUtils.formatValue(bean.powerHouseData)
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_material_building).text = StringUtils.formatValue(bean.rawMaterialsHouseData)
        contentView.findViewById<TextView>(R.id.et_watch_watch_electric_location_logistics_building).text = StringUtils.formatValue(bean.logisticsBuildingData)
        contentView.findViewById<TextView>(R.id.tv_watch_watch_date).text = bean.readerTime
    }

    override fun initViews() {
        // requireArguments throws if the fragment was created without arguments, so it must be
        // built through newInstance.
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Only pull-to-refresh is used, and it reloads whatever date selectDate currently holds.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            presenter!!.loadWatchData(selectDate)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watch_data_electric
    }

    override fun initData() {
        presenter!!.loadWatchData(selectDate)
    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {

    }

    override fun showWatchData(result: ArrayList<WatchDataBean>?) {
        // result must be non-null or the !! throws; an empty list shows the empty view, and with
        // more than one record only the first is shown.
        Log.d(TAG, "getWatchWatchDataSuccess: ----${result!!.size}")
        if (result.size > 0) {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.GONE
            fillWatchData(result[0])
        } else {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.VISIBLE
        }
        // Ends the refresh indicator on both branches, whether or not the load came from a pull.
        refreshLayout.finishRefresh()
    }

    override fun createPresenter(context: Context): WatchDataPresenter {
        // Keeps the passed context, while the presenter is given the hosting activity instead.
        hostContext = context
        return WatchDataPresenter(activity)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusManager.getInstance().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(message: CommonEvent) {
        // Storing the new date first means later pull-to-refreshes reload this date rather than
        // the one from the arguments.
        if (message.type == 1) {
            selectDate = message.data as String?
            presenter!!.loadWatchData(message.data as String?)
        }

    }

    companion object Factory {
        fun newInstance(mSelectDate: String): ElectricWatchFragment {
            val args = Bundle()
            // Same key that initViews reads back.
            args.putString("INTENT_EXTRA_KEY_SELECT_DATE", mSelectDate)
            val fragment = ElectricWatchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Fragment that shows one record of water readings for a selected date. The date comes from the
 * arguments written by newInstance, and a CommonEvent of type 1 can replace it later. Loading
 * starts in initData and runs again on pull-to-refresh or on that event; each time it calls
 * WaterDataPresenter.requestWaterData with the current date. The presenter answers through
 * showWatchData, which switches between the scroll content and the empty view, fills the fields
 * from the first record and ends the refresh animation. The fragment registers with the event bus
 * in onCreate and unregisters in onDestroy, so it receives events for its whole lifetime.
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
import java.util.ArrayList

class WatchDataFragment : AbsMvpFragment<WaterDataPresenter>(), WatchDataView6 {
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Receives the context passed to createPresenter.
     */
    var context8: Context? = null
    private var selectDate: String? = null //选取的时间

    //初始化View
    protected override fun initViews() {
        // The key must match the one written by newInstance.
        selectDate = requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DATE")
        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Only pull-down refresh is enabled, because one record is shown and there is nothing to
        // page.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : com.scwang.smart.refresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                // Uses the current selectDate, which onUpdateExclusive may have replaced since the
                // fragment was created.
                presenter!!.requestWaterData(selectDate)
            }
        })
    }

    protected override fun getLayoutId(): Int {
        return R.layout.fragment_watch_data_water
    }

    protected override fun initData() {
        presenter!!.requestWaterData(selectDate)
    }

    protected override fun initListeners() {}
    override fun onViewInflated(bundle: Bundle?) {
        super.onViewInflated(bundle)
    }

    override fun onClick(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showWatchData(watchDataList: ArrayList<WatchDataBean>?) {
        // A non-empty list shows only its first record; an empty list hides the content and shows
        // the empty view.
        if (watchDataList!!.size > 0) {
            contentView.findViewById<ScrollView>(R.id.scrollView).setVisibility(View.VISIBLE)
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).setVisibility(View.GONE)
            fillWatchData(watchDataList[0])
        } else {
            contentView.findViewById<ScrollView>(R.id.scrollView).setVisibility(View.GONE)
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).setVisibility(View.VISIBLE)
        }
        // Called in both branches, so the pull-to-refresh indicator stops whether or not data was
        // found.
        refreshLayout.finishRefresh()
    }

    //填充表记填报数据
    private fun fillWatchData(watchDataBean: WatchDataBean) {
        // The building readings go through StringUtils.formatValue, while the reader name,
        // department, phone and time below are set exactly as received.
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_product_building).setText(StringUtils.formatValue(watchDataBean.workshopData))                   //厂房
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_develop_building).setText(StringUtils.formatValue(watchDataBean.rdBuildingData))            //研发楼
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_center_house_building).setText(StringUtils.formatValue(watchDataBean.centralWarehouseData))  //中心库房
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_motion_building).setText(StringUtils.formatValue(watchDataBean.powerHouseData))              //制冷机房
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_material_building).setText(StringUtils.formatValue(watchDataBean.rawMaterialsHouseData))      //原料库房
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_logistics_building).setText(StringUtils.formatValue(watchDataBean.logisticsBuildingData))      //物流楼
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_gardens_building).setText(StringUtils.formatValue(watchDataBean.landscapingData))             //庭院
        contentView.findViewById<TextView>(R.id.et_watch_watch_water_location_west_building).setText(StringUtils.formatValue(watchDataBean.westLineSummaryData))            //西区总水表底数

        contentView.findViewById<TextView>(R.id.tv_watch_watch_name).setText(watchDataBean.readerName)            //抄表员
        contentView.findViewById<TextView>(R.id.tv_watch_watch_departmentName).setText(watchDataBean.departmentName)    //部门
        contentView.findViewById<TextView>(R.id.tv_watch_watch_phone).setText(watchDataBean.phone)                //手机
        contentView.findViewById<TextView>(R.id.tv_watch_watch_date).setText(watchDataBean.readerTime)            //日期
    }

    // 自定义工厂
    companion object {
        /**
         * Stores the date under the key that initViews reads back.
         */
        fun newInstance(mSelectDate: String): WatchDataFragment {
            val fragment = WatchDataFragment()
            val args = Bundle()
            args.putString("INTENT_EXTRA_KEY_SELECT_DATE", mSelectDate)
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun createPresenter(context: Context): WaterDataPresenter {
        context8 = context
        // The presenter gets the hosting activity, not the context passed in.
        return WaterDataPresenter(activity)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Paired with the unregister in onDestroy so the bus keeps no reference to a destroyed
        // fragment.
        EventBusManager.getInstance().register(this);
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        // Type 1 carries a new date, which is cast to String; any other type is ignored.
        when (eventCommon.getType()) {
            1 -> {
                // The date is stored so that a later pull-to-refresh uses the same date as this
                // request.
                selectDate = eventCommon.getData() as String
                presenter!!.requestWaterData(eventCommon.getData() as String)
            }
            else -> {}
        }
    }
}

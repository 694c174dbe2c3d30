/*
 * Shows one gas reading for a selected date on a pull-to-refresh screen backed by
 * GasUsagePresenter. The date first comes from the arguments set by newInstance. A type-1
 * CommonEvent from the event bus can replace it later. initData, a pull-down refresh and such an
 * event all ask the presenter to load gas data for the current date. Results return through
 * showWatchDataList, which either fills the detail fields from the first item or shows the empty
 * view, then ends the refresh.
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

class WatchDataGasFragment : AbsMvpFragment<GasUsagePresenter>(), WatchDataView2 {
    private lateinit var refreshLayout: SmartRefreshLayout
    var context2: Context? =null
    /**
     * This date is passed to every load. initViews sets it from the arguments, and matching bus
     * events overwrite it.
     */
    private var selectDate: String? = null

    /**
     * Only the total amount goes through StringUtils.formatValue; name, department, phone and time
     * are shown as they are.
     */
    private fun showWatchData(bean: WatchDataBean) {
        contentView.findViewById<TextView>(R.id.et_watch_watch_gas_location_product_building).text =
            StringUtils.formatValue(bean.totalAmount)
        contentView.findViewById<TextView>(R.id.tv_watch_watch_name).text =
            bean.readerName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_departmentName).text =
            bean.departmentName
        contentView.findViewById<TextView>(R.id.tv_watch_watch_phone).text =
            bean.phone
        contentView.findViewById<TextView>(R.id.tv_watch_watch_date).text = bean.readerTime
    }

    override fun initViews() {
        // requireArguments throws when the fragment has no arguments, so instances are expected to
        // come from newInstance.
        selectDate = requireArguments().getString(INTENT_EXTRA_KEY_SELECT_DATE)
        refreshLayout = contentView.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // Only pull-down refresh is used, because the screen shows a single reading and has no
        // paging.
        refreshLayout.setEnableLoadMore(false)
        // 下拉刷新时重新加载当前日期的数据
        refreshLayout.setOnRefreshListener {
            presenter!!.loadGasData(selectDate)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watch_data_gas
    }

    override fun initData() {
        presenter!!.loadGasData(selectDate)
    }

    override fun onViewInflated(savedInstanceState: Bundle?) {
        super.onViewInflated(savedInstanceState)
    }

    override fun showWatchDataList(list: ArrayList<WatchDataBean>?) {
        // Only the first item is displayed even when the list holds several. An empty list swaps
        // the scroll view for the empty view.
        if (list!!.size > 0) {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.GONE
            showWatchData(list[0])
        } else {
            contentView.findViewById<ScrollView>(R.id.scrollView).visibility = View.GONE
            contentView.findViewById<LinearLayout>(R.id.ll_empty_view).visibility = View.VISIBLE
        }
        // This runs on both branches, so the refresh spinner stops whether or not data arrived.
        refreshLayout.finishRefresh()
    }

    override fun createPresenter(context: Context): GasUsagePresenter {
        context2=context
        return GasUsagePresenter(activity)
    }

    override fun initListeners() {}

    override fun onClick(view: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration in onCreate pairs with unregistering in onDestroy, so events reach the
        // fragment for that whole span.
        EventBusManager.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateExclusive(eventCommon: CommonEvent) {
        // Only type-1 events are handled. Their data is cast to a date string and stored, so later
        // pull-down refreshes reuse it, and it is loaded at once.
        if (eventCommon.type == 1) {
            selectDate = eventCommon.data as String
            presenter!!.loadGasData(eventCommon.data as String)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * 传入的参数
         * 日期选择
         */
        private const val INTENT_EXTRA_KEY_SELECT_DATE = "INTENT_EXTRA_KEY_SELECT_DATE"

        /**
         * The date is stored under the same argument key that initViews reads back.
         */
        fun newInstance(mSelectDate: String): WatchDataGasFragment {
            val bundle = Bundle()
            bundle.putString(INTENT_EXTRA_KEY_SELECT_DATE, mSelectDate)
            val watchDataGasFragment = WatchDataGasFragment()
            watchDataGasFragment.arguments = bundle
            return watchDataGasFragment
        }
    }
}

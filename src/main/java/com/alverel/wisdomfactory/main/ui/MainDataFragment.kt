/*
 * Shows readings for three groups of units (workshop, office and environment), each as a
 * three-column grid of unit tabs above one panel of values, progress rings and a state label.
 * Every load goes out through the presenter's loadBsmInfo with one of three type keys. Results
 * come back through showBsmInfo, which passes the list to bindData and stops the pull-to-refresh
 * spinner. bindData keeps one list, one selected index and one adapter per group, so each group
 * refreshes without touching the other two. Tapping a tab moves only that group's selection and
 * rewrites only that group's panel.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.WorkShopTabAdapter
import com.alverel.wisdomfactory.main.adapter.WorkShopTabAdapter2
import com.alverel.wisdomfactory.main.adapter.WorkShopTabAdapter3
import com.alverel.wisdomfactory.main.bean.BSMInfoBean
import com.alverel.wisdomfactory.main.decoration.GridSpacingEdgeDecoration
import com.alverel.wisdomfactory.main.widget.CircleProgressBar

/**
 * As the BsmInfoView, the fragment only renders. Requests go out through the BsmInfoPresenter made
 * in createPresenter, and results come in through showBsmInfo.
 */
class MainDataFragment : AbsMvpFragment<BsmInfoPresenter>(), BsmInfoView {
    companion object {
        fun newInstance(): MainDataFragment {
            return MainDataFragment()
        }
    }

    /**
     * The pull-to-refresh container. In this class it starts a reload of all three groups, and
     * showBsmInfo stops it.
     */
    private lateinit var refreshLayout:SmartRefreshLayout

    /**
     * Looked up once in initViews and reused for every bind. Only their layout manager and adapter
     * are replaced on each result, which is why the spacing decoration needs its tag mark.
     */
    private var workShopRecycler:RecyclerView? = null
    private var officeRecycler:RecyclerView? = null
    private var environmentRecycler:RecyclerView? = null
    /**
     * Rebuilt on every non-empty result for its group. The click listener reads these fields again
     * on each click, so it always acts on the newest adapter.
     */
    private var workShopAdapter: WorkShopTabAdapter? = null
    private var officeAdapter: WorkShopTabAdapter3? = null
    private var environmentAdapter: WorkShopTabAdapter2? = null
    /**
     * Index of the tab whose readings fill the panel, one per group. It survives refreshes, so the
     * same unit stays shown as long as the new list is long enough.
     */
    private var workShopSelected = 0
    private var officeSelected = 0
    private var environmentSelected = 0

    /**
     * Never reassigned or set to null in this class, so the !! on them cannot fail. Each is
     * cleared and refilled in place on every result, and the same list object is passed to every
     * new adapter for its group.
     */
    private var workShopList: ArrayList<BSMInfoBean>?= arrayListOf()
    private var officeList: ArrayList<BSMInfoBean>?= arrayListOf()
    private var environmentList: ArrayList<BSMInfoBean>? = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_smart
    }

    override fun createPresenter(context: Context): BsmInfoPresenter {
        return BsmInfoPresenter(context)
    }

    /**
     * Must run before any result is shown. showBsmInfo uses the lateinit refreshLayout, and
     * bindData dereferences the three recyclers with !!.
     */
    override fun initViews() {

        refreshLayout = contentView.findViewById(R.id.smart_refresh)
        // Only refresh is used. bindData replaces a group's whole list on each result, so paging
        // would have nowhere to append.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {

            override fun onRefresh(it: RefreshLayout) {
                // A pull reloads all three groups. showBsmInfo calls finishRefresh on each result,
                // so the spinner stops at the first of the three answers, not the last.
                presenter!!.loadBsmInfo("WORKSHOP_AIR_CONDITIONER_UNIT")
                presenter!!.loadBsmInfo("OFFICE_XF_UNIT")
                presenter!!.loadBsmInfo("ENVIRONMENT")
            }
        })

        workShopRecycler = contentView.findViewById(R.id.rc_work_shop)
        officeRecycler = contentView.findViewById(R.id.rc_offical_area)
        environmentRecycler = contentView.findViewById(R.id.rc_environmental)

    }

    override fun initListeners() {
    }

    /**
     * The three keys here are the exact strings bindData switches on. A type string matching none
     * of them binds nothing, though showBsmInfo still ends the refresh.
     */
    override fun initData() {
        presenter!!.loadBsmInfo("WORKSHOP_AIR_CONDITIONER_UNIT")
        presenter!!.loadBsmInfo("OFFICE_XF_UNIT")
        presenter!!.loadBsmInfo("ENVIRONMENT")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    /**
     * Receives one group's list at a time, keyed by type. finishRefresh runs even when bindData
     * returned early for an empty list, so an empty answer still ends the spinner.
     */
    override fun showBsmInfo(obj: ArrayList<BSMInfoBean>?, type: String) {
        bindData(obj, type)
        refreshLayout.finishRefresh()
    }

    /**
     * Loads all three groups each time the fragment resumes, so returning to the screen shows new
     * readings without a pull.
     */
    override fun onResume() {
        presenter!!.loadBsmInfo("WORKSHOP_AIR_CONDITIONER_UNIT")
        presenter!!.loadBsmInfo("OFFICE_XF_UNIT")
        presenter!!.loadBsmInfo("ENVIRONMENT")
        super.onResume()
    }


    /** The reading as a whole percentage of its threshold; 0 when either is missing. */
    private fun percentOf(reading: Double?, threshold: Double?): Int =
        if (reading == null || threshold == null) 0 else (reading * 100 / threshold).toInt()

    /**
     * Each branch follows the same order: replace the list, stop on empty, clamp the selection,
     * fill the panel from the selected unit, build a new adapter with its click listener, set the
     * grid, then hand the adapter to the recycler. The branches differ only in which views and
     * readings they fill.
     */
    private fun bindData(obj: ArrayList<BSMInfoBean>?, type: String) {
        when(type){
            "WORKSHOP_AIR_CONDITIONER_UNIT"->{
                workShopList?.clear()
                if (obj != null) {
                    workShopList!!.addAll(obj)
                }
                // An empty answer empties the grid and leaves the readings as they were. After a
                // shorter one, the selection goes back to the first unit.
                if (workShopList!!.isEmpty()) {
                    workShopAdapter?.notifyDataSetChanged()
                    return
                }
                // Must come before any get(workShopSelected), because an index left from a longer
                // earlier list would be out of bounds. With 5 units and tab 4 selected, a new list
                // of 3 sends the panel back to unit 0.
                if (workShopSelected >= workShopList!!.size) workShopSelected = 0

                // A runningState of 1 picks the first label and color. Any other value, or a null
                // unit, picks the second pair. The click listener repeats the same test, so the
                // two must be changed together.
                if(workShopList?.get(workShopSelected)?.runningState==1){
                    contentView.findViewById<TextView>(R.id.tv_air_workshop_state).text="正常"
                    contentView.findViewById<TextView>(R.id.tv_air_workshop_state).setTextColor(
                        resources.getColor(R.color.c1fe1c9)
                    )
                }else{
                    contentView.findViewById<TextView>(R.id.tv_air_workshop_state).text="异常"
                    contentView.findViewById<TextView>(R.id.tv_air_workshop_state).setTextColor(
                        resources.getColor(R.color.cdf5000)
                    )
                }
                // A null reading becomes the text null, since Kotlin's toString on a null receiver
                // returns that word.
                contentView.findViewById<TextView>(R.id.tv_air_workshop_temperature).text = workShopList?.get(workShopSelected)?.temperature.toString()
                contentView.findViewById<TextView>(R.id.tv_air_workshop_humidity).text = workShopList?.get(workShopSelected)?.humidity.toString()
                contentView.findViewById<TextView>(R.id.tv_air_workshop_water_temperature).text = workShopList?.get(workShopSelected)?.waterTemperature.toString()
                // The ring shows the reading as a percentage of its threshold. For example, 26
                // against a threshold of 40 gives 26*100/40 = 65. A missing reading or threshold
                // gives 0.
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_temperature).setProgress(percentOf(workShopList!![workShopSelected].temperature, workShopList!![workShopSelected].temperatureThreshold)
                )
                // percentOf truncates toward zero and does not cap the result. For example, 26.5
                // against 40 gives 66, and 50 against 40 gives 125.
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_humidity).setProgress(percentOf(workShopList!![workShopSelected].humidity, workShopList!![workShopSelected].humidityThreshold)
                )
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_water_temperature).setProgress(percentOf(workShopList!![workShopSelected].waterTemperature, workShopList!![workShopSelected].waterTemperatureThreshold)
                )
                // A new adapter is made on every non-empty result, so the listener below is
                // attached again each time. The old adapter is replaced on the recycler at the end
                // of the branch.
                workShopAdapter = WorkShopTabAdapter(workShopList)
                // i is the clicked tab's position. A click on a different tab rewrites the panel
                // with that unit's readings. A click on the current tab skips that step but still
                // re-marks the tabs.
                workShopAdapter?.setOnItemChildClickListener { baseAdapter, _, i ->
                    if (workShopSelected != i) {
                        workShopSelected = i
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_temperature).setProgress(percentOf(workShopList!![workShopSelected].temperature, workShopList!![workShopSelected].temperatureThreshold)
                        )
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_humidity).setProgress(percentOf(workShopList!![workShopSelected].humidity, workShopList!![workShopSelected].humidityThreshold)
                        )
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_work_shop_water_temperature).setProgress(percentOf(workShopList!![workShopSelected].waterTemperature, workShopList!![workShopSelected].waterTemperatureThreshold)
                        )
                        contentView.findViewById<TextView>(R.id.tv_air_workshop_temperature).text = workShopList?.get(workShopSelected)?.temperature.toString()
                        contentView.findViewById<TextView>(R.id.tv_air_workshop_humidity).text = workShopList?.get(workShopSelected)?.humidity.toString()
                        contentView.findViewById<TextView>(R.id.tv_air_workshop_water_temperature).text = workShopList?.get(workShopSelected)?.waterTemperature.toString()
                        if(workShopList?.get(workShopSelected)?.runningState==1){
                            contentView.findViewById<TextView>(R.id.tv_air_workshop_state).text="正常"
                            contentView.findViewById<TextView>(R.id.tv_air_workshop_state).setTextColor(
                                resources.getColor(R.color.c1fe1c9)
                            )
                        }else{
                            contentView.findViewById<TextView>(R.id.tv_air_workshop_state).text="异常"
                            contentView.findViewById<TextView>(R.id.tv_air_workshop_state).setTextColor(
                                resources.getColor(R.color.cdf5000)
                            )
                        }
                    }
                    // Sets mSelected on every item, true only at the selected index, so exactly
                    // one item is marked after any click. notifyDataSetChanged then redraws the
                    // whole grid.
                    workShopList!!.indices.forEach {
                        workShopAdapter!!.data[it].mSelected = it == workShopSelected
                    }
                    workShopAdapter!!.notifyDataSetChanged()
                }
                // A new three-column GridLayoutManager is set on each bind. The decoration below
                // is built with the same column count of 3.
                workShopRecycler!!.layoutManager = GridLayoutManager(context, 3)

                // the spacing decoration is added only once, marked by a view tag
                if (workShopRecycler!!.getTag(workShopRecycler!!.id) == null || workShopRecycler!!.getTag(
                        workShopRecycler!!.id
                    ) != "addedDecoration"
                ) {
                    // The decoration lives on the reused RecyclerView, not on the replaced adapter
                    // or layout manager. Without the tag, every refresh would add one more copy.
                    // The tag key is the recycler's own view id, a resource id as View.setTag with
                    // a key requires.
                    workShopRecycler!!.addItemDecoration(
                        GridSpacingEdgeDecoration(
                            3,
                            DensityUtils.dp2px(requireActivity(), 10F),
                            DensityUtils.dp2px(requireActivity(), 8F),
                            false
                        )
                    )
                    workShopRecycler!!.setTag(workShopRecycler!!.id, "addedDecoration")
                }
                // Marks the selected unit on the fresh adapter before it is attached, so the first
                // draw already reflects the current tab. Other items keep whatever mSelected they
                // arrived with.
                workShopAdapter!!.data[workShopSelected].mSelected = true
                // The adapter is attached last, after the list, selection, listener and layout
                // manager are all in place.
                workShopRecycler!!.adapter = workShopAdapter
            }

            "OFFICE_XF_UNIT"->{
                // Mirrors the workshop branch but has no humidity. Its panel shows temperature and
                // water temperature, with two rings.
                officeList?.clear()
                if (obj != null) {
                    officeList!!.addAll(obj)
                }
                // An empty answer empties the grid and leaves the readings as they were. After a
                // shorter one, the selection goes back to the first unit.
                if (officeList!!.isEmpty()) {
                    officeAdapter?.notifyDataSetChanged()
                    return
                }
                // Same clamp as the workshop branch. It runs before the first get for the same
                // reason.
                if (officeSelected >= officeList!!.size) officeSelected = 0
                if(officeList?.get(officeSelected)?.runningState==1){
                    contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).text="正常"
                    contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).setTextColor(
                        resources.getColor(R.color.c1fe1c9)
                    )
                }else{
                    contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).text="异常"
                    contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).setTextColor(
                        resources.getColor(R.color.cdf5000)
                    )
                }
                contentView.findViewById<TextView>(R.id.tv_air_offical_area_temperature).text = officeList?.get(officeSelected)?.temperature.toString()
                contentView.findViewById<TextView>(R.id.tv_air_offical_area_water_temperature).text = officeList?.get(officeSelected)?.waterTemperature.toString()
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_offical_area__temperature).setProgress(percentOf(officeList!![officeSelected].temperature, officeList!![officeSelected].temperatureThreshold)
                )
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_offical_area_water_temperature).setProgress(percentOf(officeList!![officeSelected].waterTemperature, officeList!![officeSelected].waterTemperatureThreshold)
                )
                officeAdapter = WorkShopTabAdapter3(officeList)
                // Same flow as the workshop listener. A click on a new tab rewrites the two rings,
                // then the state label and the two texts. Every click re-marks all tabs.
                officeAdapter?.setOnItemChildClickListener { baseAdapter, _, i ->
                    if (officeSelected != i) {
                        officeSelected = i
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_offical_area__temperature).setProgress(percentOf(officeList!![officeSelected].temperature, officeList!![officeSelected].temperatureThreshold)
                        )
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_offical_area_water_temperature).setProgress(percentOf(officeList!![officeSelected].waterTemperature, officeList!![officeSelected].waterTemperatureThreshold)
                        )
                        if(officeList?.get(officeSelected)?.runningState==1){
                            contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).text="正常"
                            contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).setTextColor(
                                resources.getColor(R.color.c1fe1c9)
                            )
                        }else{
                            contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).text="异常"
                            contentView.findViewById<TextView>(R.id.tv_air_offical_area__state).setTextColor(
                                resources.getColor(R.color.cdf5000)
                            )
                        }
                        contentView.findViewById<TextView>(R.id.tv_air_offical_area_temperature).text = officeList?.get(officeSelected)?.temperature.toString()
                        contentView.findViewById<TextView>(R.id.tv_air_offical_area_water_temperature).text = officeList?.get(officeSelected)?.waterTemperature.toString()
                    }
                    officeList!!.indices.forEach {
                        officeAdapter!!.data[it].mSelected = it == officeSelected
                    }
                    officeAdapter!!.notifyDataSetChanged()
                }
                // Same three-column grid and one-time decoration as the workshop group. Each
                // recycler carries its own tag, so marking one does not skip the others.
                officeRecycler!!.layoutManager = GridLayoutManager(context, 3)
                // the spacing decoration is added only once, marked by a view tag
                if (officeRecycler!!.getTag(officeRecycler!!.id) == null || officeRecycler!!.getTag(
                        officeRecycler!!.id
                    ) != "addedDecoration"
                ) {
                    officeRecycler!!.addItemDecoration(
                        GridSpacingEdgeDecoration(
                            3,
                            DensityUtils.dp2px(requireActivity(), 10F),
                            DensityUtils.dp2px(requireActivity(), 8F),
                            false
                        )
                    )
                    officeRecycler!!.setTag(officeRecycler!!.id, "addedDecoration")
                }
                // As in the workshop branch, only the selected office unit is marked before the
                // adapter is attached.
                officeAdapter!!.data[officeSelected].mSelected = true
                officeRecycler!!.adapter = officeAdapter
            }

            "ENVIRONMENT"->{
                // The environment branch shows temperature, humidity and pressure, each against
                // its own threshold, using WorkShopTabAdapter2.
                environmentList?.clear()
                if (obj != null) {
                    environmentList!!.addAll(obj)
                }
                // An empty answer empties the grid and leaves the readings as they were. After a
                // shorter one, the selection goes back to the first unit.
                if (environmentList!!.isEmpty()) {
                    environmentAdapter?.notifyDataSetChanged()
                    return
                }
                if (environmentSelected >= environmentList!!.size) environmentSelected = 0
                // Unlike the other two groups, only the label text changes here. This class never
                // sets the text color of this view.
                if(environmentList?.get(environmentSelected)?.runningState==1){
                    contentView.findViewById<TextView>(R.id.tv_environemtal_state).text="正常"
                }else{
                    contentView.findViewById<TextView>(R.id.tv_environemtal_state).text="异常"
                }
                contentView.findViewById<TextView>(R.id.tv_air_environment_temperature).text = environmentList?.get(environmentSelected)?.temperature.toString()
                contentView.findViewById<TextView>(R.id.tv_air_environment_humidity).text = environmentList?.get(environmentSelected)?.humidity.toString()
                contentView.findViewById<TextView>(R.id.tv_air_environment_pressure).text = environmentList?.get(environmentSelected)?.pressure.toString()
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_temperature).setProgress(percentOf(environmentList!![environmentSelected].temperature, environmentList!![environmentSelected].temperatureThreshold)
                )
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_humidity).setProgress(percentOf(environmentList!![environmentSelected].humidity, environmentList!![environmentSelected].humidityThreshold)
                )
                // Pressure goes through the same percentOf. For example, a reading of 95 against a
                // threshold of 100 gives 95.
                contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_pressure).setProgress(percentOf(environmentList!![environmentSelected].pressure, environmentList!![environmentSelected].pressureThreshold)
                )

                environmentAdapter = WorkShopTabAdapter2(environmentList)
                // A click on a new tab updates the three rings first, then the state label and the
                // three texts. The tabs are re-marked on every click, including on the current
                // tab.
                environmentAdapter?.setOnItemChildClickListener { baseAdapter, _, i ->
                    if (environmentSelected != i) {
                        environmentSelected = i
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_temperature).setProgress(percentOf(environmentList!![environmentSelected].temperature, environmentList!![environmentSelected].temperatureThreshold)
                        )
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_humidity).setProgress(percentOf(environmentList!![environmentSelected].humidity, environmentList!![environmentSelected].humidityThreshold)
                        )
                        contentView.findViewById<CircleProgressBar>(R.id.progress_circular_monitoring_pressure).setProgress(percentOf(environmentList!![environmentSelected].pressure, environmentList!![environmentSelected].pressureThreshold)
                        )
                        if(environmentList?.get(environmentSelected)?.runningState==1){
                            contentView.findViewById<TextView>(R.id.tv_environemtal_state).text="正常"
                        }else{
                            contentView.findViewById<TextView>(R.id.tv_environemtal_state).text="异常"
                        }
                        contentView.findViewById<TextView>(R.id.tv_air_environment_temperature).text = environmentList?.get(environmentSelected)?.temperature.toString()
                        contentView.findViewById<TextView>(R.id.tv_air_environment_humidity).text = environmentList?.get(environmentSelected)?.humidity.toString()
                        contentView.findViewById<TextView>(R.id.tv_air_environment_pressure).text = environmentList?.get(environmentSelected)?.pressure.toString()

                    }
                    environmentList!!.indices.forEach {
                        environmentAdapter!!.data[it].mSelected = it == environmentSelected
                    }
                    environmentAdapter!!.notifyDataSetChanged()
                }
                environmentRecycler!!.layoutManager = GridLayoutManager(context, 3)
                // the spacing decoration is added only once, marked by a view tag
                if (environmentRecycler!!.getTag(environmentRecycler!!.id) == null || environmentRecycler!!.getTag(
                        environmentRecycler!!.id
                    ) != "addedDecoration"
                ) {
                    environmentRecycler!!.addItemDecoration(
                        GridSpacingEdgeDecoration(
                            3,
                            DensityUtils.dp2px(requireActivity(), 10F),
                            DensityUtils.dp2px(requireActivity(), 8F),
                            false
                        )
                    )
                    environmentRecycler!!.setTag(environmentRecycler!!.id, "addedDecoration")
                }
                // Done after the decoration check and before attaching, as in the other two
                // groups, so the current environment tab is marked on the first draw.
                environmentAdapter!!.data[environmentSelected].mSelected = true
                environmentRecycler!!.adapter = environmentAdapter
            }
        }

    }
}

/*
 * loadEnergyTypes fills the radio group with one button for each server type that has a group
 * here. Checking the first button fires the change listener, which shows that type's group and
 * calls loadReading. loadReading clears the fields, then asks for the chosen type on daySwitch's
 * date; showWatchData fills the fields and records readingId. submit reads the same fields map
 * back into a WatchDataParam and chooses add or update by readingId. groups and fields are keyed
 * by the type codes held in the buttons' tags.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.widget.DaySwitch
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.EnergyType
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataParam
import kotlin.reflect.KMutableProperty1

/**
 * 抄表: the meter types from the server, a day, and the values of the chosen type for that day.
 * A day that already has a reading shows it, and submitting changes it (energy/update); otherwise
 * submitting adds a new reading (energy/add). Success opens the result screen (from = 2).
 */
@Route(path = "/moudle_main/watch_watch")
class WatchWatchActivity : AbsMvpActivity<WatchDataPresenter3>(), EnergyTypeView {
    /**
     * Created in initActions. loadReading reads its date, so it must exist before the first type
     * is checked.
     */
    private lateinit var daySwitch: DaySwitch
    /**
     * Tag of the checked button. It stays null until a type is checked, and nothing loads while it
     * is null.
     */
    private var meterType: String? = null
    /** The reading of the chosen type and day, if there is one (it is then updated). */
    private var readingId: Int? = null

    /** Each type's group of fields, and each field with the value it holds. */
    private val groups = mapOf(
        "ELECTRICITY" to R.id.ll_watch_watch_electric, "WATER" to R.id.ll_watch_watch_water,
        "GAS" to R.id.ll_watch_watch_gas, "HEATING_STEAM" to R.id.ll_watch_watch_water_gas,
        "PROCESS_STEAM" to R.id.ll_watch_watch_water_gas
    )
    /** The building values: electricity has the first six, water all eight. */
    private val buildings = listOf(
        WatchDataBean::workshopData, WatchDataBean::rdBuildingData, WatchDataBean::centralWarehouseData,
        WatchDataBean::powerHouseData, WatchDataBean::rawMaterialsHouseData, WatchDataBean::logisticsBuildingData,
        WatchDataBean::landscapingData, WatchDataBean::westLineSummaryData
    )
    /**
     * Both steam types share this list: usedCount, flowCount and pressure, paired in order with
     * the three fields.
     */
    private val steam = listOf(
        R.id.et_watch_watch_water_gas_location_product_building, R.id.et_watch_watch_water_gas_speed,
        R.id.et_watch_watch_water_gas_pressure
    ).zip(listOf(WatchDataBean::usedCount, WatchDataBean::flowCount, WatchDataBean::pressure))
    /**
     * zip pairs by position and stops at the shorter list, so electricity's six ids take the first
     * six building properties only. showReading and submit both walk this map, so an entry added
     * here is both shown and sent.
     */
    private val fields: Map<String, List<Pair<Int, KMutableProperty1<WatchDataBean, Double?>>>> = mapOf(
        "ELECTRICITY" to listOf(
            R.id.et_watch_watch_electric_location_product_building, R.id.et_watch_watch_electric_location_develop_building,
            R.id.et_watch_watch_electric_location_center_house_building, R.id.et_watch_watch_electric_location_motion_building,
            R.id.et_watch_watch_electric_location_material_building, R.id.et_watch_watch_electric_location_logistics_building
        ).zip(buildings),
        "WATER" to listOf(
            R.id.et_watch_watch_water_location_product_building, R.id.et_watch_watch_water_location_develop_building,
            R.id.et_watch_watch_water_location_center_house_building, R.id.et_watch_watch_water_location_motion_building,
            R.id.et_watch_watch_water_location_material_building, R.id.et_watch_watch_water_location_logistics_building,
            R.id.et_watch_watch_water_location_gardens_building, R.id.et_watch_watch_water_location_west_building
        ).zip(buildings),
        "GAS" to listOf(R.id.et_watch_watch_gas_location_product_building to WatchDataBean::totalAmount),
        "HEATING_STEAM" to steam,
        "PROCESS_STEAM" to steam
    )

    override fun createPresenter(context: Context): WatchDataPresenter3 {
        return WatchDataPresenter3(context)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_watch_watch
    }

    override fun findViewById() {
        initToolbar(findViewById<Toolbar>(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_watch_watch_title)
        findViewById<View>(R.id.btn_watch_watch_submit).setOnClickListener(this)
    }

    override fun initActions() {
        // A change of day calls back here, reloading the reading for the same type.
        daySwitch = DaySwitch(this) { loadReading() }
        findViewById<RadioGroup>(R.id.rg_watch_watch_type).setOnCheckedChangeListener { group, checkedId ->
            meterType = group.findViewById<View>(checkedId)?.tag as String?
            groups.values.forEach { findViewById<View>(it).visibility = View.GONE }
            // A code with no group leaves every group hidden. The two steam codes show the same
            // group.
            groups[meterType]?.let { findViewById<View>(it).visibility = View.VISIBLE }
            // Each type change reloads, which also clears the previous type's fields.
            loadReading()
        }
    }

    override fun initData() {
        presenter!!.loadEnergyTypes()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_watch_watch_submit) submit()
    }

    private fun loadReading() {
        // Clears readingId and the fields first, so no values from the previous type or day remain
        // while the request runs.
        showReading(null)
        if (meterType != null) presenter!!.loadWatchDataList(meterType, daySwitch.date)
    }

    /** Fills the fields of the chosen type from the reading (empty fields for none). */
    private fun showReading(reading: WatchDataBean?) {
        readingId = reading?.id
        // Only the chosen type's fields are written. formatValue gets null when there is no
        // reading or the value is missing.
        fields[meterType].orEmpty().forEach { (id, value) ->
            findViewById<EditText>(id).setText(StringUtils.formatValue(reading?.let { value.get(it) }))
        }
        // The button label shows whether an update or an add will be sent.
        findViewById<Button>(R.id.btn_watch_watch_submit)
            .setText(if (readingId == null) R.string.str_submit else R.string.str_watch_update)
    }

    private fun submit() {
        val param = WatchDataParam()
        // A null id means a new reading.
        param.id = readingId
        param.energyMeterTypeEnum = meterType
        param.statisticalDate = daySwitch.date
        // Text that does not parse becomes null. Example: "12.5" gives 12.5, while "" and "abc"
        // give null.
        fields[meterType].orEmpty().forEach { (id, value) ->
            value.set(param, findViewById<EditText>(id).text.toString().trim().toDoubleOrNull())
        }
        // With no readingId the reading is saved as new; otherwise the existing one is updated.
        if (readingId == null) presenter!!.saveWatchData(param) else presenter!!.uploadWatchData(param)
    }

    override fun showEnergyTypes(energyType: ArrayList<EnergyType>?) {
        val group = findViewById<RadioGroup>(R.id.rg_watch_watch_type)
        group.removeAllViews()
        // Types whose code has no entry in groups get no button.
        energyType.orEmpty().filter { groups.containsKey(it.code) }.forEach {
            val button = RadioButton(this)
            // A generated id lets check() and the listener's findViewById find this button.
            button.id = View.generateViewId()
            button.text = it.name
            button.tag = it.code
            group.addView(button)
        }
        // Checking the first button fires the listener, which starts the first load. With no
        // buttons nothing loads.
        if (group.childCount > 0) group.check(group.getChildAt(0).id)
    }

    /** The readings of the chosen type and day: the first one is shown (a day has at most one). */
    override fun showWatchData(watchDataList: ArrayList<WatchDataBean>?) {
        // Only the first reading in the list is read.
        if (watchDataList.isNullOrEmpty()) onDataEmpty() else showReading(watchDataList[0])
    }

    override fun onDataEmpty() {
        showReading(null)
    }

    override fun onSubmitSuccess() {
        ARouter.getInstance().build("/moudle_main/commit_success")
            .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 2)
            .navigation()
        // This screen is closed once the result screen has been opened.
        finish()
    }
}

package com.alverel.wisdomfactory.main.ui

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.DateUtils
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.EnergyType
import com.alverel.wisdomfactory.main.bean.WatchDataBean
import com.alverel.wisdomfactory.main.bean.WatchDataParam
import org.threeten.bp.LocalDate

/**
 * 抄表: the meter types from the server, a day, and the values of the chosen type for that day.
 * A day that already has a reading shows it, and submitting changes it (energy/update); otherwise
 * submitting adds a new reading (energy/add). Success opens the result screen (from = 2).
 */
@Route(path = "/moudle_main/watch_watch")
class WatchWatchActivity : AbsMvpActivity<WatchDataPresenter3>(), EnergyTypeView {
    private var selectDate = DateUtils.getToday()
    private var meterType: String? = null
    /** The reading of the chosen type and day, if there is one (it is then updated). */
    private var readingId: Int? = null

    /** Each type's group of fields, and the fields with the WatchDataParam value each fills. */
    private val groups = mapOf(
        "ELECTRICITY" to R.id.ll_watch_watch_electric, "WATER" to R.id.ll_watch_watch_water,
        "GAS" to R.id.ll_watch_watch_gas, "HEATING_STEAM" to R.id.ll_watch_watch_water_gas,
        "PROCESS_STEAM" to R.id.ll_watch_watch_water_gas
    )
    private val fields: Map<String, List<Pair<Int, FieldAccess>>> = mapOf(
        "ELECTRICITY" to listOf(
            R.id.et_watch_watch_electric_location_product_building to FieldAccess.WORKSHOP,
            R.id.et_watch_watch_electric_location_develop_building to FieldAccess.RD_BUILDING,
            R.id.et_watch_watch_electric_location_center_house_building to FieldAccess.CENTRAL_WAREHOUSE,
            R.id.et_watch_watch_electric_location_motion_building to FieldAccess.POWER_HOUSE,
            R.id.et_watch_watch_electric_location_material_building to FieldAccess.RAW_MATERIALS_HOUSE,
            R.id.et_watch_watch_electric_location_logistics_building to FieldAccess.LOGISTICS_BUILDING
        ),
        "WATER" to listOf(
            R.id.et_watch_watch_water_location_product_building to FieldAccess.WORKSHOP,
            R.id.et_watch_watch_water_location_develop_building to FieldAccess.RD_BUILDING,
            R.id.et_watch_watch_water_location_center_house_building to FieldAccess.CENTRAL_WAREHOUSE,
            R.id.et_watch_watch_water_location_motion_building to FieldAccess.POWER_HOUSE,
            R.id.et_watch_watch_water_location_material_building to FieldAccess.RAW_MATERIALS_HOUSE,
            R.id.et_watch_watch_water_location_logistics_building to FieldAccess.LOGISTICS_BUILDING,
            R.id.et_watch_watch_water_location_gardens_building to FieldAccess.LANDSCAPING,
            R.id.et_watch_watch_water_location_west_building to FieldAccess.WEST_LINE
        ),
        "GAS" to listOf(R.id.et_watch_watch_gas_location_product_building to FieldAccess.TOTAL_AMOUNT),
        "HEATING_STEAM" to STEAM_FIELDS,
        "PROCESS_STEAM" to STEAM_FIELDS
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
        findViewById<View>(R.id.tv_prev_day).setOnClickListener(this)
        findViewById<View>(R.id.tv_next_day).setOnClickListener(this)
        findViewById<View>(R.id.tv_select_date).setOnClickListener(this)
        findViewById<View>(R.id.btn_watch_watch_submit).setOnClickListener(this)
    }

    override fun initActions() {
        findViewById<RadioGroup>(R.id.rg_watch_watch_type).setOnCheckedChangeListener { group, checkedId ->
            meterType = group.findViewById<View>(checkedId)?.tag as String?
            groups.values.forEach { findViewById<View>(it).visibility = View.GONE }
            groups[meterType]?.let { findViewById<View>(it).visibility = View.VISIBLE }
            loadReading()
        }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_select_date).text = selectDate
        presenter!!.loadEnergyTypes()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_prev_day -> changeDate(LocalDate.parse(selectDate).minusDays(1))
            R.id.tv_next_day -> changeDate(LocalDate.parse(selectDate).plusDays(1))
            R.id.tv_select_date -> {
                val date = LocalDate.parse(selectDate)
                DatePickerDialog(this, { _, year, month, day -> changeDate(LocalDate.of(year, month + 1, day)) },
                    date.year, date.monthValue - 1, date.dayOfMonth).show()
            }
            R.id.btn_watch_watch_submit -> submit()
        }
    }

    private fun changeDate(date: LocalDate) {
        selectDate = DateUtils.formatDateLocal(date)
        findViewById<TextView>(R.id.tv_select_date).text = selectDate
        loadReading()
    }

    private fun loadReading() {
        showReading(null)
        if (meterType != null) presenter!!.loadWatchDataList(meterType, selectDate)
    }

    /** Fills the fields of the chosen type from the reading (empty fields for none). */
    private fun showReading(reading: WatchDataBean?) {
        readingId = reading?.id
        fields[meterType].orEmpty().forEach { (id, access) ->
            findViewById<EditText>(id).setText(StringUtils.formatValue(reading?.let { access.get(it) }))
        }
        findViewById<Button>(R.id.btn_watch_watch_submit)
            .setText(if (readingId == null) R.string.str_submit else R.string.str_watch_update)
    }

    private fun submit() {
        val param = WatchDataParam()
        param.id = readingId
        param.energyMeterTypeEnum = meterType
        param.statisticalDate = selectDate
        fields[meterType].orEmpty().forEach { (id, access) ->
            access.set(param, findViewById<EditText>(id).text.toString().trim().toDoubleOrNull())
        }
        if (readingId == null) presenter!!.saveWatchData(param) else presenter!!.uploadWatchData(param)
    }

    override fun showEnergyTypes(energyType: ArrayList<EnergyType>?) {
        val group = findViewById<RadioGroup>(R.id.rg_watch_watch_type)
        group.removeAllViews()
        energyType.orEmpty().filter { groups.containsKey(it.code) }.forEach {
            val button = RadioButton(this)
            button.id = View.generateViewId()
            button.text = it.name
            button.tag = it.code
            group.addView(button)
        }
        if (group.childCount > 0) group.check(group.getChildAt(0).id)
    }

    /** The readings of the chosen type and day: the first one is shown (a day has at most one). */
    override fun showWatchData(watchDataList: ArrayList<WatchDataBean>?) {
        if (watchDataList.isNullOrEmpty()) onDataEmpty() else showReading(watchDataList[0])
    }

    override fun onDataEmpty() {
        showReading(null)
    }

    override fun onSubmitSuccess() {
        ARouter.getInstance().build("/moudle_main/commit_success")
            .withInt("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 2)
            .navigation()
        finish()
    }

    /** One meter value: read from a reading, written into the submitted body. */
    private enum class FieldAccess(val get: (WatchDataBean) -> Double?, val set: (WatchDataParam, Double?) -> Unit) {
        WORKSHOP({ it.workshopData }, { p, v -> p.workshopData = v }),
        RD_BUILDING({ it.rdBuildingData }, { p, v -> p.rdBuildingData = v }),
        CENTRAL_WAREHOUSE({ it.centralWarehouseData }, { p, v -> p.centralWarehouseData = v }),
        POWER_HOUSE({ it.powerHouseData }, { p, v -> p.powerHouseData = v }),
        RAW_MATERIALS_HOUSE({ it.rawMaterialsHouseData }, { p, v -> p.rawMaterialsHouseData = v }),
        LOGISTICS_BUILDING({ it.logisticsBuildingData }, { p, v -> p.logisticsBuildingData = v }),
        LANDSCAPING({ it.landscapingData }, { p, v -> p.landscapingData = v }),
        WEST_LINE({ it.westLineSummaryData }, { p, v -> p.westLineSummaryData = v }),
        TOTAL_AMOUNT({ it.totalAmount }, { p, v -> p.totalAmount = v }),
        USED_COUNT({ it.usedCount }, { p, v -> p.usedCount = v }),
        FLOW_COUNT({ it.flowCount }, { p, v -> p.flowCount = v }),
        PRESSURE({ it.pressure }, { p, v -> p.pressure = v })
    }

    companion object {
        private val STEAM_FIELDS = listOf(
            R.id.et_watch_watch_water_gas_location_product_building to FieldAccess.USED_COUNT,
            R.id.et_watch_watch_water_gas_speed to FieldAccess.FLOW_COUNT,
            R.id.et_watch_watch_water_gas_pressure to FieldAccess.PRESSURE
        )
    }
}

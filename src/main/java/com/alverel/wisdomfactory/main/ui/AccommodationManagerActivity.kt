package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.EmployeeBean
import com.alverel.wisdomfactory.main.bean.FloorRoomBean

/**
 * Dormitory management (mine menu 22): one tab per floor shows its rooms in an
 * AccommodationSearchFragment, and a search by name or phone shows the rooms of the people found.
 * A room opens its detail; coming back reloads what is shown.
 */
@Route(path = "/moudle_main/accommodation_manger")
class AccommodationManagerActivity : AbsMvpActivity<DormPresenter>(), EmployeeFloorView {
    private lateinit var edtSearch: EditText
    private lateinit var llFloors: LinearLayout
    private var fragment: AccommodationSearchFragment? = null
    private var searchText: String? = null

    override fun createPresenter(context: Context) = DormPresenter(context)

    override fun getLayoutResId() = R.layout.activity_accommodation_manager

    override fun findViewById() {
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        setTitle(R.string.str_title_accommodation_manager)
        edtSearch = findViewById(R.id.edt_accommodation_search)
        llFloors = findViewById(R.id.ll_floors)
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_accommodation_search).setOnClickListener(this)
    }

    // The floors come with the vacant rooms; the first floor is shown once they arrive.
    override fun initData() {
        presenter!!.loadFloorRooms()
    }

    override fun onClick(v: View) {
        val content = edtSearch.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show(getString(R.string.str_search_name_hint))
            return
        }
        searchText = content
        fragment?.search(content)
    }

    override fun showFloorRooms(rooms: ArrayList<FloorRoomBean>?) {
        llFloors.removeAllViews()
        rooms?.forEach { floorRooms ->
            val tab = layoutInflater.inflate(R.layout.item_floor_tab, llFloors, false) as TextView
            tab.text = "${floorRooms.floor}楼"
            tab.setOnClickListener { showFloor(tab, floorRooms.floor ?: 0) }
            llFloors.addView(tab)
        }
        if (llFloors.childCount > 0) {
            llFloors.getChildAt(0).performClick()
        }
    }

    private fun showFloor(tab: View, floor: Int) {
        for (i in 0 until llFloors.childCount) {
            llFloors.getChildAt(i).isSelected = llFloors.getChildAt(i) == tab
        }
        searchText = null
        val f = AccommodationSearchFragment.newInstance(floor, null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_accommodation, f).commitNow()
        fragment = f
        f.reloadAccommodations()
    }

    // Back from a room (people may have moved): the same floor or search again.
    override fun onRestart() {
        super.onRestart()
        val text = searchText
        if (text != null) fragment?.search(text) else fragment?.reloadAccommodations()
    }

    override fun showFloors(floors: ArrayList<String>?) {}

    override fun showEmployees(eployees: ArrayList<EmployeeBean>?) {}

    override fun onRoomChanged() {}

    override fun onCheckedOut() {}
}

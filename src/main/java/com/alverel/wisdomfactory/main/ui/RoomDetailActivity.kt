/*
 * room is read from the JSON extra, or is a blank AccommodationBean if that fails, and its
 * employees fill the list. showEmployees pads persons with blank EmployeeBeans up to capacity, and
 * onBedClick treats a row without a name as a free bed. Check-out and change of room act on the
 * one selected person. Both results, and a return to this screen, reload the room's employees into
 * showEmployees.
 */
package com.alverel.wisdomfactory.main.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.StringUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.RoomPersonAdapter
import com.alverel.wisdomfactory.main.bean.AccommodationBean
import com.alverel.wisdomfactory.main.bean.EmployeeBean
import com.alverel.wisdomfactory.main.bean.FloorRoomBean

/**
 * A room's people, from the AccommodationBean handed over as JSON, one row a bed. Tapping a person
 * selects them for check-out or a change of room; tapping a free bed opens the check-in search.
 * After a change the room's people are loaded again.
 */
@Route(path = "/moudle_main/room_detail")
class RoomDetailActivity : AbsMvpActivity<DormPresenter>(), EmployeeFloorView {
    private lateinit var room: AccommodationBean
    /**
     * Occupants first, then blank beds. It is shared with the adapter and refilled in place.
     */
    private val persons: MutableList<EmployeeBean> = ArrayList()
    private lateinit var adapter: RoomPersonAdapter
    private lateinit var tvRoomInfo: TextView

    override fun createPresenter(context: Context) = DormPresenter(context)

    override fun getLayoutResId() = R.layout.activity_room_detail

    override fun findViewById() {
        room = JsonUtil.fromJson(intent.getStringExtra("INTENT_EXTRA_KEY_ROOM_DETAIL"), AccommodationBean::class.java)
            ?: AccommodationBean()
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        title = "${room.dormitoryNo}房间"
        tvRoomInfo = findViewById(R.id.tv_room_info)
        // A missing gender is passed to the adapter as 1.
        adapter = RoomPersonAdapter(persons, room.gender ?: 1)
        val rvPerson = findViewById<RecyclerView>(R.id.rv_room_person)
        rvPerson.layoutManager = LinearLayoutManager(this)
        rvPerson.adapter = adapter
    }

    override fun initActions() {
        findViewById<View>(R.id.tv_check_out).setOnClickListener(this)
        findViewById<View>(R.id.tv_change_room).setOnClickListener(this)
        adapter.setOnItemChildClickListener { _, _, position -> onBedClick(persons[position]) }
    }

    override fun initData() {
        // The first list comes from the passed JSON, not from the server.
        showEmployees(room.employees?.let { ArrayList(it) })
    }

    private fun onBedClick(person: EmployeeBean) {
        // A free bed opens the search with the capacity and current count, from which the search
        // screen works out the free beds.
        if (StringUtils.isEmpty(person.name)) {
            ARouter.getInstance().build("/moudle_main/person_search")
                .withString("INTENT_EXTRA_KEY_ROOM_NUM", room.dormitoryNo)
                .withInt("INTENT_EXTRA_KEY_ROOM_CAPACITY", room.capacity)
                .withInt("INTENT_EXTRA_KEY_ROOM_CURRENT_PERSON_COUNT", room.employees?.size ?: 0)
                .navigation()
            return
        }
        // Single choice: the new state is read before every mark is cleared. Tapping the selected
        // person deselects them, and tapping someone else moves the selection.
        val select = !person.selected
        persons.forEach { it.selected = false }
        person.selected = select
        adapter.notifyDataSetChanged()
    }

    /**
     * At most one person is marked, as onBedClick ensures.
     */
    private fun selected(): EmployeeBean? = persons.firstOrNull { it.selected }

    override fun onClick(v: View) {
        // Both buttons need a selected person. For a change of room the rooms load first, and the
        // person is read again when they arrive.
        if (selected() == null) {
            ToastUtils.show("请选择人员")
            return
        }
        when (v.id) {
            R.id.tv_check_out -> presenter!!.checkOut(selected()!!.id?.toString(), room.dormitoryNo)
            R.id.tv_change_room -> presenter!!.loadFloorRooms()
        }
    }

    // The rooms with a free bed for the same gender, offered as targets of the change.
    override fun showFloorRooms(rooms: ArrayList<FloorRoomBean>?) {
        // If nobody is selected when the rooms arrive, no dialog is shown.
        val person = selected() ?: return
        // The rooms of every floor are flattened, then kept only when their gender matches this
        // room and their number differs from it.
        val targets = rooms.orEmpty().flatMap { it.rooms.orEmpty() }
            .filter { it.gender == room.gender && it.dormitoryNo != room.dormitoryNo }
        if (targets.isEmpty()) {
            ToastUtils.show("暂无可调换的宿舍")
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.str_change_room)
            .setItems(targets.map { "${it.dormitoryNo}房间" }.toTypedArray()) { _, which ->
                presenter!!.changeRoom(person.id?.toString(), room.dormitoryNo, targets[which].dormitoryNo!!)
            }
            .show()
    }

    override fun showEmployees(eployees: ArrayList<EmployeeBean>?) {
        // null becomes an empty list. room.employees is replaced, so the count shown and the next
        // check-in search both use it.
        room.employees = eployees.orEmpty()
        persons.clear()
        persons.addAll(room.employees!!)
        // Example: capacity 4 with 2 employees adds 2 blank beds. More employees than capacity
        // adds none.
        while (persons.size < room.capacity) {
            persons.add(EmployeeBean())
        }
        // Shown as occupants over capacity, e.g. 2/4.
        tvRoomInfo.text = "${room.employees!!.size}/${room.capacity}"
        adapter.notifyDataSetChanged()
    }

    override fun onRoomChanged() {
        presenter!!.loadEmployees(room.dormitoryNo)
    }

    override fun onCheckedOut() {
        presenter!!.loadEmployees(room.dormitoryNo)
    }

    // Back from the check-in search.
    override fun onRestart() {
        super.onRestart()
        presenter!!.loadEmployees(room.dormitoryNo)
    }

    override fun showFloors(floors: ArrayList<String>?) {}
}

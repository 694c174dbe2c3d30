/*
 * Walks the dormitory manager's screens as user 13800000004 against seeded rooms. The first test
 * covers the room list by floor, a name search and a room's beds, then moving a resident, checking
 * out and checking in a searched person; each step is confirmed by a toast and the reloaded bed
 * names. The activities are driven through ActivityControllers, so one screen can be paused and
 * stopped when the next opens, then later restarted and resumed to show its reloaded data. The
 * second test checks the guards: check-out with nobody selected, a search with an empty name, and
 * check-in with nobody or too many selected.
 */
package com.alverel.wisdomfactory.main

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.main.bean.AccommodationBean
import com.alverel.wisdomfactory.main.ui.AccommodationManagerActivity
import com.alverel.wisdomfactory.main.ui.PersonSearchActivity
import com.alverel.wisdomfactory.main.ui.RoomDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** Mine menu 22: dormitory management (rooms by floor, search, a room, change, check-out, check-in). */
@Config(qualifiers = "h720dp")   // a phone's height: every bed of a room on the screen
class DormitoryManagementTest : AppTest() {

    /**
     * Reads one TextView per attached child, so it sees only rows that are laid out. The h720dp
     * qualifier keeps all of a room's beds on screen, and empty beds read as empty strings.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    /**
     * position is a child index, not an adapter position. It matches the adapter only while every
     * row is laid out.
     */
    private fun RecyclerView.tapRow(position: Int, id: Int) = getChildAt(position).findViewById<View>(id).performClick()

    @Test
    fun searchesSeesARoomChangesChecksOutAndChecksIn() {
        logIn("13800000004")
        ARouter.getInstance().build("/moudle_main/accommodation_manger").navigation()
        // nextController is used instead of next to keep the controller, which is needed to drive
        // this activity's lifecycle by hand further on.
        val managerController = nextController(AccommodationManagerActivity::class.java)
        val manager = managerController.get()
        waitUntil { manager.findViewById<LinearLayout>(R.id.ll_floors).childCount == 2 }
        val rooms = manager.findViewById<RecyclerView>(R.id.rv_accommodation)
        // The seeded start is two floor tabs with rooms 201, 202 and 203. The name search then
        // narrows the list to the room where that resident lives.
        waitUntil { rooms.texts(R.id.tvRoomNum) == listOf("201", "202", "203") }
        manager.type(R.id.edt_accommodation_search, "王强")
        manager.tap(R.id.tv_accommodation_search)
        waitUntil { rooms.texts(R.id.tvRoomNum) == listOf("201") }
        // Capacity reads as occupants over beds: two of room 201's four beds are taken.
        assertEquals("2/4", rooms.texts(R.id.tvRoomCapacity)[0])

        rooms.tapRow(0, R.id.cstl_accommodation)
        // Pausing and stopping the manager puts it in the background the way a newly opened screen
        // would. The later restart().resume() then shows whether it reloads.
        managerController.pause().stop()
        val roomController = nextController(RoomDetailActivity::class.java)
        val room = roomController.get()
        val beds = room.findViewById<RecyclerView>(R.id.rv_room_person)
        // Four beds with two taken. The two empty beds give the trailing empty strings.
        waitUntil { beds.texts(R.id.tvPersonName) == listOf("张伟", "王强", "", "") }

        beds.tapRow(1, R.id.cstl_room_person)
        room.tap(R.id.tv_change_room)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val targets = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The change dialog lists rooms 202 and 203 but not room 201, where the resident already
        // is.
        assertEquals(listOf("202房间", "203房间"), targets.items.map { it.toString() })
        // Index 1 picks room 203, which the last check of this test relies on.
        targets.clickOnItem(1)
        waitUntil { toast() == "更换成功" && beds.texts(R.id.tvPersonName) == listOf("张伟", "", "", "") }

        beds.tapRow(0, R.id.cstl_room_person)
        room.tap(R.id.tv_check_out)
        waitUntil { toast() == "退宿成功" && beds.texts(R.id.tvPersonName) == listOf("", "", "", "") }

        // Tapping an empty bed opens the person search for check-in. The room screen is therefore
        // paused and stopped, just as the manager was.
        beds.tapRow(0, R.id.cstl_room_person)
        roomController.pause().stop()
        val checkIn = next(PersonSearchActivity::class.java)
        checkIn.type(R.id.edt_person_search, "刘洋")
        checkIn.tap(R.id.tv_person_search)
        val people = checkIn.findViewById<RecyclerView>(R.id.rv_person)
        waitUntil { people.texts(R.id.tvItemName) == listOf("刘洋") }
        people.tapRow(0, R.id.cstl_person)
        checkIn.tap(R.id.tv_check_in)
        // A successful check-in both toasts and finishes the search screen, which returns to the
        // room.
        waitUntil { toast() == "入住成功" && checkIn.isFinishing }

        roomController.restart().resume()
        // Resumed, the room shows the newly checked-in person in its first bed.
        waitUntil { beds.texts(R.id.tvPersonName) == listOf("刘洋", "", "", "") }
        room.finish()
        managerController.restart().resume()
        // The search field still holds 王强, who moved to 203 earlier, so the reloaded list shows
        // only that room.
        waitUntil { rooms.texts(R.id.tvRoomNum) == listOf("203") }
    }

    @Test
    fun checksWhoCanBeCheckedOutAndIn() {
        logIn("13800000004")
        // The room is built in the test and handed over as JSON: 2 beds and no employees. That
        // gives "0/2", and check-out has nobody to pick.
        ARouter.getInstance().build("/moudle_main/room_detail").withString("INTENT_EXTRA_KEY_ROOM_DETAIL",
            JsonUtil.toJson(AccommodationBean().apply { dormitoryNo = "302"; capacity = 2; gender = 2; employees = listOf() })).navigation()
        val room = next(RoomDetailActivity::class.java)
        assertEquals("0/2", room.findViewById<TextView>(R.id.tv_room_info).text)
        room.tap(R.id.tv_check_out)
        assertEquals("请选择人员", toast())

        // The extras give the search screen the room number, its bed count and its current
        // occupants. Capacity 2 with 1 present leaves one free bed.
        ARouter.getInstance().build("/moudle_main/person_search").withString("INTENT_EXTRA_KEY_ROOM_NUM", "302")
            .withInt("INTENT_EXTRA_KEY_ROOM_CAPACITY", 2).withInt("INTENT_EXTRA_KEY_ROOM_CURRENT_PERSON_COUNT", 1).navigation()
        val checkIn = next(PersonSearchActivity::class.java)
        checkIn.tap(R.id.tv_person_search)
        assertEquals(checkIn.getString(R.string.str_search_name_hint), toast())
        checkIn.tap(R.id.tv_check_in)
        assertEquals("请选择入住人员", toast())

        val people = checkIn.findViewById<RecyclerView>(R.id.rv_person)
        for (name in listOf("赵磊", "孙丽", "刘洋")) {   // 赵磊 already has a dormitory: not selectable
            checkIn.type(R.id.edt_person_search, name)
            checkIn.tap(R.id.tv_person_search)
            waitUntil { people.texts(R.id.tvItemName) == listOf(name) }
            people.tapRow(0, R.id.cstl_person)
        }
        // Two people are selected (孙丽 and 刘洋) for one free bed, 2 − 1 = 1. The check-in is refused
        // with a message stating that limit, and the screen stays open.
        checkIn.tap(R.id.tv_check_in)
        assertEquals("床位不足，最多可入住1人", toast())
        assertTrue(!checkIn.isFinishing)
    }
}

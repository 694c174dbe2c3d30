/*
 * Covers the repair report screen. The user picks a building and floor in a popup, types a
 * description, adds photos from the album and the camera, and submits; the report is then found in
 * the user's repair list and its detail. Other tests check the validation toasts, the photo limit,
 * the permission prompt and the full-screen viewer. Photo picking goes through the PhotoTest
 * helpers pickFrom, answerAlbum, answerCamera and answerPrompt, always on a screen opened by
 * openRepair after login.
 */
package com.alverel.wisdomfactory.main

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.PhotoTest
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.main.ui.BigImageWatchActivity
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.RepairActivity
import com.alverel.wisdomfactory.mine.ui.MyRepairActivity
import com.alverel.wisdomfactory.mine.ui.RepairDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RepairActivityTest : PhotoTest() {

    private fun openRepair(): RepairActivity {
        logIn("13800000002")
        ARouter.getInstance().build("/moudle_main/repari").navigation()
        return next(RepairActivity::class.java)
    }

    /**
     * Counts photos only: after one album pick it is 1, so the add tile is not an adapter row.
     */
    private fun RepairActivity.pictures() = findViewById<RecyclerView>(R.id.rc_select_pic).adapter!!.itemCount

    @Test
    fun reportsAFaultWithPhotosAndListsItInMyRepairs() {
        val repair = openRepair()
        assertEquals("李娜", repair.findViewById<TextView>(R.id.tv_repair_name).text)

        repair.tap(R.id.ll_repair_type)
        (popupView(R.id.rc_building_select) as RecyclerView).tapInRow(1, R.id.tv_username)
        (popupView(R.id.rc_story_select) as RecyclerView).tapInRow(1, R.id.tv_username)
        // Row 1 in each list picks the second building and its second floor, which the screen then
        // shows joined into one label.
        popupView(R.id.btn_confirm).performClick()
        assertEquals("生产车间2层", repair.findViewById<TextView>(R.id.tv_repair_building).text)
        repair.type(R.id.et_description, "车床电机异响")
        // The counter shows the description's length out of 100, so the six characters typed give
        // 6/100.
        assertEquals("6/100", repair.findViewById<TextView>(R.id.tv_input_count).text)

        repair.answerAlbum(repair.pickFrom(R.id.cstl_select_pic, "从相册选择"))
        waitUntil { repair.pictures() == 1 }
        repair.answerCamera(repair.pickFrom(R.id.cstl_select_pic, "拍照"))
        waitUntil { repair.pictures() == 2 }
        // Deleting a photo asks for confirmation in a popup, and the count drops only after its
        // confirm button is pressed.
        repair.findViewById<RecyclerView>(R.id.rc_select_pic).tapInRow(0, R.id.iv_delete)
        popupView(R.id.tv_back_home).performClick()
        assertEquals(1, repair.pictures())

        repair.tap(R.id.btn_submit)
        assertEquals("确认提交该报修信息吗？", popupText(R.id.tv_desc))
        popupView(R.id.tv_back_home).performClick()
        // Submitting closes the form, then shows the success toast and the success screen.
        waitUntil { repair.isFinishing }
        assertEquals("提交成功", toast())

        next(CommitSuccessActivity::class.java).tap(R.id.btn_watch_data)
        val list = next(MyRepairActivity::class.java).findViewById<RecyclerView>(R.id.rc_repair)
        // Two rows: the seeded report plus the new one, which is listed first, as the detail
        // opened from row 0 shows.
        waitUntil { list.adapter!!.itemCount == 2 }
        list.tapInRow(0, R.id.btn_look)
        val detail = next(RepairDetailActivity::class.java)
        assertEquals("生产车间2层", detail.findViewById<TextView>(R.id.tv_repair_location).text)
        assertEquals("车床电机异响", detail.findViewById<TextView>(R.id.tv_failure_description).text)
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rc_repair_pics).adapter!!.itemCount)
    }

    @Test
    fun checksBuildingFloorAndDescription() {
        val repair = openRepair()
        repair.tap(R.id.btn_submit)
        // The checks run in order (building, then floor, then description) and each failure stops
        // at its own toast.
        assertEquals("请选择故障楼宇", toast())
        repair.tap(R.id.ll_repair_type)
        val buildings = popupView(R.id.rc_building_select) as RecyclerView
        buildings.tapInRow(2, R.id.tv_username)
        popupView(R.id.btn_confirm).performClick()
        assertEquals("请选择故障楼层", toast())
        // Row 6 of the building list needs no floor, so confirming it sets the label at once.
        buildings.tapInRow(6, R.id.tv_username)
        popupView(R.id.btn_confirm).performClick()
        assertEquals("其他", repair.findViewById<TextView>(R.id.tv_repair_building).text)
        // A description of only spaces counts as empty.
        repair.type(R.id.et_description, "   ")
        repair.tap(R.id.btn_submit)
        assertEquals("请填写故障描述", toast())
    }

    @Test
    fun photosNeedThePermissionsStopAtThreeAndOpenFullScreen() {
        val repair = openRepair()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        repair.tap(R.id.cstl_select_pic)
        // The denied permission first brings up a prompt, so the denial toast must not appear
        // until that prompt is refused.
        assertNotEquals("您已拒绝权限申请，请前往设置>应用管理>权限管理打开权限", toast()) // the prompt is answered first
        repair.answerPrompt(allow = false)
        assertEquals("您已拒绝权限申请，请前往设置>应用管理>权限管理打开权限", toast())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the permission granted, three album photos reach the limit and hide the add tile;
        // tapping it anyway gives the limit toast.
        repair.answerAlbum(repair.pickFrom(R.id.cstl_select_pic, "从相册选择"), count = 3)
        waitUntil { repair.pictures() == 3 }
        assertEquals(View.GONE, repair.findViewById<View>(R.id.cstl_select_pic).visibility)
        repair.tap(R.id.cstl_select_pic)
        assertEquals("最多选3张照片哟", toast())

        // Tapping the second photo opens the viewer at index 1, which is shown 1-based as 2/3.
        repair.findViewById<RecyclerView>(R.id.rc_select_pic).tapInRow(1, R.id.iv_pic)
        val big = next(BigImageWatchActivity::class.java)
        assertEquals("2/3", big.findViewById<TextView>(R.id.tv_index).text)
        // Setting the pager page directly also updates the label, so the label follows page
        // changes and not only the starting position.
        big.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        assertEquals("3/3", big.findViewById<TextView>(R.id.tv_index).text)
        big.tap(R.id.iv_close)
        assertTrue(big.isFinishing)
    }
}

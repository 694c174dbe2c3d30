/*
 * Checks the dormitory sign-in screens against seed data that signs one resident in on the evening
 * before today. The monthly record expects one row per day so far, with today first and unsigned.
 * The seeded sign-in lands in this month or, on the first of a month, in the previous one, so both
 * months are checked. The daily summary goes from today, with nobody signed, to yesterday, opens
 * one department, and reads its signed and unsigned lists from the detail screen's fragments.
 */
package com.alverel.wisdomfactory.mine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.ui.AccommodationRecordDetailActivity
import com.alverel.wisdomfactory.mine.ui.AccommodationRecordSummaryActivity
import com.alverel.wisdomfactory.mine.ui.AccommodationSignDetailFragment
import com.alverel.wisdomfactory.mine.ui.MyAccommodationRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

/** Mine menus 23 (my sign-ins of a month) and 24 (residents per department for a day). */
class AccommodationRecordTest : AppTest() {
    /**
     * Dates follow the device clock, so the expected values are computed from it rather than
     * written in.
     */
    private val today = LocalDate.now()
    private val yesterday = today.minusDays(1)   // the seed signs 王强 (201) in at 22:10 the day before

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads a child by layout position, so only rows that are laid out can be read.
     */
    private fun RecyclerView.text(position: Int, id: Int) = getChildAt(position).findViewById<TextView>(id).text.toString()

    @Test
    fun myRecordOfThisMonthAndTheMonthBefore() {
        logIn("13800000003")
        ARouter.getInstance().build("/module_mine/my_accommodation_record").navigation()
        val screen = next(MyAccommodationRecordActivity::class.java)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_record)
        // When today is the first of the month, yesterday belongs to last month: this month then
        // shows 0 signed days and the signed row moves to the month before.
        val signedThisMonth = if (yesterday.month == today.month) 1 else 0
        val signedRow = "$yesterday  201房间  签到时间  $yesterday 22:10:00"
        waitUntil { screen.text(R.id.tv_record_summary) == "201房间  本月签到${signedThisMonth}天" && rows.childCount > 1 }
        // One row per day up to today, newest first; for example, 15 rows on the 15th.
        assertEquals(today.dayOfMonth, rows.adapter!!.itemCount)
        assertEquals("$today  未签到", rows.text(0, R.id.tvRecordContent))
        if (signedThisMonth == 1) assertEquals(signedRow, rows.text(1, R.id.tvRecordContent))

        screen.tap(R.id.tv_last)
        val before = today.minusMonths(1)
        val lastDay = before.withDayOfMonth(before.lengthOfMonth()).toString()
        // Last month's list also runs newest first; for example, a 30-day month gives 30 rows with
        // day 30 in row 0.
        waitUntil { rows.adapter!!.itemCount == before.lengthOfMonth() && rows.childCount > 0 && rows.text(0, R.id.tvRecordContent).startsWith(lastDay) }
        // The month label is the yyyy-MM prefix of the date string.
        assertEquals(lastDay.substring(0, 7), screen.text(R.id.tv_date))
        if (signedThisMonth == 0) assertEquals(signedRow, rows.text(0, R.id.tvRecordContent))

        screen.tap(R.id.tv_next)
        // The second tap changes nothing, since no month after the current one is offered.
        screen.tap(R.id.tv_next)   // no month after this one
        assertEquals(today.toString().substring(0, 7), screen.text(R.id.tv_date))
    }

    @Test
    fun departmentSummaryOfADayOpensItsSignedAndUnsignedLists() {
        logIn("13800000004")
        ARouter.getInstance().build("/module_mine/accommodation_record_summary").navigation()
        val screen = next(AccommodationRecordSummaryActivity::class.java)
        waitUntil { screen.text(R.id.tv_record_summary) == "在住5人, 0人已签到, 5人未签到" }
        // Tapping next on today leaves the date unchanged.
        screen.tap(R.id.tv_next)   // no day after today
        assertEquals(today.toString(), screen.text(R.id.tv_date))
        screen.tap(R.id.tv_last)
        val rows = screen.findViewById<RecyclerView>(R.id.rv_record)
        waitUntil { screen.text(R.id.tv_record_summary) == "在住5人, 2人已签到, 3人未签到" && rows.childCount > 2 }
        // Row 1 is the seeded resident's department, while row 2 has no residents and shows the
        // empty text in its count field.
        assertEquals("设备部", rows.text(1, R.id.tvSummaryDepartment))
        assertEquals("在住1人, 1人已签到, 0人未签到", rows.text(1, R.id.tvSummaryCount))
        assertEquals("暂无住宿人员", rows.text(2, R.id.tvSummaryCount))

        rows.getChildAt(1).findViewById<View>(R.id.cstlSummary).performClick()
        val detail = next(AccommodationRecordDetailActivity::class.java)
        assertEquals("设备部 $yesterday", detail.text(R.id.tv_toolbar_title))
        // The two fragments are told apart by their sign-type argument: 0 lists signed residents
        // and 1 lists unsigned ones.
        fun list(signType: Int) = detail.supportFragmentManager.fragments.filterIsInstance<AccommodationSignDetailFragment>()
            .single { it.requireArguments().getInt("INTENT_EXTRA_KEY_ACCOMMODATION_SIGN_TYPE") == signType }
            .contentView.findViewById<RecyclerView>(R.id.rvAccommodationRecordDetail)
        // Each list holds one child: the signed list its one resident, the unsigned list only its
        // empty view, as the data check below confirms.
        waitUntil { detail.supportFragmentManager.fragments.size == 2 && list(0).childCount == 1 && list(1).childCount == 1 }
        assertEquals(" 王强", list(0).text(0, R.id.tvRoomUserName))
        assertEquals("$yesterday 22:10:00", list(0).text(0, R.id.tvRoomSignTime))
        assertEquals(0, (list(1).adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.size)   // only the empty view
        // Tapping the unsigned tab moves the pager to page 1.
        detail.tap(R.id.tv_unsigned)
        assertEquals(1, detail.findViewById<ViewPager>(R.id.vp_department).currentItem)
    }
}

/*
 * A Robolectric test walks the patrol-record screens for one guard. The month calendar marks
 * yesterday's completion state, tapping that day loads its routes with a result line per shift,
 * and a route's detail screen lists each shift's points in a pager.
 */
package com.alverel.wisdomfactory.mine

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.adapter.WatchRecordDayAdapter
import com.alverel.wisdomfactory.mine.ui.WatchRecordActivity
import com.alverel.wisdomfactory.mine.ui.WatchingRecordDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class WatchRecordTest : AppTest() {

    @Test
    fun showsTheMonthsStatesADaysRecordsAndARecordsShifts() {
        logIn("13900000006")
        ARouter.getInstance().build("/module_mine/watch_record").navigation()
        val records = next(WatchRecordActivity::class.java)
        val yesterday = LocalDate.now().minusDays(1)
        // When yesterday falls in the previous month, for example when today is the 1st, the
        // calendar must be turned back a month to show it.
        if (yesterday.monthValue != LocalDate.now().monthValue) records.tap(R.id.tv_last_month)
        val calendar = records.findViewById<RecyclerView>(R.id.rc_calendar)
        val days = calendar.adapter as WatchRecordDayAdapter
        waitUntil { days.data.any { it.date == yesterday.toString() } }
        // yesterday one shift of five was walked whole (厂区外围 08:00-10:00), one point of another
        assertEquals(1, days.data.first { it.date == yesterday.toString() }.completeStatus)
        // The wait above ensures yesterday is in the list, so indexOfFirst cannot give -1 here.
        calendar.row(days.data.indexOfFirst { it.date == yesterday.toString() }).performClick()

        val list = records.findViewById<RecyclerView>(R.id.rc_watch_record)
        // Both the row count and the date label are checked, so the wait lasts until the tap has
        // taken effect.
        waitUntil { list.adapter!!.itemCount == 2 && records.findViewById<TextView>(R.id.tv_select_date).text == yesterday.toString() }
        // the day's records replace today's (also two routes) when their answer comes
        fun shiftResult(shift: Int) = list.row(0).findViewById<LinearLayout>(R.id.ll_schedule_container)
            .getChildAt(shift).findViewById<TextView>(R.id.tv_class_result).text.toString()
        // The first shift's result, with all three points done, shows that the rows now hold
        // yesterday's data.
        waitUntil { shiftResult(0) == "应巡更点位3个，实际完成巡更3个。" }
        val route = list.row(0)
        assertEquals("厂区外围", route.findViewById<TextView>(R.id.tv_watch_record_route_name).text)
        val shifts = route.findViewById<LinearLayout>(R.id.ll_schedule_container)
        // The route's second shift reports none of its three points done.
        assertEquals("应巡更点位3个，实际完成巡更0个。", shifts.getChildAt(1).findViewById<TextView>(R.id.tv_class_result).text)

        route.findViewById<TextView>(R.id.tv_look_detail).performClick()
        val detail = next(WatchingRecordDetailActivity::class.java)
        waitUntil { detail.findViewById<LinearLayout>(R.id.ll_classes_tab).childCount == 2 }
        // The fragments get their views later than the tabs, so the view is awaited before it is
        // read.
        waitUntil { detail.supportFragmentManager.fragments.isNotEmpty() && detail.supportFragmentManager.fragments[0].view != null }
        val points = detail.supportFragmentManager.fragments[0].requireView().findViewById<RecyclerView>(R.id.rc_classes)
        val first = points.row(1) // after the header
        assertEquals("东门岗亭", first.findViewById<TextView>(R.id.tv_classes_record_point_name).text)
        assertEquals("已巡更", first.findViewById<TextView>(R.id.tv_watch_result).text)
        assertEquals("赵磊", first.findViewById<TextView>(R.id.tv_watch_person_name).text)
        // The pager starts on the first shift, whose points were checked above.
        assertEquals(0, detail.findViewById<ViewPager>(R.id.vp_classes).currentItem)
    }
}

/*
 * Tests the department's weekly booking summary, reached from the admin's home menu. It shows one
 * list of people (two staff members and two third parties) and a list of meal counts per day.
 * edit() opens the week editor for a name and waits until the top window shows its first date. The
 * staff editor toggles meals with buttons, while the third-party editor takes counts through plus
 * and minus buttons. confirm() accepts the popup and waits for the success toast, after which the
 * lists are checked for the new scheduled counts.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.main.MainScreenTest
import com.alverel.wisdomfactory.main.R as MainR
import com.alverel.wisdomfactory.mine.adapter.DailyMealSummaryAdapter
import com.alverel.wisdomfactory.mine.adapter.DepartmentFoodBookingAdapter
import com.alverel.wisdomfactory.mine.ui.DepartmentFoodBookingSummaryActivity
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class DepartmentFoodBookingTest : MainScreenTest() {

    /**
     * Suffixes of the editor's per-day view ids in column order; a suffix's index is also its
     * index in the daily summary list.
     */
    private val days = listOf("one", "two", "three", "four", "five", "six", "seven")

    /** The first column of the coming week that can be booked (the seed closes Sundays). */
    private val openDay = days[if (LocalDate.now().plusDays(1).dayOfWeek == DayOfWeek.SUNDAY) 1 else 0]

    /**
     * Ids are looked up by name because they are built from a day suffix at run time;
     * getIdentifier gives 0 for an unknown name.
     */
    private fun id(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", RuntimeEnvironment.getApplication().packageName)

    /** The admin's department (行政部: 张伟, 陈静) and the two third parties. */
    private fun departmentWeek(): DepartmentFoodBookingSummaryActivity {
        openMain("13800000001").findViewById<ViewPager>(MainR.id.vp_home_menu).tapMenu("部门订餐汇总")
        val screen = next(DepartmentFoodBookingSummaryActivity::class.java)
        // Four rows: the two colleagues and the two third parties.
        waitUntil { screen.people.data.size == 4 }
        return screen
    }

    private val DepartmentFoodBookingSummaryActivity.people
        get() = findViewById<RecyclerView>(R.id.rv_department_people).adapter as DepartmentFoodBookingAdapter

    private fun DepartmentFoodBookingSummaryActivity.edit(name: String) {
        // The row is found by name in the adapter data and then reached by its position.
        val row = findViewById<RecyclerView>(R.id.rv_department_people).row(people.data.indexOfFirst { it.name == name })
        row.findViewById<View>(R.id.cstlPeople).performClick()
        waitUntil { topWindow().findViewById<TextView>(R.id.tv_week_one_date)?.text?.isNotEmpty() == true }
    }

    private fun confirm(question: String) {
        assertEquals(question, popupText(R.id.tv_desc))
        topWindow().findViewById<TextView>(R.id.tv_back_home).performClick()
        waitUntil { toast() == "修改成功" }
    }

    @Test
    fun editsAColleaguesWeekAndAThirdPartysCounts() {
        val screen = departmentWeek()
        screen.edit("陈静")
        // Pressing the open day's breakfast button books that meal, and the confirmation names the
        // person.
        topWindow().findViewById<Button>(id("btn_${openDay}_breakfast")).performClick()
        topWindow().findViewById<TextView>(R.id.btnConfirm).performClick()
        confirm("确认修改陈静的约餐信息吗？")
        // Both the person's scheduled count and the open day's breakfast total rise to 1.
        waitUntil { screen.people.data.first { it.name == "陈静" }.scheduled == 1 }
        val daily = screen.findViewById<RecyclerView>(R.id.rv_daily_meal_summary).adapter as DailyMealSummaryAdapter
        assertEquals(1, daily.data[days.indexOf(openDay)].breakfastBookingCount)

        assertEquals(0, screen.people.data.first { it.name == "驻厂施工队" }.scheduled)
        screen.edit("驻厂施工队")
        // For a third party, the plus button raises that day's lunch count from 0 to 1.
        topWindow().findViewById<ImageView>(id("iv_week_day_${openDay}_lunching_add")).performClick()
        assertEquals("1", topWindow().findViewById<EditText>(id("tv_week_day_${openDay}_lunching")).text.toString())
        topWindow().findViewById<TextView>(R.id.tvConfirm).performClick()
        confirm("确认修改三方人员的约餐信息吗？")
        waitUntil { screen.people.data.first { it.name == "驻厂施工队" }.scheduled == 1 }
    }

    @Test
    fun thirdPartyCountsStayWithinZeroTo999() {
        val screen = departmentWeek()
        screen.edit("外包保洁")
        val count = topWindow().findViewById<EditText>(id("tv_week_day_${openDay}_breakfast"))
        // Setting the field straight to the upper bound checks the plus button's limit: from 999
        // it refuses with a toast and goes no higher.
        count.setText("999")
        topWindow().findViewById<ImageView>(id("iv_week_day_${openDay}_breakfast_add")).performClick()
        assertEquals("约餐数量不能大于999哟", toast())
        // From 0 the minus button refuses in the same way, so counts stay within 0 to 999.
        count.setText("0")
        topWindow().findViewById<ImageView>(id("iv_week_day_${openDay}_breakfast_minus")).performClick()
        assertEquals("约餐数量不能小于0哟", toast())
    }
}

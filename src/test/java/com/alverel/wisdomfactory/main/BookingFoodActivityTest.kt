/*
 * Drives the meal booking screen, opened from the main screen's home menu for a logged-in user.
 * The seven day columns start tomorrow, and each has breakfast, lunch and dinner buttons looked up
 * by resource name. The tests book a whole week and find it under My bookings, check that the
 * rules popup returns until accepted, and check toggling of single meals, whole days and
 * select-all. The closed day stays grey throughout.
 */
package com.alverel.wisdomfactory.main

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.ui.BookingFoodActivity
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.MainActivity
import com.alverel.wisdomfactory.mine.adapter.MyFoodBookingAdapter
import com.alverel.wisdomfactory.mine.ui.MyFoodBookingActivity
import java.time.DayOfWeek
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class BookingFoodActivityTest : MainScreenTest() {
    /**
     * Each test sets this through openMain before calling bookingScreen, because the menu is
     * tapped on it.
     */
    private lateinit var main: MainActivity

    /**
     * View id suffixes for the seven day columns, in column order.
     */
    private val days = listOf("one", "two", "three", "four", "five", "six", "seven")

    /** The booking screen from the home menu 订餐, its week loaded. */
    private fun bookingScreen(): BookingFoodActivity {
        main.findViewById<ViewPager>(R.id.vp_home_menu).tapMenu("订餐")
        val screen = next(BookingFoodActivity::class.java)
        // The first column's date is filled once the week has loaded, so the screen is ready from
        // that point.
        waitUntil { screen.findViewById<TextView>(R.id.tv_week_one_date).text.toString().isNotEmpty() }
        return screen
    }

    /**
     * Ids such as btn_one_breakfast are built at run time with getIdentifier. A renamed layout id
     * therefore shows up here as a missing button rather than at compile time.
     */
    private fun BookingFoodActivity.meal(day: Int, meal: String) =
        findViewById<Button>(resources.getIdentifier("btn_${days[day]}_$meal", "id", packageName))

    /** The column of the first day the seed keeps closed (Sundays), from tomorrow on. */
    private val closedDay = (1..7).first { LocalDate.now().plusDays(it.toLong()).dayOfWeek == DayOfWeek.SUNDAY } - 1

    @Test
    fun booksTheWeekAndSeesItInMyBookings() {
        main = openMain("13800000002")
        // Accepting the rules in advance keeps the rules popup from covering the submit flow.
        UserUtil.setBookingRulesAccepted(true)
        val screen = bookingScreen()
        screen.tap(R.id.tv_select_all)
        screen.tap(R.id.btn_food_booking_submit)
        assertEquals("确认提交该约餐信息吗？", popupText(R.id.tv_desc))
        // Tapping tv_back_home on the confirm popup is what sends the booking.
        topWindow().findViewById<TextView>(R.id.tv_back_home).performClick()
        waitUntil { screen.isFinishing }
        assertEquals("提交成功", toast())
        val success = next(CommitSuccessActivity::class.java)
        assertEquals(success.getString(R.string.str_booking_food_data), success.findViewById<TextView>(R.id.btn_watch_data).text.toString())
        success.tap(R.id.btn_watch_data)
        val mine = next(MyFoodBookingActivity::class.java)
        val list = mine.findViewById<RecyclerView>(R.id.rv_my_food_booking)
        // One of the seven days is closed, so six bookable rows are awaited.
        waitUntil { (list.adapter as MyFoodBookingAdapter).data.size >= 6 }
        val rows = (list.adapter as MyFoodBookingAdapter).data
        // allowed == 1 marks a day that could be booked. Select-all booked all three meals on each
        // of those days.
        val open = rows.indices.filter { rows[it].allowed == 1 }
        assertEquals(6, open.size)
        waitUntil { list.findViewHolderForAdapterPosition(open[0]) != null }
        val meals = list.findViewHolderForAdapterPosition(open[0])!!.itemView.findViewById<TextView>(R.id.tv_booking_meals)
        assertEquals("早餐、午餐、晚餐", meals.text.toString())
    }

    /**
     * True only while the most recent popup window is showing. No popup at all counts as not
     * showing.
     */
    private val popupShowing get() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true

    @Test
    fun rulesPopupShowsUntilAcceptedThenOnlyFromItsIcon() {
        main = openMain("13800000002")
        val first = bookingScreen()
        waitUntil { popupShowing }
        assertTrue(popupText(R.id.tv_rules2)!!.contains("16:00"))
        // Dismissing without confirming leaves the rules unaccepted, so the next opening shows the
        // popup again.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.dismiss()
        assertFalse(UserUtil.isBookingRulesAccepted())
        first.finish()
        val again = bookingScreen()
        waitUntil { popupShowing }
        topWindow().findViewById<Button>(R.id.btn_confirm).performClick()
        assertFalse(popupShowing)
        assertTrue(UserUtil.isBookingRulesAccepted())
        again.finish()
        val accepted = bookingScreen()
        // Once the rules are accepted, the popup no longer opens by itself and only the rules icon
        // brings it up.
        assertFalse(popupShowing)
        accepted.findViewById<ImageView>(R.id.iv_booking_rules).performClick()
        waitUntil { popupShowing }
    }

    @Test
    fun mealsDaysAndAllToggleButClosedDaysStayGrey() {
        main = openMain("13800000003")
        UserUtil.setBookingRulesAccepted(true)
        val screen = bookingScreen()
        // Uses the first column unless it is the closed day, in which case it uses the second.
        val open = if (closedDay == 0) 1 else 0
        screen.meal(open, "breakfast").performClick()
        assertTrue(screen.meal(open, "breakfast").isSelected)
        screen.meal(open, "breakfast").performClick()
        assertFalse(screen.meal(open, "breakfast").isSelected)
        screen.findViewById<TextView>(screen.resources.getIdentifier("tv_week_${days[open]}", "id", screen.packageName)).performClick()
        assertTrue(listOf("breakfast", "lunch", "dinner").all { screen.meal(open, it).isSelected })
        screen.tap(R.id.iv_select_all)
        assertTrue(screen.findViewById<ImageView>(R.id.iv_select_all).isSelected)
        assertFalse(screen.meal(closedDay, "breakfast").isSelected)
        // The closed day has no click listener at all, and select-all leaves it unselected.
        assertFalse(screen.meal(closedDay, "breakfast").hasOnClickListeners())
        screen.tap(R.id.tv_select_all)
        assertFalse(screen.findViewById<ImageView>(R.id.iv_select_all).isSelected)
        // Turning select-all off clears every meal, not just the switch.
        assertFalse(screen.meal(open, "dinner").isSelected)
    }
}

/*
 * Opens my food bookings from the mine tab and checks which week is shown. At first only one
 * booking is listed, dated tomorrow. After tv_week_previous, two bookings are listed, yesterday's
 * and then today's. Expected dates come from LocalDate.now(), so they follow the day the test runs
 * on.
 */
package com.alverel.wisdomfactory.mine

import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.main.MainScreenTest
import com.alverel.wisdomfactory.main.R as MainR
import com.alverel.wisdomfactory.mine.adapter.MyFoodBookingAdapter
import com.alverel.wisdomfactory.mine.ui.MyFoodBookingActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class MyFoodBookingActivityTest : MainScreenTest() {

    @Test
    fun showsTheComingWeekThenStepsBackAWeek() {
        val main = openMain("13800000002")
        main.tap(MainR.id.ll_tab_mine)
        main.findViewById<RecyclerView>(R.id.rc_mine).tapMenu("我的订餐")
        val screen = next(MyFoodBookingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_food_booking).adapter as MyFoodBookingAdapter
        waitUntil { list.data.size == 1 }
        // LocalDate.toString gives yyyy-MM-dd, the form bookingDate is compared in.
        assertEquals(LocalDate.now().plusDays(1).toString(), list.data[0].bookingDate)
        screen.tap(R.id.tv_week_previous)
        waitUntil { list.data.size == 2 }
        // The order matters: the earlier day must come first.
        assertEquals(listOf(LocalDate.now().minusDays(1), LocalDate.now()).map { it.toString() }, list.data.map { it.bookingDate })
    }
}

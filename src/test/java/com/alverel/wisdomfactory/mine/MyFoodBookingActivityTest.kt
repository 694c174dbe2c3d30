package com.alverel.wisdomfactory.mine

import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.SignedInTest
import com.alverel.wisdomfactory.mine.adapter.MyFoodBookingAdapter
import com.alverel.wisdomfactory.mine.ui.MyFoodBookingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate

class MyFoodBookingActivityTest : SignedInTest() {

    @Test
    fun showsTheComingWeekThenStepsBackAWeek() {
        signIn("13800000002")
        val screen = open("/module_mine/my_food_booking", MyFoodBookingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_step_list).adapter as MyFoodBookingAdapter
        waitUntil { list.data.size == 1 }
        assertEquals(LocalDate.now().plusDays(1).toString(), list.data[0].bookingDate)
        screen.tap(R.id.tv_step_previous)
        waitUntil { list.data.size == 2 }
        assertEquals(listOf(LocalDate.now().minusDays(1), LocalDate.now()).map { it.toString() }, list.data.map { it.bookingDate })
    }
}

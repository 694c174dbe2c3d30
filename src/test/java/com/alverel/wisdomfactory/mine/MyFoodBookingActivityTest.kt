package com.alverel.wisdomfactory.mine

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.adapter.MyFoodBookingAdapter
import com.alverel.wisdomfactory.mine.ui.MyFoodBookingActivity
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

class MyFoodBookingActivityTest : AppTest() {

    /** Asks the router for [path], as a menu does, and opens the screen it started. */
    private fun <T : Activity> open(path: String, type: Class<T>): T {
        ARouter.getInstance().build(path).navigation()
        return next(type)
    }

    @Test
    fun showsTheComingWeekThenStepsBackAWeek() {
        logIn("13800000002")
        val screen = open("/module_mine/my_food_booking", MyFoodBookingActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_my_food_booking).adapter as MyFoodBookingAdapter
        waitUntil { list.data.size == 1 }
        assertEquals(LocalDate.now().plusDays(1).toString(), list.data[0].bookingDate)
        screen.tap(R.id.tv_week_previous)
        waitUntil { list.data.size == 2 }
        assertEquals(listOf(LocalDate.now().minusDays(1), LocalDate.now()).map { it.toString() }, list.data.map { it.bookingDate })
    }
}

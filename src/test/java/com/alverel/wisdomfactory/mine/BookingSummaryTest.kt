/*
 * Tests the meal booking statistics reached from the home menu by a user who has that menu. The
 * summary lists one row per department for the selected day. Tapping a staff department opens a
 * detail screen whose pages list people per meal, while a third-party row shows counts only and
 * opens nothing. people() reads whichever page of a given fragment type is attached, and waits
 * until its adapter has set the empty view, which marks the load as done even when the list is
 * empty.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.main.MainScreenTest
import com.alverel.wisdomfactory.main.R as MainR
import com.alverel.wisdomfactory.mine.adapter.BookingDataAdapter
import com.alverel.wisdomfactory.mine.adapter.BookingSummaryAdapter
import com.alverel.wisdomfactory.mine.ui.BookingDataDetailActivity
import com.alverel.wisdomfactory.mine.ui.BookingDataSummaryActivity
import com.alverel.wisdomfactory.mine.ui.BookingFoodDetailFragment
import com.alverel.wisdomfactory.mine.ui.FoodBookingDetailFragment2
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class BookingSummaryTest : MainScreenTest() {

    private fun summaryScreen(): BookingDataSummaryActivity {
        openMain("13800000004").findViewById<ViewPager>(MainR.id.vp_home_menu).tapMenu("订餐统计")
        return next(BookingDataSummaryActivity::class.java)
    }

    private val BookingDataSummaryActivity.rows get() = findViewById<RecyclerView>(R.id.rv_booking_summary)

    private val BookingDataSummaryActivity.summary get() = (rows.adapter as BookingSummaryAdapter).data

    /** The people of a detail page once it has loaded (it sets its empty view then). */
    private inline fun <reified F : Fragment> BookingDataDetailActivity.people(): List<String?> {
        // A value cannot be returned out of the waitUntil lambda, so the result is carried out
        // through this var.
        var names: List<String?>? = null
        waitUntil {
            // Among the fragments of type F, the last one whose view is attached to the window is
            // taken as the visible page.
            val page = fragmentsWithPages.filterIsInstance<F>().lastOrNull { it.view?.isAttachedToWindow == true }
            val adapter = page?.view?.findViewById<RecyclerView>(R.id.rcFoodBookingDetail)?.adapter as BookingDataAdapter?
            names = adapter?.takeIf { it.emptyView != null }?.data?.map { it.bookingPersonName }
            names != null
        }
        return names!!
    }

    @Test
    fun summaryOfADayThenADepartmentsPeoplePerMealPageByPage() {
        val screen = summaryScreen()
        // Eight departments for the day; rows are found by name because their order is not
        // asserted.
        waitUntil { screen.summary.size == 8 }
        val production = screen.summary.indexOfFirst { it.departmentName == "生产部" }
        screen.rows.row(production).findViewById<View>(R.id.cstlBookingSummary).performClick()
        val row = screen.rows.findViewHolderForAdapterPosition(production)!!.itemView
        // The counts are read at the department's adapter position: breakfast booked 1 and eaten
        // 1, lunch eaten 0.
        assertEquals("早餐:  1人", row.findViewById<TextView>(R.id.tvBreakfastBooking).text.toString())
        assertEquals("早餐:  1人", row.findViewById<TextView>(R.id.tvBreakfastEaten).text.toString())
        assertEquals("午餐:  0人", row.findViewById<TextView>(R.id.tvLunchingEaten).text.toString())
        val detail = next(BookingDataDetailActivity::class.java)
        // For breakfast the first page type lists one person and the second none; for lunch, after
        // switching meals and moving to page 1, it is the other way round.
        assertEquals(listOf("李娜"), detail.people<BookingFoodDetailFragment>())
        assertEquals(emptyList<String>(), detail.people<FoodBookingDetailFragment2>())
        detail.tap(R.id.tvLunching)
        // Switching meals sets up the pager again, so its adapter is awaited before the page is
        // set.
        waitUntil { detail.findViewById<ViewPager>(R.id.mViewpager)?.adapter != null }
        detail.findViewById<ViewPager>(R.id.mViewpager).currentItem = 1
        assertEquals(listOf("李娜"), detail.people<FoodBookingDetailFragment2>())
        assertEquals(emptyList<String>(), detail.people<BookingFoodDetailFragment>())
    }

    @Test
    fun anotherDayIsOneTapAwayAndThirdPartiesAreCountsOnly() {
        val screen = summaryScreen()
        waitUntil { screen.summary.size == 8 }
        screen.tap(R.id.tv_next_day)
        // The next day is today plus one, shown in ISO form.
        assertEquals(LocalDate.now().plusDays(1).toString(), screen.findViewById<TextView>(R.id.tv_select_date).text.toString())
        // The third party's lunch count of 8 shows that the new day's data has loaded.
        waitUntil { screen.summary.firstOrNull { it.departmentName == "外包保洁" }?.lunchBookingCount == 8 }
        screen.rows.row(screen.summary.indexOfFirst { it.departmentName == "外包保洁" }).findViewById<View>(R.id.cstlBookingSummary).performClick()
        // peekNextStartedActivity leaves the queue as it is; null means the tap on a third-party
        // row started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}

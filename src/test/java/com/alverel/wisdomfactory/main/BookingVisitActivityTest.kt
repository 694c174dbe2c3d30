/*
 * Drives the visitor booking form. The first test fills it, picks a date through the platform date
 * picker and submits. It then follows the success screen to the visit list and the detail screen,
 * where the booking is cancelled. The second test submits again and again, checking that each
 * empty required field is refused in form order before the server is asked.
 */
package com.alverel.wisdomfactory.main

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.ui.BookingVisitActivity
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.mine.ui.MyVisitApplyActivity
import com.alverel.wisdomfactory.mine.ui.VisitApplyFragment
import com.alverel.wisdomfactory.mine.ui.VisitBookingFromMeDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

class BookingVisitActivityTest : AppTest() {

    /** Home menu 3 opens the booking screen. */
    private fun bookingScreen(): BookingVisitActivity {
        // Logs in as a seeded user, then opens the screen through ARouter by its route path.
        logIn("13800000002")
        ARouter.getInstance().build("/moudle_main/booking_visit").navigation()
        return next(BookingVisitActivity::class.java)
    }

    private fun BookingVisitActivity.pickDay(day: LocalDate) {
        tap(R.id.tv_visit_date)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero while monthValue runs from 1 to 12, hence the
        // minus one. For example, March gives 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the picker's callback write the date into the form before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Lets CharSequence text be compared as a String in the assertions.
     */
    private fun TextView.text() = text.toString()

    @Test
    fun booksAVisitSeesItInMyAppointmentsAndCancelsIt() {
        val screen = bookingScreen()
        screen.type(R.id.et_visit_name, "钱先生")
        screen.type(R.id.et_visit_phone, "13700000099")
        screen.type(R.id.et_visit_num, "2")
        screen.pickDay(LocalDate.now().plusDays(1))
        screen.type(R.id.et_visit_reason, "送样品")
        // Choosing yes for a car makes the plate number required.
        screen.tap(R.id.rb_visit_need_car_yes)
        screen.type(R.id.et_car_num, "浙B88888")
        screen.tap(R.id.btn_submit)
        waitUntil { screen.isFinishing }
        next(CommitSuccessActivity::class.java).tap(R.id.btn_watch_data)

        val mine = next(MyVisitApplyActivity::class.java)
        val list = mine.supportFragmentManager.fragments.first { it is VisitApplyFragment }
            .requireView().findViewById<RecyclerView>(R.id.rc_visit)
        // The new booking is row 0 among three, next to the two rows the list already held.
        waitUntil { list.adapter!!.itemCount == 3 }
        assertEquals("钱先生", list.row(0).findViewById<TextView>(R.id.tv_visit_apply_name).text())
        list.row(0).findViewById<TextView>(R.id.btn_look).performClick()

        val detail = next(VisitBookingFromMeDetailActivity::class.java)
        assertEquals("待审批", detail.findViewById<TextView>(R.id.tv_visit_state_top).text())
        assertEquals("浙B88888", detail.findViewById<TextView>(R.id.tv_car_num).text())
        // The date is shown in ISO yyyy-MM-dd form, the same as LocalDate.toString.
        assertEquals(LocalDate.now().plusDays(1).toString(), detail.findViewById<TextView>(R.id.tv_visit_date).text())
        detail.tap(R.id.btn_submit)
        assertEquals("确认取消该预约信息吗?", popupText(R.id.tv_desc))
        // Tapping tv_back_home on the confirm popup confirms the cancellation.
        tapOnTop(R.id.tv_back_home)
        waitUntil { detail.isFinishing }
        assertEquals("取消预约成功", toast())
        val cancelled = next(CommitSuccessActivity::class.java)
        assertEquals("取消成功", cancelled.findViewById<TextView>(R.id.tv_commit_result).text())
    }

    @Test
    fun emptyRequiredFieldsAreRefusedInTurnAndServerRefusalsToasted() {
        val screen = bookingScreen()
        // Each pair holds the toast expected on submit and the input that clears that refusal, so
        // every pass moves the form one field on. The seven-digit phone only has to get past the
        // empty check here. Choosing yes for a car together with the reason leads to the plate
        // refusal, which choosing no then clears.
        val steps = listOf<Pair<String, () -> Unit>>(
            "请输入访客姓名" to { screen.type(R.id.et_visit_name, "钱先生") },
            "请输入访客手机号" to { screen.type(R.id.et_visit_phone, "1370000") },
            "请输入来访人数" to { screen.type(R.id.et_visit_num, "1") },
            "请选择来访日期" to { screen.pickDay(LocalDate.now()) },
            "请输入来访事由" to { screen.tap(R.id.rb_visit_need_car_yes); screen.type(R.id.et_visit_reason, "面试") },
            "请输入车牌号" to { screen.tap(R.id.rb_visit_need_car_no) }
        )
        // toast() is read straight after each tap with no wait, so every refusal here appears as
        // soon as submit is tapped.
        for ((refusal, fill) in steps) {
            screen.tap(R.id.btn_submit)
            assertEquals(refusal, toast())
            fill()
        }
        // all filled: the server checks the phone number
        screen.tap(R.id.btn_submit)
        waitUntil { toast() == "访客手机号格式错误" }
        assertFalse(screen.isFinishing)
    }
}

/*
 * Checks visit records for today, for tomorrow and for a chosen day. The record screen holds both
 * day fragments at once, and their views are read directly. The all-records screen steps through
 * days and opens a date picker. showsDay waits until the record count and the loaded rows match,
 * then checks the visitor count. nextPage pulls the list up to load one more page. The View
 * helpers take any root, so an activity's decor view works as well as a fragment's view.
 */
package com.alverel.wisdomfactory.mine

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.ui.VisitRecordActivity
import com.alverel.wisdomfactory.mine.ui.VisitRecordAllActivity
import com.alverel.wisdomfactory.mine.ui.VisitRecordDataFragment
import com.alverel.wisdomfactory.mine.ui.VisitRecordFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate

class VisitRecordActivityTest : AppTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.list() = findViewById<RecyclerView>(R.id.rc_visit)
    /**
     * The size of the adapter's data counts every loaded record, including rows not laid out on
     * screen.
     */
    private fun View.rows() = (list().adapter as BaseQuickAdapter<*, *>).data.size
    private fun RecyclerView.visitor(position: Int) = row(position).text(R.id.tv_visit_apply_visit_name)

    /** Waits for the counts, then for the first page of the list. */
    private fun View.showsDay(records: String, visitors: String, rows: Int) {
        waitUntil { text(R.id.tv_record_count) == records && rows() == rows }
        assertEquals(visitors, text(R.id.tv_visitor_count))
    }

    /** Brings the next page of the list by pulling up at its end. */
    private fun View.nextPage(rows: Int) {
        list().pullUp()
        // A first page of 10 followed by one pull-up gives 11 rows for a day with 11 records.
        waitUntil { rows() == rows }
    }

    @Test
    fun recordsOfTodayTomorrowAndAChosenDayPageByPage() {
        logIn("13800000005")
        // mine menu 16
        ARouter.getInstance().build("/module_mine/visit_record").navigation()
        val screen = next(VisitRecordActivity::class.java)
        val pages = screen.supportFragmentManager.fragments
        // Both fragments are present from the start, so tomorrow's view is taken before its tab is
        // selected.
        val today = pages.first { it is VisitRecordDataFragment }.requireView()
        val tomorrow = pages.first { it is VisitRecordFragment }.requireView()
        today.showsDay("1条", "1位", 1)
        assertEquals("今日访客", today.text(R.id.tv_record_title))
        assertEquals("吴女士", today.list().visitor(0))
        screen.tap(R.id.rb_visit_tab_second)
        // Tomorrow has 11 records from 6 visitors. Only the first 10 records load at first.
        tomorrow.showsDay("11条", "6位", 10)
        assertEquals("明日访客", tomorrow.text(R.id.tv_record_title))
        tomorrow.nextPage(11)
        assertEquals("周先生", tomorrow.list().visitor(10))

        tomorrow.findViewById<View>(R.id.cstl_look_all).performClick()
        val all = next(VisitRecordAllActivity::class.java)
        // The decor view lets the View helpers search the whole activity.
        val day = all.window.decorView
        day.showsDay("1条", "1位", 1)
        // The next day shows the same figures as the tomorrow tab.
        all.tap(R.id.tv_next_day)
        day.showsDay("11条", "6位", 10)
        day.nextPage(11)
        all.tap(R.id.tv_select_date)
        val twoDaysAgo = LocalDate.now().minusDays(2)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0 while threeten's monthValue counts from 1, hence
        // the minus one.
        picker.updateDate(twoDaysAgo.year, twoDaysAgo.monthValue - 1, twoDaysAgo.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // one visit, refused, so no visitor
        day.showsDay("1条", "0位", 1)
        // The single record of that day belongs to 郑先生.
        assertEquals("郑先生", day.list().visitor(0))
    }
}

/*
 * Covers visit applications from both sides. visitList opens the application screen by router
 * path, selects the tab for the given fragment class, finds that fragment's rc_visit list and
 * waits for the row count. open taps a row's look button and returns the detail screen for
 * applications made to the user. The first test approves one application and refuses another, then
 * reopens the list to check the new states. The second checks an employee's own applications
 * instead.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.ui.MyVisitApplyActivity
import com.alverel.wisdomfactory.mine.ui.VisitApplyFragment
import com.alverel.wisdomfactory.mine.ui.VisitApplyFragment2
import com.alverel.wisdomfactory.mine.ui.VisitBookingFromMeDetailActivity
import com.alverel.wisdomfactory.mine.ui.VisitBookingToMeDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MyVisitApplyActivityTest : AppTest() {

    /** Mine menu 10 opens my applications; the tab of this page chosen, its list once it holds [rows]. */
    private fun <F : Fragment> visitList(page: Class<F>, rows: Int): RecyclerView {
        ARouter.getInstance().build("/module_mine/my_visit_apply").navigation()
        val screen = next(MyVisitApplyActivity::class.java)
        // Any class other than VisitApplyFragment2 selects the first tab.
        screen.tap(if (page == VisitApplyFragment2::class.java) R.id.rb_visit_tab_second else R.id.rb_visit_tab_first)
        // first throws NoSuchElementException if no fragment of that class is attached yet.
        val list = screen.supportFragmentManager.fragments.first { page.isInstance(it) }
            .requireView().findViewById<RecyclerView>(R.id.rc_visit)
        // !! throws if the list has no adapter yet.
        waitUntil { list.adapter!!.itemCount == rows }
        return list
    }

    private fun RecyclerView.open(position: Int): VisitBookingToMeDetailActivity {
        row(position).findViewById<View>(R.id.btn_look).performClick()
        return next(VisitBookingToMeDetailActivity::class.java)
    }

    private fun VisitBookingToMeDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun approvesOneApplicationWithARemarkAndRefusesAnother() {
        logIn("13800000005")
        val toMe = visitList(VisitApplyFragment2::class.java, 10)
        val first = toMe.open(1)
        assertEquals("杨先生", first.text(R.id.tv_visit_name_from))
        assertEquals("赵磊", first.text(R.id.tv_apply_name))
        assertEquals("待审批", first.text(R.id.tv_visit_state_top))
        first.type(R.id.et_visit_remark, "请走东门")
        first.tap(R.id.btn_agree)
        waitUntil { first.isFinishing }
        assertEquals("已同意", toast())
        val second = toMe.open(2)
        second.type(R.id.et_visit_remark, "当日无人接待")
        second.tap(R.id.btn_refuse)
        waitUntil { second.isFinishing }
        assertEquals("已拒绝", toast())

        // A fresh screen is opened, so the states are read from a new load rather than from the
        // list already shown.
        val again = visitList(VisitApplyFragment2::class.java, 10)
        val approved = again.open(1)
        assertEquals("已通过", approved.text(R.id.tv_visit_state_top))
        assertEquals("请走东门", approved.text(R.id.tv_visit_description))
        // Once an application is decided, its approval buttons are hidden.
        assertEquals(View.GONE, approved.findViewById<View>(R.id.ll_visit_approve).visibility)
        val refused = again.open(2)
        assertEquals("已拒绝", refused.text(R.id.tv_visit_state_top))
        assertEquals("当日无人接待", refused.text(R.id.tv_visit_description))

        // a refresh of the list that fails ends, with the error shown
        (again.parent as SmartRefreshLayout).refreshFailsAndEnds()
    }

    @Test
    fun anEmployeeHasNoApplicationsToApproveAndCanKeepAnAppointment() {
        logIn("13800000002")
        val mine = visitList(VisitApplyFragment::class.java, 2)
        // the page of applications to me, asked for with this one, shows none and no error
        assertEquals(null, toast())
        // highest id first: 郑先生 (refused), then 周先生 (waiting)
        mine.row(1).findViewById<View>(R.id.btn_look).performClick()
        // Rows opened this way lead to the detail screen for applications the user made, not the
        // to-me one that open returns.
        val detail = next(VisitBookingFromMeDetailActivity::class.java)
        assertEquals("周先生", detail.findViewById<TextView>(R.id.tv_visit_name_from).text.toString())
        detail.tap(R.id.btn_submit)
        // tv_look answers the popup that btn_submit shows. The detail stays open and its submit
        // button stays visible.
        tapOnTop(R.id.tv_look)
        assertFalse(detail.isFinishing)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.btn_submit).visibility)
    }
}

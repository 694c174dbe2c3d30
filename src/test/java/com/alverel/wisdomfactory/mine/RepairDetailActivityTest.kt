/*
 * Covers cancelling a repair order as the person who reported it, checked from the maintainer's
 * side as well. list is shared by my repairs and my maintenance because both are
 * RepairTabsActivity. It clicks a tab, waits for that tab's fragment and returns its list once it
 * holds the expected count. The second test switches accounts while the reporter's detail screen
 * stays open, so the reporter's cancel reaches the server after the maintainer has accepted the
 * order.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.adapter.RepairAdapter
import com.alverel.wisdomfactory.mine.ui.MaintainDetailActivity
import com.alverel.wisdomfactory.mine.ui.MyMaintainActivity
import com.alverel.wisdomfactory.mine.ui.MyRepairActivity
import com.alverel.wisdomfactory.mine.ui.RepairDetailActivity
import com.alverel.wisdomfactory.mine.ui.RepairTabsActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class RepairDetailActivityTest : AppTest() {

    /** The list on a tab of my repairs or my maintenance, once loaded with [size] orders. */
    private fun RepairTabsActivity.list(tab: Int, size: Int): RecyclerView {
        (findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(tab)).performClick()
        // Tab fragments appear as tabs are clicked, so at least tab + 1 must exist before the
        // resumed, visible one is taken.
        waitUntil { supportFragmentManager.fragments.size > tab }
        val page = supportFragmentManager.fragments.map { it as AbsMvpFragment<*> }
            .first { it.isResumed && it.userVisibleHint }
        val list = page.contentView.findViewById<RecyclerView>(R.id.rc_repair)
        waitUntil { (list.adapter as RepairAdapter).data.size == size }
        return list
    }

    private fun openMine(route: String, type: Class<out RepairTabsActivity>): RepairTabsActivity {
        ARouter.getInstance().build(route).navigation()
        return next(type)
    }

    @Test
    fun cancelsMyWaitingOrder() {
        logIn("13800000002")
        openMine("/module_mine/my_repair", MyRepairActivity::class.java).list(0, 1).tapInRow(0, R.id.btn_look)
        val detail = next(RepairDetailActivity::class.java)
        detail.tap(R.id.btn_cancel_repair)
        // The cancel popup's tv_back_home confirms the cancellation.
        assertEquals("确认取消该报修吗？", popupText(R.id.tv_desc))
        popupView(R.id.tv_back_home).performClick()
        waitUntil { detail.isFinishing }
        assertEquals("取消成功", toast())
        logIn("13800000003")
        // After the cancel, the maintainer's tab 3 lists two orders, ids 4 and then 1.
        val cancelled = openMine("/module_mine/my_maintain", MyMaintainActivity::class.java).list(3, 2)
        assertEquals(listOf(4, 1), (cancelled.adapter as RepairAdapter).data.map { it.id })
    }

    @Test
    fun anOrderAcceptedMeanwhileIsNotCancelled() {
        logIn("13800000002")
        openMine("/module_mine/my_repair", MyRepairActivity::class.java).list(0, 1).tapInRow(0, R.id.btn_look)
        val detail = next(RepairDetailActivity::class.java)

        // The maintainer accepts the same order while the reporter's detail screen is still open.
        logIn("13800000003")
        openMine("/module_mine/my_maintain", MyMaintainActivity::class.java).list(0, 1).tapInRow(0, R.id.btn_look)
        next(MaintainDetailActivity::class.java).tap(R.id.btn_accept)
        waitUntil { toast() == "接单成功" }

        // The reporter logs back in before acting on the older screen. The server then refuses
        // with "报修单已受理，不能取消".
        logIn("13800000002")
        detail.tap(R.id.btn_cancel_repair)
        popupView(R.id.tv_back_home).performClick()
        waitUntil { toast() == "报修单已受理，不能取消" }
        // On my repairs tab 1, which now holds two orders, the first order's detail hides the
        // cancel button.
        openMine("/module_mine/my_repair", MyRepairActivity::class.java).list(1, 2).tapInRow(0, R.id.btn_look)
        assertEquals(View.GONE, next(RepairDetailActivity::class.java).findViewById<View>(R.id.btn_cancel_repair).visibility)
    }
}

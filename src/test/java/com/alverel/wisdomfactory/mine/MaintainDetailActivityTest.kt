/*
 * Covers a maintainer's handling of one repair order, starting from the tabbed my-maintenance
 * list. openOrder logs in, opens the list by router path, waits until the given tab holds the
 * expected number of orders and opens the first one's detail. list switches tabs on the same host
 * and can also be called after the detail closes, to check where an order moved. host is set only
 * by openOrder, so list must not run before it.
 */
package com.alverel.wisdomfactory.mine

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.PhotoTest
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.adapter.RepairAdapter
import com.alverel.wisdomfactory.mine.ui.MaintainDetailActivity
import com.alverel.wisdomfactory.mine.ui.MyMaintainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MaintainDetailActivityTest : PhotoTest() {
    /**
     * This is lateinit, so calling list before openOrder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: MyMaintainActivity

    /** The orders on a tab of my maintenance, once [size] have loaded. */
    private fun list(tab: Int, size: Int): RecyclerView {
        host.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(tab).performClick()
        // Tab fragments appear as tabs are clicked, so this waits for at least tab + 1 fragments
        // before searching among them.
        waitUntil { host.supportFragmentManager.fragments.size > tab }
        // Every fragment is cast to AbsMvpFragment. The resumed one with a visible user hint is
        // taken as the open tab, and first throws if none matches.
        val page = host.supportFragmentManager.fragments.map { it as AbsMvpFragment<*> }
            .first { it.isResumed && it.userVisibleHint }
        val list = page.contentView.findViewById<RecyclerView>(R.id.rc_repair)
        waitUntil { (list.adapter as RepairAdapter).data.size == size }
        return list
    }

    private fun openOrder(tab: Int, size: Int): MaintainDetailActivity {
        logIn("13800000003")
        ARouter.getInstance().build("/module_mine/my_maintain").navigation()
        host = next(MyMaintainActivity::class.java)
        list(tab, size).tapInRow(0, R.id.btn_look)
        return next(MaintainDetailActivity::class.java)
    }

    @Test
    fun acceptsAndCompletesAnOrderWithCollaboratorsAndAPhoto() {
        val detail = openOrder(0, 1)
        // The completion section stays hidden until the order has been accepted.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_repair_complete).visibility)
        detail.tap(R.id.btn_accept)
        waitUntil { toast() == "接单成功" }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ll_repair_complete).visibility)

        detail.findViewById<RadioButton>(R.id.rb_repair_recovered).isChecked = true
        detail.type(R.id.et_repair_description, "更换灯管")
        detail.tap(R.id.tv_collaborators)
        // "(可多选)" marks the person popup as loaded with nothing chosen. Tapping row 1 turns the
        // count into "(已选1)".
        waitUntil { popupText(R.id.tv_select_num) == "(可多选)" }
        (popupView(R.id.rc_person_select) as RecyclerView).tapInRow(1, R.id.tv_username)
        assertEquals("(已选1)", popupText(R.id.tv_select_num))
        popupView(R.id.btn_confirm).performClick()
        assertEquals("孙丽", detail.findViewById<TextView>(R.id.tv_collaborators).text)
        // The photo is supplied through the album choice of tv_add_pic, and exactly one picture
        // must then appear.
        detail.answerAlbum(detail.pickFrom(R.id.tv_add_pic, "从相册选择"))
        waitUntil { detail.findViewById<RecyclerView>(R.id.rc_complete_pics).adapter!!.itemCount == 1 }

        detail.tap(R.id.btn_complete)
        waitUntil { detail.isFinishing }
        assertEquals("维修完成", toast())
        // After completion, the order shows up on tab 2, which then lists ids 3 and 1 in that
        // order.
        assertEquals(listOf(3, 1), (list(2, 2).adapter as RepairAdapter).data.map { it.id })
    }

    @Test
    fun checksTheCompletionAndSavesARepairNote() {
        val detail = openOrder(1, 1)
        // On tab 1 the order needs no accepting, so btn_accept is hidden.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_accept).visibility)
        // The checks run in order: the result is checked first, then the description. A note also
        // needs a description.
        detail.tap(R.id.btn_complete)
        assertEquals("请选择维修结果", toast())
        detail.findViewById<RadioButton>(R.id.rb_repair_no_need).isChecked = true
        detail.tap(R.id.btn_complete)
        assertEquals("请填写维修描述", toast())
        detail.tap(R.id.btn_submit_note)
        assertEquals("请填写维修描述", toast())
        detail.type(R.id.et_repair_description, "已关闭总阀，待换件")
        detail.tap(R.id.btn_submit_note)
        waitUntil { toast() == "提交成功" }
        // Saving a note doesn't move the order, so tab 1 still holds one.
        assertEquals(1, (list(1, 1).adapter as RepairAdapter).data.size)
    }
}

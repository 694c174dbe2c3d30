/*
 * Follows the path from the route manager to one point's code card. It opens a route's points from
 * row 0, then that route's first point. On the point screen, making the card is refused until a
 * slogan has been chosen. The slogan popup opens only once the slogans have loaded, which is why
 * the tap is repeated inside the wait. The chosen slogan and the point name then appear on the
 * card preview. Saving the card inserts an image into MediaStore, which is checked through
 * Robolectric's shadow content resolver.
 */
package com.alverel.wisdomfactory.mine

import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.mine.ui.KeepWatchMangerActivity
import com.alverel.wisdomfactory.mine.ui.PointDetailActivity
import com.alverel.wisdomfactory.mine.ui.RoutePointActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PointDetailTest : AppTest() {

    @Test
    fun savesAPointsCodeCardWithTheChosenSlogan() {
        logIn("13800000005")
        ARouter.getInstance().build("/module_mine/keep_watch_path_manger").navigation()
        val routes = next(KeepWatchMangerActivity::class.java)
        val list = routes.findViewById<RecyclerView>(R.id.rc_keep_watch)
        // Two routes are loaded; the look button of row 0 opens that route's points, three of
        // them.
        waitUntil { list.adapter!!.itemCount == 2 }
        list.row(0).findViewById<TextView>(R.id.tv_look).performClick()
        val points = next(RoutePointActivity::class.java)
        val pointList = points.findViewById<RecyclerView>(R.id.rc_route_point)
        waitUntil { pointList.adapter!!.itemCount == 3 }
        pointList.row(0).performClick()

        val card = next(PointDetailActivity::class.java)
        // The toolbar shows the route's name and tv_path_name shows the point's name.
        assertEquals("厂区外围", card.findViewById<TextView>(R.id.tv_toolbar_title).text)
        assertEquals("东门岗亭", card.findViewById<TextView>(R.id.tv_path_name).text)
        card.tap(R.id.btn_genator_code)
        // Making the card without a slogan gives "请选择标语".
        assertEquals("请选择标语", toast())
        // a tap before the slogans have come loads them again instead of opening the choice
        waitUntil { card.tap(R.id.ll_select_sologen); topWindow().findViewById<RecyclerView>(R.id.rc_slogan) != null }
        val slogans = topWindow().findViewById<RecyclerView>(R.id.rc_slogan)
        // Row 1 is chosen and confirmed, and its text must show on the point screen.
        slogans.row(1).performClick()
        tapOnTop(R.id.btn_confirm)
        assertEquals("防火防盗，人人有责", card.findViewById<TextView>(R.id.tv_select_sologen).text)

        card.tap(R.id.btn_genator_code)
        assertEquals("防火防盗，人人有责", topWindow().findViewById<TextView>(R.id.tv_point_slogan).text)
        assertEquals("东门岗亭", topWindow().findViewById<TextView>(R.id.tv_point_name).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the card is drawn before it is saved
        tapOnTop(R.id.btn_generator_code)
        assertEquals("保存成功,请您去相册查看", toast())
        // Any insert into the external images URI counts, whatever sub-path follows it.
        assertTrue(shadowOf(card.contentResolver).insertStatements.any { it.uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) })
    }
}

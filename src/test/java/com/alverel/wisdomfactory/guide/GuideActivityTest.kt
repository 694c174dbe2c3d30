/*
 * Follows a fresh install from the launcher icon through the four-page guide to login, then checks
 * that a second launch skips the guide.
 */
package com.alverel.wisdomfactory.guide

import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.login.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GuideActivityTest : AppTest() {

    @Test
    fun aFreshInstallGoesThroughTheGuideOnceThenToLogin() {
        startFromIcon()
        val guide = next(GuideActivity::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.pager)
        assertEquals(4, pager.adapter!!.count)
        // The experience button finishes the guide and opens login. From then on the guide counts
        // as seen.
        guide.tap(R.id.btn_expirence)
        assertTrue(guide.isFinishing)
        next(LoginActivity::class.java)
        startFromIcon()
        next(LoginActivity::class.java)
    }
}

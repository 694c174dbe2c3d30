package com.alverel.wisdomfactory.guide

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.login.SplashActivity
import com.alverel.wisdomfactory.login.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class GuideActivityTest : AppTest() {

    private fun startFromIcon() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aFreshInstallGoesThroughTheGuideOnceThenToLogin() {
        startFromIcon()
        val guide = next(GuideActivity::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.pager)
        assertEquals(4, pager.adapter!!.count)
        pager.currentItem = 3
        guide.tap(R.id.btn_expirence)
        assertTrue(guide.isFinishing)
        next(LoginActivity::class.java)
        startFromIcon()
        next(LoginActivity::class.java)
    }
}

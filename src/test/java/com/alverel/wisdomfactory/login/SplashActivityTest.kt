/*
 * Checks where the splash screen leads once the guide is marked as seen. When logged out it opens
 * login after a one-second wait. When logged in, tapping the skip label opens main at once, and
 * the timer then opens nothing more.
 */
package com.alverel.wisdomfactory.login

import android.os.Looper
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.login.LoginActivity
import com.alverel.wisdomfactory.main.ui.MainActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashActivityTest : AppTest() {

    /**
     * Marking the guide as shown keeps the splash from routing to the guide.
     */
    @Before
    fun guideSeen() = UserUtil.setGuideShown(true)

    @Test
    fun opensLoginAfterOneSecondWhenLoggedOut() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing has started at 900 ms. The following 100 ms reaches the one-second mark, and
        // login opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertNull(shadowOf(splash.application).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        next(LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun opensMainWhenLoggedInOrSkipped() {
        UserUtil.setLogin(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.tap(R.id.tvJump)
        next(MainActivity::class.java)
        assertTrue(splash.isFinishing)
        // the skip stands in for the 1 s wait, which opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(splash.application).peekNextStartedActivity())
    }
}

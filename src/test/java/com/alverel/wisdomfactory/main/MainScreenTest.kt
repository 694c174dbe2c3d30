package com.alverel.wisdomfactory.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.main.ui.MainActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Tests that start where the app does after login: the main screen. */
abstract class MainScreenTest : AppTest() {

    /** Logs in by SMS code as the seeded user and opens the main screen the login starts. */
    internal fun openMain(phone: String = "13800000001", consented: Boolean = true): MainActivity {
        UserUtil.setUserAgreementAccepted(consented)
        logIn(phone, dropStarted = false)
        return next(MainActivity::class.java)
    }

    /** Whether the last tap started an activity (a route that leads nowhere starts none). */
    protected fun opened() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null

    /** The first view under this one showing exactly this text, or null. */
    protected fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
        return null
    }

    /** Taps the menu row or button showing this name (its click target is the name's parent). */
    protected fun View.tapMenu(name: String) {
        waitUntil { withText(name) != null }
        (withText(name)!!.parent as View).performClick()
    }
}

package com.alverel.wisdomfactory

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.login.login.LoginActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A test that logs a seeded user in through the login screen first, then opens screens by their routes. */
abstract class SignedInTest : AppTest() {

    protected fun signIn(phone: String) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.edt_login_phone, phone)
        login.tap(R.id.tv_login_ask_code)
        waitUntil { server.lastSmsCode(phone) != null }
        login.type(R.id.edt_login_code, server.lastSmsCode(phone))
        login.tap(R.id.btn_login)
        waitUntil { login.isFinishing }
    }

    /** Asks the router for [path], as a menu does, and opens the screen it started. */
    protected fun <T : Activity> open(path: String, type: Class<T>): T {
        ARouter.getInstance().build(path).navigation()
        return next(type)
    }

    /** A view of the popup shown last. */
    protected fun <V : View> popupView(id: Int): V =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById(id)

    protected fun popupShowing() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true

    /** The back key on the popup shown last. */
    protected fun backOutOfPopup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.dismiss()

    /** Scrolls a list to row [position] and taps view [id] in it, once laid out. */
    protected fun RecyclerView.tapRow(position: Int, id: Int) {
        scrollToPosition(position)
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    protected fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}

/*
 * Exercises the account application screen reached from the login screen's register link. A helper
 * fills every field, fetches an SMS code from the test server and submits. The tests check a
 * successful application, the popups for a repeated application and for an already registered
 * number, and the field checks. Those checks run in form order and stop at the first missing or
 * invalid field.
 */
package com.alverel.wisdomfactory.login

import android.widget.TextView
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.login.login.LoginActivity
import com.alverel.wisdomfactory.login.login.OpenAuthorityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

class OpenAuthorityActivityTest : AppTest() {

    /** Opened from the login screen's newRegister link, as the app does. */
    private fun applyScreen(): OpenAuthorityActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.newRegister)
        return next(OpenAuthorityActivity::class.java)
    }

    private fun OpenAuthorityActivity.fill(phone: String) {
        // The name is typed with surrounding spaces, and the success path still completes with it.
        type(R.id.edt_open_name, " 周杰 ")
        type(R.id.edt_open_department, "生产部")
        type(R.id.edt_open_num, "WF2001")
        type(R.id.edt_open_phone, phone)
        tap(R.id.tv_open_ask_code)
        waitUntil { findViewById<TextView>(R.id.tv_open_ask_code).text.endsWith("秒") }
        type(R.id.edt_open_code, server.lastSmsCode(phone))
        tap(R.id.btn_submit)
    }

    @Test
    fun appliesForAnAccount() {
        val screen = applyScreen()
        screen.fill("13712345678")
        waitUntil { screen.isFinishing }
        assertEquals("提交成功", toast())
    }

    @Test
    fun repeatedApplicationAndExistingAccountShowTheirPopups() {
        // This first application must succeed so that the second one for the same number meets the
        // duplicate popup.
        applyScreen().fill("13712345678")
        waitUntil { toast() == "提交成功" }
        val again = applyScreen()
        again.fill("13712345678")
        waitUntil { popupText(R.id.tv_desc) == "您的手机号已申请开通权限，请不要重复提交" }
        assertFalse(again.isFinishing)
        // This is the number other tests log in with, so the server treats it as already
        // registered.
        applyScreen().fill("13800000002")
        waitUntil { popupText(R.id.tv_desc) == "您的手机号已注册，请填写正确的手机号" }
    }

    @Test
    fun checksEachFieldInTurn() {
        val screen = applyScreen()
        screen.tap(R.id.btn_submit)
        assertEquals("请输入您的姓名", toast())
        screen.type(R.id.edt_open_name, "周杰")
        screen.tap(R.id.btn_submit)
        assertEquals("请输入您的部门", toast())
        screen.type(R.id.edt_open_department, "生产部")
        screen.tap(R.id.btn_submit)
        assertEquals("请输入您的工号", toast())
        screen.type(R.id.edt_open_num, "WF2001")
        // Ten digits, one short, so the phone check is the one that fails.
        screen.type(R.id.edt_open_phone, "1371234567")
        screen.tap(R.id.btn_submit)
        assertEquals("请输入正确手机号", toast())
        screen.type(R.id.edt_open_phone, "13712345678")
        // A three-digit code is refused with the same message the login screen uses.
        screen.type(R.id.edt_open_code, "123")
        screen.tap(R.id.btn_submit)
        assertEquals(screen.getString(R.string.please_input_vertify_code), toast())
    }
}

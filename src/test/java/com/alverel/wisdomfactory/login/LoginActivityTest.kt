/*
 * Drives the SMS-code login screen against the test server. Each test requests a code for a phone
 * number, reads the code back from the server and types it in. The tests cover a successful login
 * with the user stored by UserUtil, a wrong code, the checks made before any request, an unknown
 * number, and the links to the agreements and to registration.
 */
package com.alverel.wisdomfactory.login

import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.login.login.LoginActivity
import com.alverel.wisdomfactory.main.ui.MainActivity
import com.alverel.wisdomfactory.login.login.OpenAuthorityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import android.widget.TextView

class LoginActivityTest : AppTest() {
    private val phone = "13800000001"

    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Asking for a code starts a countdown whose label ends in 秒. Waiting for that label means the
     * request was answered before the code is read from the server.
     */
    private fun askCode(login: LoginActivity): String {
        login.type(R.id.edt_login_phone, phone)
        login.tap(R.id.tv_login_ask_code)
        waitUntil { login.findViewById<TextView>(R.id.tv_login_ask_code).text.endsWith("秒") }
        return server.lastSmsCode(phone)
    }

    @Test
    fun logsInWithTheSmsCode() {
        val login = loginScreen()
        val code = askCode(login)
        // The ask-code label stays disabled while the countdown runs.
        assertFalse(login.findViewById<TextView>(R.id.tv_login_ask_code).isEnabled)
        login.type(R.id.edt_login_code, code)
        login.tap(R.id.btn_login)
        waitUntil { login.isFinishing }
        assertTrue(UserUtil.isLogin())
        assertEquals("张伟", UserUtil.getSavedUserInfo().name)
        // ifEmpty turns an empty token into null, so an empty token fails this check too.
        assertNotNull(UserUtil.getToken().ifEmpty { null })
        next(MainActivity::class.java)
    }

    @Test
    fun wrongCodeShowsTheFailureAndStays() {
        val login = loginScreen()
        val code = askCode(login)
        // Picks whichever of two fixed codes differs from the real one, so the entered code is
        // always wrong.
        login.type(R.id.edt_login_code, if (code == "0000") "1111" else "0000")
        login.tap(R.id.btn_login)
        waitUntil { toast() == "验证码错误" }
        assertFalse(UserUtil.isLogin())
        assertFalse(login.isFinishing)
    }

    @Test
    fun checksPhoneAndCodeBeforeAsking() {
        val login = loginScreen()
        // This number is refused before any request is sent: a toast appears, no countdown starts,
        // and the label stays enabled.
        login.type(R.id.edt_login_phone, "23800000001")
        login.tap(R.id.tv_login_ask_code)
        assertEquals(login.getString(R.string.toast_please_input_phone), toast())
        assertTrue(login.findViewById<TextView>(R.id.tv_login_ask_code).isEnabled)
        login.type(R.id.edt_login_phone, phone)
        // A two-digit code is refused on the screen itself, with its own toast.
        login.type(R.id.edt_login_code, "12")
        login.tap(R.id.btn_login)
        assertEquals(login.getString(R.string.please_input_vertify_code), toast())
    }

    @Test
    fun unknownPhoneGetsNoCodeAndCanAskAgain() {
        val login = loginScreen()
        // The server sends no SMS for a number it does not know. After the failure toast, the
        // label becomes tappable again.
        login.type(R.id.edt_login_phone, "13899999999")
        login.tap(R.id.tv_login_ask_code)
        waitUntil { toast() == "短信发送失败" }
        waitUntil { login.findViewById<TextView>(R.id.tv_login_ask_code).isEnabled }
    }

    @Test
    fun linksOpenTheAgreementsAndTheApplication() {
        val login = loginScreen()
        login.tap(R.id.tv_login_agreement)
        val agreement = next(UserPrivateAgreementActivity::class.java)
        assertEquals("用户协议", agreement.findViewById<TextView>(R.id.tv_toolbar_title).text)
        // Both agreement links open the same activity, and only the toolbar title tells them
        // apart.
        login.tap(R.id.tv_login_private_agreement)
        val privacy = next(UserPrivateAgreementActivity::class.java)
        assertEquals("隐私协议", privacy.findViewById<TextView>(R.id.tv_toolbar_title).text)
        login.tap(R.id.newRegister)
        next(OpenAuthorityActivity::class.java)
    }
}

package com.alverel.wisdomfactory

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Result
import stubdevice.Device
import java.io.ByteArrayOutputStream
import java.io.PipedInputStream
import java.io.PipedOutputStream
import java.io.PrintStream
import kotlin.concurrent.thread

/** The start (README): the device stand-in, typed to line by line as a user does, through the guide and a dormitory sign-in. */
class DeviceTest {
    private val printed = ByteArrayOutputStream()
    private val typed = PipedOutputStream()

    private fun text() = printed.toString(Charsets.UTF_8)

    /** Types one command and gives what the device printed for it, once its screen is printed and all is quiet. */
    private fun run(command: String): String {
        val from = text().length
        typed.write("$command\n".toByteArray(Charsets.UTF_8))
        typed.flush()
        val deadline = System.currentTimeMillis() + 60000
        var last = -1
        while (true) {
            Thread.sleep(300)
            val now = text().substring(from)
            val echo = now.indexOf("> $command\n")
            if (echo >= 0 && now.indexOf("== ", echo) >= 0 && now.length == last) return now
            last = now.length
            check(System.currentTimeMillis() < deadline) { "no screen after $command:\n$now" }
        }
    }

    @Test
    fun theAdminIssuesTheDormitoryCodeRestartsAndSignsInByScanningIt() {
        val (stdin, stdout) = System.`in` to System.out
        System.setIn(PipedInputStream(typed))
        System.setOut(PrintStream(printed, true, "UTF-8"))
        var result: Result? = null
        val session = thread { result = JUnitCore().run(Device.Session::class.java) }
        try {
            assertTrue(run("wait 1200").contains("== GuideActivity"))
            run("swipe pager 4")
            assertTrue(run("tap btn_expirence").contains("== LoginActivity"))
            run("type edt_login_phone 13800000001")
            run("tap tv_login_ask_code")
            run("type edt_login_code " + Regex("SMS code for 13800000001: (\\d+)").find(text())!!.groupValues[1])
            run("tap btn_login")
            run("tap tv_ok")
            run("swipe vp_home_menu next")
            val code = Regex("Dormitory QR code issued: (\\S+)").find(run("tap \"住宿二维码\""))!!.groupValues[1]
            assertTrue(run("restart").contains("== SplashActivity"))
            assertTrue(run("wait 1200").contains("== MainActivity")) // still logged in
            run("swipe vp_home_menu next")
            assertTrue(run("tap \"住宿签到\"").contains("== phone: the phone asks for permissions"))
            run("allow")
            val signedIn = run("scan $code")
            assertTrue(signedIn, signedIn.contains("签到成功"))
            typed.write("quit\n".toByteArray())
            typed.flush()
            session.join(60000)
        } finally {
            System.setIn(stdin)
            System.setOut(stdout)
        }
        assertTrue(result!!.wasSuccessful())
    }
}

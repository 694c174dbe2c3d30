/*
 * Covers signing in to one's dormitory and the manager's rotating QR code. The stay-state and
 * sign-in steps go straight through AccommodationCodePresenter3, with Answers standing in as the
 * recording view. The scan launches ZxingActivity through IntentIntegrator, then feeds a
 * hand-built scan result back through parseActivityResult. The QR text is fetched from the API for
 * user 1004 before the resident logs in, so the resident signs in with a current code. The third
 * test reads the activity's Timer by reflection, checks the refresh period and runs the task at
 * once.
 */
package com.alverel.wisdomfactory.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.main.api.ApiService
import com.alverel.wisdomfactory.main.bean.AccommodationCodeSuccessDTO
import com.alverel.wisdomfactory.main.ui.AccommodationCodeActivity
import com.alverel.wisdomfactory.main.ui.AccommodationCodePresenter3
import com.alverel.wisdomfactory.main.ui.AccommodationCodeSuccessActivity
import com.alverel.wisdomfactory.main.ui.AccommodationCodeView3
import com.alverel.wisdomfactory.main.ui.AccommodationNoDormitoryActivity
import com.alverel.wisdomfactory.main.ui.ZxingActivity
import com.google.zxing.client.android.Intents
import com.google.zxing.integration.android.IntentIntegrator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.util.Timer
import java.util.TimerTask

/** Home menus 20 (sign in to my dormitory) and 21 (the dormitory's QR code). */
class DormitorySignInTest : AppTest() {

    /** What AccommodationCodePresenter3 tells its view (the home menu grid in the app). */
    private class Answers : AccommodationCodeView3 {
        /**
         * Holds the answer to loadAccommodationStatus, delivered through routeAccommodationResult.
         */
        var state: AccommodationCodeSuccessDTO? = null
        /**
         * Set through showAccommodationSuccess when verifyDormitory succeeds; stays null until
         * then.
         */
        var signedIn: AccommodationCodeSuccessDTO? = null
        override fun routeAccommodationResult(datas: AccommodationCodeSuccessDTO?) { state = datas }
        override fun showAccommodationSuccess(datas: AccommodationCodeSuccessDTO?) { signedIn = datas }
        override fun showLoading() {}
        override fun hideLoading() {}
    }

    private val answers = Answers()
    /**
     * Built on first use and attached to answers once, so every presenter call in a test reports
     * to the same recorder.
     */
    private val presenter by lazy { AccommodationCodePresenter3(RuntimeEnvironment.getApplication()).apply { attachView(answers) } }

    /** Menu 20: the stay state that decides between no-dormitory page, scanner and signed-in page. */
    private fun stayState(): AccommodationCodeSuccessDTO {
        // Clearing the field before the call means the wait below can only be satisfied by this
        // call's answer, not an earlier one.
        answers.state = null
        presenter.loadAccommodationStatus()
        waitUntil { answers.state != null }
        return answers.state!!
    }

    /** The text of the QR code the dormitory manager (user 1004) shows now, as a camera reads it. */
    private fun managersCode(): String {
        // Fetched with its own client before any login. blockingFirst takes the first emission,
        // and each !! fails the test if the call or its data is missing.
        val code = HttpServiceFactory.create(ApiService::class.java, "https://monitor.api.example/application/2.1.3v/")
            .getAccommodationQrCode("1004")!!.blockingFirst()!!.data!!
        // The scannable text is the text query parameter of the code URL.
        return Uri.parse(code.codeUrl).getQueryParameter("text")!!
    }

    @Test
    fun notSignedInScansThenSeesTheSignedInPage() {
        val code = managersCode()
        logIn("13800000003")
        val state = stayState()
        // haveDormitory 1 with isSignedIn() 0 is the case that leads to the scanner.
        assertEquals(1, state.haveDormitory)
        assertEquals(0, state.isSignedIn())

        // not signed in: the scanner, whose result comes back as the activity result
        val host = Robolectric.buildActivity(AccommodationNoDormitoryActivity::class.java).setup().get()
        // The real scan intent is started from the no-dormitory page so that ZxingActivity is the
        // next started activity. Its result is then built by hand below instead of coming from a
        // camera.
        IntentIntegrator(host).setCaptureActivity(ZxingActivity::class.java).initiateScan()
        next(ZxingActivity::class.java)
        val result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, code))
        // The dormitory id is everything after "dormitory=", and + 10 is that marker's length. For
        // example, "x?dormitory=abc" passes "abc".
        presenter.verifyDormitory(result.contents.substring(result.contents.indexOf("dormitory=") + 10))
        waitUntil { answers.signedIn != null }

        // The signed-in answer goes to the success page as JSON under
        // INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO.
        ARouter.getInstance().build("/moudle_main/accommodation_code_success")
            .withString("INTENT_EXTRA_KEY_DORMITORY_SUCCESS_DTO", JsonUtil.toJson(answers.signedIn)).navigation()
        val page = next(AccommodationCodeSuccessActivity::class.java)
        assertEquals("王强  201房间", page.findViewById<TextView>(R.id.tv_sign_room).text.toString())
        val roommates = page.findViewById<RecyclerView>(R.id.rv_roommates)
        // One roommate, who has not signed in, so the time column shows the not-yet text.
        waitUntil { roommates.childCount == 1 }
        assertEquals("暂未签到", roommates.getChildAt(0).findViewById<TextView>(R.id.tvDateTime).text.toString())

        // menu 20 again goes straight to the signed-in page
        assertEquals(1, stayState().isSignedIn())
    }

    @Test
    fun userWithoutDormitorySeesTheNoDormitoryPage() {
        logIn("13900000007")
        // User 13900000007 has no dormitory, so haveDormitory is 0.
        assertEquals(0, stayState().haveDormitory)
        ARouter.getInstance().build("/moudle_main/accommodation_no_dormitory").navigation()
        val page = next(AccommodationNoDormitoryActivity::class.java)
        assertEquals(page.getString(R.string.str_no_dormitory), page.findViewById<TextView>(R.id.tv_no_dormitory).text)
    }

    @Test
    fun managersCodeShowsAndIsRefreshedEveryTwoMinutes() {
        logIn("13800000004")
        ARouter.getInstance().build("/moudle_main/accommodation_code").navigation()
        val screen = next(AccommodationCodeActivity::class.java)
        val date = screen.findViewById<TextView>(R.id.tvDate)
        // Both the date text and the code image must be present before the first date is captured.
        waitUntil { date.text.isNotEmpty() && screen.findViewById<ImageView>(R.id.ivCode).drawable != null }
        val first = date.text.toString()

        // The activity's private timer field is read by reflection to reach its scheduled task.
        val timer = AccommodationCodeActivity::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(screen) as Timer
        val task = scheduled(timer)
        // java.util.TimerTask stores period as negative for fixed-delay schedules and positive for
        // fixed-rate ones, so abs accepts either. 2 × 60 × 1000 = 120000 ms, which is two minutes.
        assertEquals(2 * 60 * 1000L, Math.abs(TimerTask::class.java.getDeclaredField("period").apply { isAccessible = true }.getLong(task)))
        Thread.sleep(1000)   // the date has seconds
        // Running the task directly triggers one refresh without waiting the two minutes.
        task.run()
        waitUntil { date.text.toString() != first }
        // Cancelled so the timer thread ends with the test.
        timer.cancel()
    }

    /** The one task the Timer holds. */
    private fun scheduled(timer: Timer): TimerTask {
        // java.util.Timer keeps its tasks in a private queue object whose own queue field is an
        // array. Unused slots are null, so filterIsInstance skips them, and single() fails unless
        // exactly one task is scheduled.
        val queue = Timer::class.java.getDeclaredField("queue").apply { isAccessible = true }.get(timer)
        val tasks = queue.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(queue) as Array<*>
        return tasks.filterIsInstance<TimerTask>().single()
    }
}

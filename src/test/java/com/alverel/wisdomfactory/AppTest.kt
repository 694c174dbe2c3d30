package com.alverel.wisdomfactory

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.widget.charting.charts.Chart
import com.alverel.wisdomfactory.framework.widget.charting.data.DataSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import com.alverel.wisdomfactory.login.SplashActivity
import com.alverel.wisdomfactory.login.login.LoginActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.time.Duration

/** Runs each test against a fresh stub server, with the app started as the manifest says. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    /** Requests still under way end here, so that their answers do not reach the next test. */
    @After
    fun stopServer() {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (requestsUnderWay() && System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Pulls this layout to refresh while the server is down (stopped, the app still pointed at it, so its requests are
     * refused, as when the network is down); holds once the error is shown and the layout is at rest again.
     */
    protected fun SmartRefreshLayout.refreshFailsAndEnds() {
        ShadowToast.reset()
        server.stop()
        System.setProperty(StubServer.ORIGIN_PROPERTY, server.origin())
        autoRefresh()
        waitUntil { toast() != null }
        waitUntil { state == RefreshState.None }
    }

    /** An RxJava or OkHttp worker thread that is doing something, not waiting for work. */
    private fun requestsUnderWay() = Thread.getAllStackTraces().any { (thread, stack) ->
        (thread.name.startsWith("Rx") || thread.name.startsWith("OkHttp") && thread.name != "OkHttp TaskRunner") &&
            stack.none { it.methodName == "getTask" || it.methodName == "awaitNanos" }
    }

    /** Lets the main looper and the background requests run until [done] holds (15 s at most: a loaded machine is slow). */
    protected fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "condition not met in 15 s" }
            Thread.sleep(10)
        }
    }

    /** Opens the activity that was started last (the router starts them from the app), as the system would. */
    protected fun <T : Activity> next(type: Class<T>): T = nextController(type).get()

    /** [next] with its controller, to take the activity through pause, stop and restart. */
    protected fun <T : Activity> nextController(type: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("no activity started")
        check(intent.component!!.className == type.name) { "started ${intent.component!!.className}" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Starts the app from its icon: the splash, and after its 1 s the screen it opens. */
    protected fun startFromIcon() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Logs in through the login screen with the SMS code the server sent to this (seeded) phone; what it opens after is dropped unless [dropStarted] is false. */
    protected fun logIn(phone: String, dropStarted: Boolean = true) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.type(R.id.edt_login_phone, phone)
        login.tap(R.id.tv_login_ask_code)
        waitUntil { login.findViewById<TextView>(R.id.tv_login_ask_code).text.endsWith("秒") } // the code was sent
        login.type(R.id.edt_login_code, server.lastSmsCode(phone))
        login.tap(R.id.btn_login)
        waitUntil { login.isFinishing }
        if (dropStarted) shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
    }

    protected fun toast(): String? = ShadowToast.getTextOfLatestToast()

    protected fun popupText(id: Int): String? {
        val popup: PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        return popup?.contentView?.findViewById<TextView>(id)?.text?.toString()
    }

    /** The shown view under this one whose text is [text], or null. */
    protected fun View.viewWithText(text: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.firstOrNull { (it as TextView).text.toString() == text && it.isShown }
    }

    /** Clicks the view showing [text] under [root] (or its nearest clickable parent), as a finger would. */
    protected fun tapText(root: View, text: String) {
        var view = root.viewWithText(text) ?: error("no view shows $text")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** The window on top (the last popup or dialog shown and still open, else the last activity). */
    protected fun topWindow(): View =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").last { it.isShown }

    protected fun tapOnTop(id: Int) = topWindow().findViewById<View>(id).performClick()

    /** The row at this adapter position, the list laid out first. */
    protected fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Scrolls this list to its end and drags a finger up over its refresh layout (its parent), as for the next page. */
    protected fun RecyclerView.pullUp() {
        scrollToPosition(adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_MOVE to 50f, MotionEvent.ACTION_UP to 50f)) {
            val event = MotionEvent.obtain(time, time, action, 100f, y, 0)
            (parent as View).dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** The view with that id in the popup shown last. */
    protected fun popupView(id: Int): View =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(id)

    /** Taps the view with that id in a list row, once the list has laid the row out. */
    protected fun RecyclerView.tapInRow(position: Int, id: Int) {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    /** What another user does on their phone (a reading, a check-in), sent straight to the server as them. */
    protected fun postAs(userId: String, path: String, json: String) {
        val request = Request.Builder().url("${server.origin()}/application/2.1.3v/$path").header("Authorization", userId)
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.body!!.string().contains("\"result\":0")) }
    }

    /** The data tab (/moudle_main/fragement_data) with its four pages, hosted as the main screen's pager hosts it. */
    protected fun openDataTab(): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = ARouter.getInstance().build("/moudle_main/fragement_data").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return host
    }

    /** The screen's fragments and the pages that they hold. */
    val FragmentActivity.fragmentsWithPages: List<Fragment>
        get() = supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /** The data tab's page of this type, once its view is made. */
    protected inline fun <reified T : AbsMvpFragment<*>> AppCompatActivity.page(): View {
        waitUntil { fragmentsWithPages.any { it is T && it.view != null } }
        return fragmentsWithPages.filterIsInstance<T>().single().contentView
    }

    /** The y values of a chart's data set. */
    protected fun View.values(chart: Int, set: Int = 0) =
        (findViewById<Chart<*>>(chart).data!!.getDataSetByIndex(set) as DataSet<*>).entries.map { it.y }

    protected fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)
    protected fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
}

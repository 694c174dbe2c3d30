/*
 * Shows the result screen after a form is submitted and sends the user onward. The integer extra
 * read in findViewById sets the first button's label in initData and picks the page it opens in
 * onClick. The second button goes to the main screen and sends a local home-selection broadcast.
 * Both buttons then close this screen.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.ui.SteamCirclePresenter as CommitSuccessPresenter

@Route(path = "/moudle_main/commit_success")
class CommitSuccessActivity : AbsMvpActivity<CommitSuccessPresenter>(), PassiveView {
  private var mToolbar: Toolbar? = null
  private lateinit var mTitle: TextView
  /**
   * Read from the launch intent and 0 when absent; 0 keeps the default texts, and the first button
   * then only closes the screen.
   */
  private var fromType = 0
  /**
   * Set in findViewById. The back-home click dereferences it with !!, so that setup must run
   * before any click.
   */
  private var localBroadcastManager: LocalBroadcastManager? = null
  override fun swipeBackEnable(): Boolean = false


  override fun createPresenter(context: Context): CommitSuccessPresenter {
    return CommitSuccessPresenter(context)
  }

  override fun findViewById() {
    localBroadcastManager = LocalBroadcastManager.getInstance(this)
    fromType =
      intent.getIntExtra("INTENT_EXTRA_KEY_COMMIT_SUCCESS_FROM", 0)
    mTitle = findViewById(R.id.tv_toolbar_title)
    mToolbar = findViewById(R.id.toolbar)
    initToolbar(mToolbar, mTitle, true, true)
    setTitle(R.string.str_commit_result)
    // This activity listens to both buttons and tells them apart by view id in onClick.
    findViewById<Button>(R.id.btn_watch_data).setOnClickListener(this)
    findViewById<Button>(R.id.btn_back_home).setOnClickListener(this)
  }

  override fun initActions() {
  }

  override fun getLayoutResId(): Int {
    // Applies the immersive bar style as a side effect each time the layout id is requested.
    com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder()
      .applyNav(false)
      .build(this)
      .apply()
    return R.layout.activity_commit_success
  }

  override fun initData() {
    // Values 4, 7 and 8 give the same label. Value 6 also replaces the result text with the
    // cancel-success string.
    when (fromType) {
      1 -> {
        findViewById<Button>(R.id.btn_watch_data).text = getString(R.string.str_booking_food_data)
      }
      2 -> {
        findViewById<Button>(R.id.btn_watch_data).text = getString(R.string.str_watch_data)
      }
      3 -> {
        findViewById<Button>(R.id.btn_watch_data).text = getString(R.string.str_repair_data)
      }
      4 -> {
        findViewById<Button>(R.id.btn_watch_data).text =
          getString(R.string.str_booking_visit_data)
      }
      5 -> {
        findViewById<Button>(R.id.btn_watch_data).text =
          getString(R.string.str_watch_maintain_data)
      }
      6 -> {
        findViewById<TextView>(R.id.tv_commit_result).text = getString(R.string.cancel_success)
        findViewById<Button>(R.id.btn_watch_data).text = getString(R.string.str_booking_visit_data)
      }
      7 -> {
        findViewById<Button>(R.id.btn_watch_data).text =
          getString(R.string.str_booking_visit_data)
      }
      8 -> {
        findViewById<Button>(R.id.btn_watch_data).text =
          getString(R.string.str_booking_visit_data)
      }
      else -> {
      }
    }
  }

  override fun onClick(view: View) {
    when (view.id) {
      R.id.btn_watch_data -> {
        // Only values 1 to 4 open a page; any other value, including 5 to 8, just closes this
        // screen below.
        when (fromType) {
          1 -> {
            ARouter.getInstance().build("/module_mine/my_food_booking")
              .navigation()
          }
          2 -> {
            ARouter.getInstance().build("/module_mine/watch_data")
              .navigation()
          }
          3 -> {
            ARouter.getInstance().build("/module_mine/my_repair")
              .navigation()
          }
          4 -> {
            ARouter.getInstance().build("/module_mine/my_visit_apply")
              .navigation()
          }
          else -> {
          }
        }
        finish()
      }
      R.id.btn_back_home -> {
        // Navigates to the main screen first, then sends the home-selection action through the
        // app-local broadcast manager.
        ARouter.getInstance().build("/moudle_main/main_act")
          .navigation()
        localBroadcastManager!!.sendBroadcast(Intent("BROADCAST_ACTION_SELECT_HOME"))
        finish()
      }
      else -> {
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
  }

  /**
   * The toolbar back action closes the screen without routing or broadcasting.
   */
  override fun setLeftBack() {
    finish()
  }

}

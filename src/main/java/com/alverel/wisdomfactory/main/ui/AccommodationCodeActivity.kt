/*
 * Shows an accommodation code image and its date, which the presenter fetches and hands back
 * through showAccommodationCode. initData asks for the first load, and findViewById sets up the
 * toolbar and starts a Timer that asks the presenter to reload every two minutes. Each result
 * loads the image into ivCode with Glide and writes the date into tvDate. onDestroy cancels the
 * timer so no more reloads are requested.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.AccommodationCodeDTO
import kotlinx.android.synthetic.main.activity_accommodation_code.*
import java.util.Timer
import java.util.TimerTask

@Route(path = "/moudle_main/accommodation_code")
class AccommodationCodeActivity : AbsMvpActivity<AccommodationCodePresenter>(),
    AccommodationCodeView {
    private lateinit var mTitle: TextView
    private lateinit var mToolbar: Toolbar
    /**
     * Created in findViewById and cancelled in onDestroy, so the periodic reloads last only as
     * long as this screen.
     */
    private lateinit var timer: Timer

    override fun setLeftBack() = finish()

    override fun createPresenter(context: Context) = AccommodationCodePresenter(context)

    override fun showAccommodationCode(dto: AccommodationCodeDTO?) {
        // A null dto carries no code, so the image and date are left as they are.
        if (dto == null) return
        Glide.with(this).load(dto.codeUrl).into(ivCode)
        tvDate.text = dto.date
    }

    override fun findViewById() {
        mTitle = findViewById(R.id.tv_toolbar_title)
        mToolbar = findViewById(R.id.toolbar)
        initToolbar(mToolbar, mTitle, true, true)
        setTitle(R.string.str_title_accommodation_code)
        // The delay and the period are both 2 * 60 * 1000 = 120000 ms, so the first timed reload
        // comes two minutes after start; initData covers the first load.
        timer = Timer()
        // 每两分钟刷新一次
        timer.schedule(object : TimerTask() {
            override fun run() {
                // This runs on the Timer's own background thread, not on the main thread.
                presenter!!.loadAccommodationCode()
            }
        }, 2 * 60 * 1000L, 2 * 60 * 1000L)
    }

    /**
     * The immersive status bar is applied here as a side effect before the layout ID is returned.
     */
    override fun getLayoutResId() = run {
        // 状态栏设置
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply()
        R.layout.activity_accommodation_code
    }

    override fun initActions() {
    }

    override fun initData() {
        presenter!!.loadAccommodationCode()
    }

    override fun onClick(v: View) {
    }

    override fun swipeBackEnable() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // Cancelling first stops the timer thread from calling the presenter once the screen is
        // gone.
        timer.cancel()
        super.onDestroy()
    }
}

/*
 * Shows a swipeable pager of images whose URLs come from the "urls" intent extra, opening at the
 * routed position. A label shows the current page as "current/total". initData builds a
 * PhotoPagerAdapter over the URL list and jumps to the start page. A page-change listener keeps
 * mPosition and the label in step as the user swipes. The close icon finishes the activity.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.PhotoPagerAdapter
import com.alverel.wisdomfactory.main.ui.SteamStatsFactory as BigImageWatchPresenter

@Route(path = "/moudle_main/big_image_watch")
class BigImageWatchActivity : AbsMvpActivity<BigImageWatchPresenter>(), PlainView {

    private lateinit var mViewPager: ViewPager
    private lateinit var rightImage: ImageView
    /**
     * Filled from the "position" intent extra by the ARouter injector class, and stays 0 when that
     * extra is absent.
     */
    @Autowired
    @JvmField
    var position: Int = 0


    override fun createPresenter(context: Context) = BigImageWatchPresenter(context)

    private lateinit var urls: ArrayList<String>
    /**
     * Zero-based index of the page on screen; the label shows it plus one.
     */
    private var mPosition = 0
    override fun findViewById() {
        mViewPager = findViewById(R.id.viewPager)
        // The activity itself is the click listener, and onClick picks the action by view ID.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
    }


    override fun getLayoutResId() = run {
        // 状态栏设置
        com.github.zackratos.ultimatebar.UltimateBar.newImmersionBuilder().applyNav(false).build(this).apply()
        R.layout.activity_big_image_watch
    }

    override fun initData() {
        mPosition = position
        urls = intent.getStringArrayListExtra("urls")
        if (urls.isEmpty()) {
            urls = arrayListOf()
        }

        val tvIndex = findViewById<TextView>(R.id.tv_index)
        // For example, position 2 with 5 URLs shows "3/5".
        tvIndex.text = "${mPosition + 1}/${urls.size}"
        // The adapter and the label share the same urls list, so the total shown matches the page
        // count.
        mViewPager.adapter = PhotoPagerAdapter(this@BigImageWatchActivity, urls)
        //设置显示第几个item
        mViewPager.currentItem = position

        //监听viewPager的滑动，position是滑动到第几个item
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                Log.d(TAG, "onPageSelected: ----"+position)
                // The callback's position parameter shadows the routed field, so the selected page
                // is stored in mPosition. With 4 URLs, selecting page 0 rewrites the label to
                // "1/4".
                this@BigImageWatchActivity.mPosition = position
                findViewById<TextView>(R.id.tv_index).text =
                    "${this@BigImageWatchActivity.mPosition + 1}/${urls.size}"
            }
        })
    }

    override fun initActions() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close icon is the only registered click target.
            R.id.iv_close -> this@BigImageWatchActivity.finish()
        }
    }

    override fun setLeftBack() = finish()

    override fun swipeBackEnable() = false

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
}

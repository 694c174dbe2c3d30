/*
 * Hosts a four-tab ViewPager with a MagicIndicator tab strip above it. initViews pushes the
 * toolbar below the status bar, attaches a FourTabPagerAdapter and then builds the indicator,
 * whose titles come from titleList. ViewPagerHelper then keeps the indicator and the pager in step
 * both ways, and tapping a title also switches pages. The fragment uses BlankPresenter, and its
 * listener, data and click hooks do nothing.
 */
package com.alverel.wisdomfactory.main.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.StatusBarUtil
import com.alverel.wisdomfactory.framework.widget.magicindicator.ColorSizeTransitionPagerTitleView
import com.alverel.wisdomfactory.framework.widget.magicindicator.CommonNavigator
import com.alverel.wisdomfactory.framework.widget.magicindicator.CommonNavigatorAdapter
import com.alverel.wisdomfactory.framework.widget.magicindicator.IPagerIndicator
import com.alverel.wisdomfactory.framework.widget.magicindicator.IPagerTitleView
import com.alverel.wisdomfactory.framework.widget.magicindicator.LinePagerIndicator
import com.alverel.wisdomfactory.framework.widget.magicindicator.MagicIndicator
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.FourTabPagerAdapter
import indicator.ViewPagerHelper

/**
 * ARouter resolves this fragment by this exact path string, so callers must use the same spelling.
 */
@Route(path = "/moudle_main/fragement_data")
class DataCenterFragment : AbsMvpFragment<BlankPresenter>(),BlankView {
    companion object {
        fun newInstance(): DataCenterFragment {
            return DataCenterFragment()
        }
    }

    /**
     * The navigator shows one tab per entry. Nothing here checks that FourTabPagerAdapter supplies
     * the same number of pages.
     */
    private val tabTitles = arrayOf("智能", "环保", "安全", "运维")

    /**
     * getCount and getTitleView read this list, not the array.
     */
    private val titleList = tabTitles.toMutableList()

    /**
     * These three are assigned in initViews. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter : FourTabPagerAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var magicIndicator: MagicIndicator

    override fun initViews() {
        val toolBar = contentView.findViewById<Toolbar>(R.id.toolbar)
        // The cast assumes the toolbar sits in a LinearLayout; any other parent throws
        // ClassCastException.
        val params = toolBar.layoutParams as LinearLayout.LayoutParams
        // A top margin equal to the status bar height keeps the toolbar from drawing under it.
        params.setMargins(0,StatusBarUtil.getStatusBarHeight(requireActivity()),0,0)
        toolBar.layoutParams = params

        magicIndicator = contentView.findViewById<MagicIndicator>(R.id.mTopIndicator)
        viewPager = contentView.findViewById<ViewPager>(R.id.viewPager_data)
        // childFragmentManager nests the page fragments in this fragment's lifecycle.
        pagerAdapter = FourTabPagerAdapter(childFragmentManager)
        // With four pages (0 to 3) and a limit of 3, every page stays within range of the current
        // one. Once created, none is destroyed by paging.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter
        // This must come after viewPager is assigned, since the click listeners and bind use it.
        initIndicator()
    }

    /**
     *  初始化indicator
     */
    private fun initIndicator() {
        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titleList.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                // The !! throws if the navigator passes a null context.
                val colorTransitionPagerTitleView = ColorSizeTransitionPagerTitleView(context!!)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.c999999)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.c333333)
                // The selected title is drawn larger (18) than unselected ones (16).
                colorTransitionPagerTitleView.setmSelectTextSize(18)
                colorTransitionPagerTitleView.setmNormalTextSize(16)
                colorTransitionPagerTitleView.setPadding(0,0,0,DensityUtils.dp2px(requireActivity(),0f))
                colorTransitionPagerTitleView.text = titleList[index]
                colorTransitionPagerTitleView.gravity = Gravity.CENTER
                // Each title captures its own index, so tapping the third title sets currentItem
                // to 2.
                colorTransitionPagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?, index: Int): IPagerIndicator? {
                val indicator = LinePagerIndicator(context!!)
                // The mode value 2 is passed through as is to LinePagerIndicator.
                indicator.mode = 2
                // The underline is 40dp wide and 2dp high, with no corner rounding.
                indicator.lineWidth = DensityUtils.dp2px(requireActivity(),40f)
                indicator.lineHeight = DensityUtils.dp2px(requireActivity(),2f)
                indicator.roundRadius = DensityUtils.dp2px(requireActivity(),0f)
                indicator.setColors(resources.getColor(R.color.c333333))
                return indicator
            }
        }

        // The navigator is assigned before titleContainer is read. The !! below throws if the
        // container is still null.
        magicIndicator.navigator = commonNavigator

        val titleContainer = commonNavigator.titleContainer!!
        titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // A ColorDrawable with no color set draws nothing. Its 58dp intrinsic width only adds
        // spacing, and SHOW_DIVIDER_MIDDLE places it between titles, not at the ends.
        titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int = DensityUtils.dp2px(requireActivity(), 58f)
        }
        // Binding lets page scrolls drive the indicator position.
        ViewPagerHelper.bind(magicIndicator,viewPager)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar title comes from the tab_data string resource.
        contentView.findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.tab_data)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_center
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListeners() {
    }

    override fun initData() {

    }

    override fun createPresenter(context: Context): BlankPresenter {
        return BlankPresenter(context)
    }

    override fun onClick(v: View) {

    }
}

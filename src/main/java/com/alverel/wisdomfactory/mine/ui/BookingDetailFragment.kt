/*
 * Shows a booking detail screen as a swipeable pager with a tab strip above it, one tab per entry
 * in titleList. newInstance packs the booking type, date and department into the arguments, and
 * initViews reads them back. initViews then builds BookingPagerAdapter on the child fragment
 * manager and calls initIndicator, which builds the tabs and binds them to the pager.
 * initIndicator needs viewPager already assigned and needs the context field that createPresenter
 * stores, because its tabs, indicator and divider all read it with !!.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.widget.magicindicator.ColorSizeTransitionPagerTitleView
import com.alverel.wisdomfactory.framework.widget.magicindicator.CommonNavigator
import com.alverel.wisdomfactory.framework.widget.magicindicator.CommonNavigatorAdapter
import com.alverel.wisdomfactory.framework.widget.magicindicator.IPagerIndicator
import com.alverel.wisdomfactory.framework.widget.magicindicator.IPagerTitleView
import com.alverel.wisdomfactory.framework.widget.magicindicator.LinePagerIndicator
import com.alverel.wisdomfactory.framework.widget.magicindicator.MagicIndicator
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.BookingPagerAdapter
import indicator.ViewPagerHelper

/**我已订餐界面*/
class BookingDetailFragment : AbsMvpFragment<RepairListPresenter2>(), BookingDetailView {


    /**
     * Created in initViews from the argument values; null until then.
     */
    private var pagerAdapter: BookingPagerAdapter? = null
    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException, and
     * tab clicks and ViewPagerHelper.bind both use it.
     */
    private lateinit var viewPager: ViewPager
    private var magicIndicator: MagicIndicator? = null
    private var selectDate: String? = null
    /**
     * Set only by createPresenter; initIndicator's dp conversions dereference it with !!.
     */
    private var context: Context? = null
    /**
     * Stays 0 if the arguments lack the type key, since Bundle.getInt returns 0 for a missing key.
     */
    private var foodingType: Int = 0
    private var department: String? = null //部门


    private val titles = arrayOf("正常用餐", "约餐后未用餐", "未约餐但已用餐")
    /**
     * Its size is the tab count, and each tab's text is looked up here by its index.
     */
    private val titleList = titles.toList()


    companion object Factory {
        fun newInstance(mType: Int, selectDate: String, department: String?): BookingDetailFragment {
            val args = Bundle()
            val fragment =
                BookingDetailFragment()
            // These three keys must match the ones initViews reads back. selectDate is a non-null
            // parameter, so the date is always present when the fragment is made here.
            args.putInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE", mType)
            args.putString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE", selectDate)
            args.putString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT", department)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds one ColorSizeTransitionPagerTitleView and one shared-style LinePagerIndicator from
     * titleList, adds 14dp gaps between the tabs, and links the strip to viewPager.
     */
    private fun initIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            // Called once per index from 0 to getCount() - 1; each tab's click listener captures
            // its own index.
            override fun getTitleView(
                context: Context?,
                index: Int
            ): IPagerTitleView? {
                val colorTransitionPagerTitleView =
                    ColorSizeTransitionPagerTitleView(context!!)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.c999999)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.c333333)
                colorTransitionPagerTitleView.setmSelectTextSize(18)
                colorTransitionPagerTitleView.setmNormalTextSize(16)
                colorTransitionPagerTitleView.setPadding(
                    0,
                    0,
                    0,
                    DensityUtils.dp2px(this@BookingDetailFragment.context!!, 0f)
                )
                colorTransitionPagerTitleView.text = titleList[index]
                colorTransitionPagerTitleView.gravity = Gravity.CENTER
                colorTransitionPagerTitleView.setOnClickListener {
                    // Tapping tab 2, for example, moves the pager to page 2, so tab order and
                    // adapter page order have to match.
                    viewPager.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context?, index: Int): IPagerIndicator? {
                val indicator =
                    LinePagerIndicator(context!!)
                indicator.mode = 2
                // The underline is a fixed 40dp wide and 2dp high with square corners (radius 0).
                indicator.lineWidth = DensityUtils.dp2px(this@BookingDetailFragment.context!!, 40f)
                indicator.lineHeight = DensityUtils.dp2px(this@BookingDetailFragment.context!!, 2f)
                indicator.roundRadius = DensityUtils.dp2px(this@BookingDetailFragment.context!!, 0f)
                indicator.setColors(resources.getColor(R.color.c333333))
                return indicator
            }

        }
        magicIndicator!!.setNavigator(commonNavigator)
        commonNavigator.titleContainer.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // The ColorDrawable is built with no color, so it draws nothing visible; only its 14dp
        // intrinsic width matters, and that width becomes the gap between tabs.
        commonNavigator.titleContainer.dividerDrawable = object : ColorDrawable() {
            override fun getIntrinsicWidth(): Int {
                return DensityUtils.dp2px(context!!, 14f)
            }
        }

        // Forwards the pager's scroll and selection events to the indicator so that the underline
        // and title colors follow swipes.
        ViewPagerHelper.bind(magicIndicator!!, viewPager)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_booking_detail
    }

    override fun initViews() {
        viewPager = contentView.findViewById(R.id.mViewpager)
        magicIndicator = contentView.findViewById(R.id.mTopIndicator)
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        foodingType =
            requireArguments().getInt("INTENT_EXTRA_KEY_BOOKING_FOODING_TYPE")
        selectDate =
            requireArguments().getString("INTENT_EXTRA_KEY_BOOKING_FOODING_SELECT_DATE")
        department =
            requireArguments().getString("INTENT_EXTRA_KEY_SELECT_DEPARTMENT")
        // The page fragments are added through this fragment's child manager, not the
        // activity's fragment manager.
        pagerAdapter =
            BookingPagerAdapter(
                childFragmentManager,
                foodingType,
                selectDate!!,
                department
            )
        viewPager.adapter = pagerAdapter
        // Must run after viewPager.adapter is set, because the navigator and the pager bind
        // together here.
        initIndicator()
    }

    override fun initListeners() {

    }

    override fun initData() {

    }

    /**
     * Stores the context for initIndicator and builds the presenter from the host activity.
     */
    override fun createPresenter(context: Context): RepairListPresenter2 {
        this.context = context
        return RepairListPresenter2(activity)
    }


    override fun onClick(view: View) {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
    }
}

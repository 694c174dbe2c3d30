/*
 * Supplies the three tabs of a food booking detail pager: booked, eaten and not booked at
 * positions 0, 1 and 2. Each page is a fragment built from the same type, selectDate and userId
 * given at construction.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment

import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.BookingFoodDetailFragment
import com.alverel.wisdomfactory.mine.ui.FoodBookingDetailFragment2 as BookingFoodDetailFragment2
import com.alverel.wisdomfactory.mine.ui.FoodBookingDetailFragment

/**
 * Passing 1 as behavior selects BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
 * resumed.
 */
class BookingPagerAdapter(fm: androidx.fragment.app.FragmentManager, private val type: Int,private val selectDate: String,private val userId: String?) : androidx.fragment.app.FragmentStatePagerAdapter(fm,1){
    override fun getItem(position: Int): Fragment {
        var mFragment : AbsMvpFragment<*>? = null
        when (position) {
            0 -> {
                //已预定
                mFragment = BookingFoodDetailFragment.newInstance(type,selectDate,userId)
            }
            1 -> {
                //已就餐
                mFragment = BookingFoodDetailFragment2.newInstance(type,selectDate,userId)
            }
            2 -> {
                //未预定
                mFragment = FoodBookingDetailFragment.newInstance(type,selectDate,userId)
            }
        }
        // A position outside 0..2 leaves mFragment null and the !! throws, so getCount must only
        // grow when a case is added.
        return mFragment!!
    }

    override fun getCount(): Int {
        return 3
    }
}

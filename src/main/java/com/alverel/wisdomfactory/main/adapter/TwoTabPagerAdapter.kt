/*
 * Supplies two pages, EatingEvaluateFragment at 0 and CookFragment at 1, through a
 * FragmentStatePagerAdapter. That adapter may destroy pages that are out of view and call getItem
 * again later, so each call builds a new fragment.
 */
package com.alverel.wisdomfactory.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.main.ui.CookFragment
import com.alverel.wisdomfactory.main.ui.EatingEvaluateFragment

class TwoTabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Any position other than 0 or 1 leaves mFragment null and the !! throws; getCount keeps the
     * pager within range.
     */
    override fun getItem(position: Int): Fragment {
        var mFragment: AbsMvpFragment<*>? = null
        when (position) {
            0 -> {
                mFragment = EatingEvaluateFragment.create()
            }
            1 -> {
                mFragment = CookFragment.create()
            }
        }
        return mFragment!!
    }

    override fun getCount(): Int {
        return 2
    }
}

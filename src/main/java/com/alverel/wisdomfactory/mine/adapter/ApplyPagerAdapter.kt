/*
 * Supplies a two-page fragment pager in which position 0 is VisitRecordDataFragment and position 1
 * is VisitRecordFragment, each built through its newInstance factory.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.VisitRecordDataFragment
import com.alverel.wisdomfactory.mine.ui.VisitRecordFragment

class ApplyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    // Fragment shown on the page at the given position
    override fun getItem(i: Int): Fragment {
        // This stays null for any position outside the when branches. getCount returning 2 limits
        // the pager to positions 0 and 1, so the non-null assertion below holds.
        var fragment: AbsMvpFragment<*>? = null
        when (i) {
            0 -> fragment = VisitRecordDataFragment.newInstance()
            1 -> fragment = VisitRecordFragment.newInstance()
        }
        return fragment!!
    }

    /**
     * This must match the number of when branches in getItem, or getItem throws for a position it
     * does not handle.
     */
    override fun getCount(): Int {
        return 2
    }
}

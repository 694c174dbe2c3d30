/*
 * Two-page fragment pager that pairs position 0 with VisitApplyFragment and position 1 with
 * VisitApplyFragment2, both made through their create factories.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.VisitApplyFragment
import com.alverel.wisdomfactory.mine.ui.VisitApplyFragment2

class VisitPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    // Fragment shown on the page at the given position
    override fun getItem(i: Int): Fragment {
        // Only positions 0 and 1 assign a fragment. getCount returning 2 bounds the pager's
        // requests, so the non-null assertion does not throw.
        var fragment: AbsMvpFragment<*>? = null
        when (i) {
            0 -> fragment = VisitApplyFragment.create()
            1 -> fragment = VisitApplyFragment2.create()
        }
        return fragment!!
    }

    /**
     * Must equal the number of when branches in getItem.
     */
    override fun getCount(): Int {
        return 2
    }
}

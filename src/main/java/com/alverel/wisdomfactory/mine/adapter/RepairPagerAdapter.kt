/*
 * Three-page fragment pager. Position 0 is RepairReceiveFragment, position 1 is
 * RepairWaitReceiveFragment made through create, and position 2 is RepairListFragment made through
 * newInstance.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.RepairListFragment
import com.alverel.wisdomfactory.mine.ui.RepairReceiveFragment
import com.alverel.wisdomfactory.mine.ui.RepairWaitReceiveFragment

class RepairPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    // Fragment shown on the page at the given position
    override fun getItem(i: Int): Fragment {
        // This is left null only for positions other than 0, 1 and 2. getCount returning 3 keeps
        // the pager's requests in that range, so the non-null assertion below does not throw.
        var fragment: AbsMvpFragment<*>? = null
        when (i) {
            0 -> fragment = RepairReceiveFragment.newInstance()
            1 -> fragment = RepairWaitReceiveFragment.create()
            2 -> fragment = RepairListFragment.newInstance()
        }
        return fragment!!
    }

    /**
     * Keep this count in step with the when branches in getItem.
     */
    override fun getCount(): Int {
        return 3
    }
}

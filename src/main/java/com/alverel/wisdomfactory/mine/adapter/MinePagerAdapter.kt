/*
 * Hosts four maintenance tabs in position order: received, awaiting acceptance, completed and
 * repair requests. Each page comes from its fragment's factory when getItem is called. Behavior 1
 * is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab is resumed.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment

import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.MaintainListFragment
import com.alverel.wisdomfactory.mine.ui.MaintainReceiveFragment
import com.alverel.wisdomfactory.mine.ui.MaintainWaitReceiveFragment
import com.alverel.wisdomfactory.mine.ui.RepairWaitFragment

class MinePagerAdapter(fm: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm,1){
    override fun getItem(position: Int): Fragment {
        var fragment : AbsMvpFragment<*>? = null
        when (position) {
            0 -> {
                //已接单
                fragment =  MaintainReceiveFragment.newInstance()
            }
            1 -> {
                //待接单
                fragment =  MaintainWaitReceiveFragment.create()
            }
            2 -> {
                //已完成
                fragment =  MaintainListFragment.newInstance()
            }
            3 -> {
                //报修
                fragment =  RepairWaitFragment.newInstance()
            }
        }
        // Positions outside 0..3 leave fragment null and throw here.
        return fragment!!
    }

    override fun getCount(): Int {
        return 4
    }
}

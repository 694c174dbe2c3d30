/*
 * Supplies four fixed pages to a FragmentPagerAdapter, building a new fragment through each page's
 * factory for positions 0 to 3 in a fixed order.
 */
package com.alverel.wisdomfactory.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.main.ui.EnvironmentalFragment
import com.alverel.wisdomfactory.main.ui.MainDataFragment
import com.alverel.wisdomfactory.main.ui.MaintenanceFragment
import com.alverel.wisdomfactory.main.ui.WatchRecordFragment

class FourTabPagerAdapter(fm: FragmentManager) :FragmentPagerAdapter(fm){

    /**
     * FragmentPagerAdapter calls this only when it has no fragment stored for the position. A
     * position outside 0 to 3 leaves mFragment null, and the !! then throws.
     */
    override fun getItem(position: Int): Fragment {
        var mFragment: AbsMvpFragment<*>? = null
        when (position){
            0->{//基础
                mFragment = MainDataFragment.newInstance()
            }
            1->{//环境数据
                mFragment = EnvironmentalFragment.newInstance()
            }
            2->{//巡回记录
                mFragment = WatchRecordFragment.createInstance()
            }
            3->{
                mFragment = MaintenanceFragment.create()
            }
        }
        return mFragment!!
    }

    /**
     * This count must match the number of branches in getItem.
     */
    override fun getCount(): Int {
        return 4
    }
}

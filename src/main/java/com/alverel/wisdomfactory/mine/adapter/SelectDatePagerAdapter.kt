/*
 * Pages through five meter-reading views for one selected date: electric, water and steam at
 * positions 0 to 2, and two water-gas views at 3 and 4. FragmentPagerAdapter looks up an existing
 * fragment by tag before calling getItem, so getItem runs only when a position has no fragment yet
 * in this manager and container.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment

import com.alverel.wisdomfactory.framework.base.fragment.AbsMvpFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataGasFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataWaterGasFragment
import com.alverel.wisdomfactory.mine.ui.WatchDataWaterGasFragment2
import com.alverel.wisdomfactory.mine.ui.ElectricWatchFragment

class SelectDatePagerAdapter(fm : androidx.fragment.app.FragmentManager, private val selectDate: String) :
androidx.fragment.app.FragmentPagerAdapter(fm){

    /**
     * Every page gets the same selectDate. A position outside 0..4 leaves fragment null and the !!
     * throws, so getItem and getCount must change together.
     */
    override fun getItem(position: Int): Fragment {
        var fragment : AbsMvpFragment<*>? = null
        when (position) {
            0 -> {
                fragment = ElectricWatchFragment.newInstance(selectDate)
            }
            1 -> {
                //水表
                fragment = WatchDataFragment.newInstance(selectDate)
            }
            2 -> {
                //蒸汽表
                fragment = WatchDataGasFragment.newInstance(selectDate)
            }
            3 -> {
                // Position 3 takes the class with the 2 suffix and position 4 the unsuffixed one,
                // so tab order does not follow the class names.
                fragment = WatchDataWaterGasFragment2.newInstance(selectDate)
            }
            4 -> {
                fragment = WatchDataWaterGasFragment.newInstance(selectDate)
            }
        }
        return fragment!!
    }

    override fun getCount(): Int {
        return 5
    }
}

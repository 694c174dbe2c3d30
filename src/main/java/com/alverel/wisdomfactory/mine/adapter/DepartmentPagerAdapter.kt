/*
 * Builds a two-page pager of accommodation sign-in lists for one department and date, page 0 for
 * signed in and page 1 for not signed in.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment

import com.alverel.wisdomfactory.mine.ui.AccommodationSignDetailFragment

class DepartmentPagerAdapter(fm : androidx.fragment.app.FragmentManager, private val departmentName : String, private val selectDate: String) :
androidx.fragment.app.FragmentStatePagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
    override fun getItem(position: Int): Fragment {
        var mFragment : AccommodationSignDetailFragment? = null
        when (position) {
            0 -> {
                //已签到
                mFragment = AccommodationSignDetailFragment.newInstance(departmentName, selectDate, 0)
            }
            1 -> {
                //未签到
                mFragment = AccommodationSignDetailFragment.newInstance(departmentName, selectDate, 1)
            }

        }
        // Positions other than 0 or 1 leave mFragment null, and the !! throws.
        return mFragment!!
    }

    override fun getCount(): Int {
        return 2
    }
}

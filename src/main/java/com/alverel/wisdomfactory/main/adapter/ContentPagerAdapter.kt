/*
 * Pages fragments supplied through setData, which swaps in the list and notifies the pager; before
 * that call the list is null and every override throws.
 */
package com.alverel.wisdomfactory.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class ContentPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    private var fragments: ArrayList<Fragment>? = null
    override fun getItem(position: Int): Fragment {
        return fragments!!.get(position)!!
    }

    /**
     * Using the fragment's hash as the id lets FragmentPagerAdapter tell a new fragment at a
     * position apart from the one it cached there.
     */
    override fun getItemId(position: Int): Long {
        return fragments!!.get(position).hashCode().toLong()
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    /**
     * Fragments that are no longer in the list return POSITION_NONE, so the ViewPager drops them
     * after notifyDataSetChanged.
     */
    override fun getItemPosition(obj: Any): Int {
        return if (fragments!!.contains(obj)) {
            fragments!!.indexOf(obj)
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    fun setData(list: MutableList<out Fragment>?) {
        fragments = list as ArrayList<Fragment>?
        notifyDataSetChanged()
    }
}

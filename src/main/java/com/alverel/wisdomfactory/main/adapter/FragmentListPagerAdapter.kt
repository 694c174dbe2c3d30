/*
 * Pages over a fragment list supplied by the caller, giving each fragment an id taken from its
 * hash code. Fragments removed from the list are reported as POSITION_NONE, so
 * notifyDataSetChanged drops them.
 */
package com.alverel.wisdomfactory.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(fm) {

    override fun getItem(i: Int): Fragment {
        return fragments[i]
    }

    override fun getItemId(position: Int): Long {
        // The id is used in the stored fragment's tag, so putting a different fragment in a slot
        // gives a new id, and the old instance is not reused for that slot.
        return fragments[position].hashCode().toLong()
    }

    override fun getCount(): Int {
        return fragments.size

    }


    /**
     * 刷新Fragment
     */
    override fun getItemPosition(`object`: Any): Int {
        // A fragment still in the list keeps its current index; one that is no longer present
        // returns POSITION_NONE.
        val index: Int
        if (fragments.contains(`object`)) {
            index = fragments.indexOf(`object`)
        } else {
            index = POSITION_NONE
        }
        return index
    }
}

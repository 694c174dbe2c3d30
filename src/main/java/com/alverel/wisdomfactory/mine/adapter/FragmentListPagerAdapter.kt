/*
 * Pages through a fragment list that callers can replace with setData. Pages are keyed by fragment
 * hash code, and fragments missing from the new list report POSITION_NONE, so the pager drops them
 * after notifyDataSetChanged.
 */
package com.alverel.wisdomfactory.mine.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter

/**
 * Viewpager 适配器
 */
class FragmentListPagerAdapter(fragmentManager: androidx.fragment.app.FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(fragmentManager) {
    private var fragments: ArrayList<Fragment>? = null

    override fun getItem(position: Int): androidx.fragment.app.Fragment {

        // setData must run before the pager queries the adapter, as every method reads fragments
        // through !!.
        return fragments!![position]
    }

    override fun getItemId(position: Int): Long {
        return fragments!![position].hashCode().toLong()
    }

    override fun getCount(): Int {
        return fragments!!.size
    }

    override fun getItemPosition(`object`: Any): Int {
        val index = fragments!!.indexOf(`object`)

        return if (fragments!!.contains(`object`)) {
            index
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    fun setData(list: List<Fragment>?) {
        // The cast accepts only an ArrayList or null; another List type throws ClassCastException.
        fragments = list as ArrayList<Fragment>?
        notifyDataSetChanged()
    }


}

/*
 * Shows one zoomable PhotoView page per URL, loading each image with Glide.
 */
package com.alverel.wisdomfactory.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.alverel.wisdomfactory.main.R

class PhotoPagerAdapter(private val context: Context, private val urls: List<String>) :
    PagerAdapter() {


    override fun getCount(): Int {
        return urls!!.size
    }

    override fun isViewFromObject(
        view: View,
        obj: Any
    ): Boolean {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough here.
        return view === obj
    }

    /**
     * Removes the page view returned earlier; the container must be a ViewPager for the cast to
     * work.
     */
    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        (container as ViewPager).removeView(obj as View)
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        // A fresh layout is inflated for every page rather than reused, and it is added to the
        // pager before being returned as the key.
        val inflate: View = View.inflate(context, R.layout.item_pic_show, null)
        val picPv: PhotoView = inflate.findViewById<View>(R.id.pic_pv) as PhotoView
        Glide.with(context).load(urls!![position]).into(picPv)
        (container as ViewPager).addView(inflate)
        return inflate
    }

}

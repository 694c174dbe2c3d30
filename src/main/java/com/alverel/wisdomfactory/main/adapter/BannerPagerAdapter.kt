/*
 * Builds pages on demand: instantiateItem inflates a banner item, fills in the title and image,
 * adds it to the pager and returns the view itself as the page key. destroyItem removes that view
 * again.
 */
package com.alverel.wisdomfactory.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.BannerBean
import com.bumptech.glide.Glide

/** The home banners, one page each: the image by its URL and the title over it. */
class BannerPagerAdapter(private val banners: List<BannerBean>) : PagerAdapter() {

    override fun getCount(): Int {
        return banners.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // An identity check works because the key returned by instantiateItem is the page view
        // itself.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without attaching, because it is added to the container by hand a
        // line later.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_banner, container, false)
        view.findViewById<TextView>(R.id.tv_banner_title).text = banners[position].title
        Glide.with(container.context).load(banners[position].imageUrl).into(view.findViewById<ImageView>(R.id.iv_banner))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

package com.alverel.wisdomfactory.guide

import androidx.viewpager.widget.ViewPager
import com.alverel.wisdomfactory.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class GuideActivityTest : AppTest() {

    @Test
    fun pagesTheGuideImages() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager>(R.id.pager)
        assertEquals(4, pager.adapter!!.count)
        pager.currentItem = 3
        assertEquals(3, pager.currentItem)
    }
}

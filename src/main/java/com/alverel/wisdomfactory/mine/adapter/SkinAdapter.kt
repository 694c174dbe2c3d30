package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.SkinBean

class SkinAdapter(skins: MutableList<SkinBean>?) : c_2<SkinBean, e_2>(R.layout.item_skin, skins) {

    override fun f0(helper: e_2, info: SkinBean) {
        helper.run {
            // The selection marker follows mSelected and uses the same icons as SloganAdapter.
            if (info.mSelected) {
                e0(R.id.iv_select, R.mipmap.ic_slogan_selected)
            } else {
                e0(R.id.iv_select, R.mipmap.ic_slogan_un_select)
            }

            P(R.id.cstl_skin)

            // Matching is exact and case-sensitive; an id other than these four strings matches no
            // branch and sets neither swatch nor title.
            when (info.id) {
                "yellow" -> {
                    e0(R.id.skin_select, R.drawable.shape_cce9762_6)
                    A0(R.id.tv_skin_title, "晨星金")
                }
                "red" -> {
                    e0(R.id.skin_select, R.drawable.shape_cdf0011_6)
                    A0(R.id.tv_skin_title, "青禾红")
                }
                "blue" -> {
                    e0(R.id.skin_select, R.drawable.shape_c508bff_6)
                    A0(R.id.tv_skin_title, "科技蓝")
                }
                "black" -> {
                    e0(R.id.skin_select, R.drawable.shape_c353b50_6)
                    A0(R.id.tv_skin_title, "深空蓝")
                }
            }
        }
    }
}

package com.alverel.wisdomfactory.mine.adapter

import com.bumptech.glide.l
import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.framework.widget.RoundAngleImageView
import com.alverel.wisdomfactory.mine.R

class SelectPicAdapter(data: MutableList<String>?) : c_2<String, e_2>(R.layout.item_mine_select_pic, data) {
    override fun f0(helper: e_2, item: String?) {
        // The cast requires iv_pic in this layout to be a RoundAngleImageView, otherwise
        // ClassCastException; item may be null.
        l.M(z).C(item).E(helper.X(R.id.iv_pic) as RoundAngleImageView)
        helper.P(R.id.iv_pic)
        helper.P(R.id.iv_delete)
    }
}

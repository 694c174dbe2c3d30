package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.b.a.c_2
import com.chad.library.b.a.e_2
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.SloganBean

class SloganAdapter(slogans: MutableList<SloganBean>?) : c_2<SloganBean, e_2>(R.layout.item_slogan, slogans) {

    override fun f0(helper: e_2, info: SloganBean) {
        helper.run {
            // The marker follows mSelected, so it changes only when the bean's flag changes.
            if (info.mSelected) {
                e0(R.id.iv_slogan_select, R.mipmap.ic_slogan_selected)
            } else {
                e0(R.id.iv_slogan_select, R.mipmap.ic_slogan_un_select)
            }

            // One-based label: the value from j() plus one, so 0 gives "1.".
            A0(R.id.tv_slogan_num, "${helper.j() + 1}.")
            A0(R.id.tv_slogan_content, info.content)

            P(R.id.cstl_slogan)
        }
    }
}

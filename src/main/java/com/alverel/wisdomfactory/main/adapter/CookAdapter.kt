/*
 * Binds each CookBean to a cook card: the name, the title in parentheses, the years in catering,
 * the description, the like state and count, and an avatar loaded with Glide.
 */
package com.alverel.wisdomfactory.main.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.bean.CookBean

class CookAdapter(list: List<CookBean?>?) :
    BaseQuickAdapter<CookBean, BaseViewHolder>(R.layout.rv_item_cook, list) {
    protected override fun convert(helper: BaseViewHolder, item: CookBean) {
        helper.setText(R.id.tvCookName, item.name)
        helper.setText(R.id.tvCookTitle, "(" + item.title + ")")
        helper.setText(R.id.tvCookYear, "从事餐饮" + item.workingYears + "年")
        helper.setText(R.id.tvCookDesc, item.description)
        // Any nonzero liked value shows the selected heart.
        if (item.liked == 0) {
            helper.setImageResource(R.id.ivLike, R.mipmap.ic_like_normal)
        } else {
            helper.setImageResource(R.id.ivLike, R.mipmap.ic_like_selected)
        }
        // With no likes, the count view is hidden and the title says that nobody has liked yet;
        // with 12 likes, it shows 12 followed by a people-liked label.
        if (item.likenum == 0) {
            helper.setGone(R.id.tvLikeCount, false)
            helper.setText(R.id.tvLikeCountTitle, "还没人点赞")
        } else {
            helper.setGone(R.id.tvLikeCount, true)
            helper.setText(R.id.tvLikeCountTitle, "人点赞")
            helper.setText(R.id.tvLikeCount, item.likenum.toString())
        }
        helper.addOnClickListener(R.id.llLikeContainer)
        // The same default avatar is shown while the image loads and when the URL fails or is
        // missing.
        Glide.with(mContext).load(item.avatar)
            .centerCrop()
            .placeholder(R.mipmap.ic_mine_avter)
            .error(R.mipmap.ic_mine_avter)
            .into(helper.getView(R.id.rivAvter) as ImageView)
    }
}

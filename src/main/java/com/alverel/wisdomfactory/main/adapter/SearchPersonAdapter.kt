/*
 * Lists UserInfo search results and highlights the current keyword inside each name and phone
 * number. Only users whose haveDormitory is 0 get a selectable tick and a child click on the row;
 * others show the has-dormitory marker and a disabled tick. setKeyword stores the term and rebinds
 * every row. It must run before any row is bound because convert reads keyword with no null
 * fallback.
 */
package com.alverel.wisdomfactory.main.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.main.R

class SearchPersonAdapter(data: List<UserInfo>?) : BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_search_person, data) {

    private var keyword: String? = null

    fun setKeyword(content: String) {
        keyword = content
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, info: UserInfo) {
        if (info.haveDormitory==0){
            if (info.selectd) {
                helper.setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_selected)
            } else {
                helper.setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_un_select)
            }
            helper.addOnClickListener(R.id.cstl_person)
            helper.setGone(R.id.ivHaveDimotory,false)
        }else{
            helper.setGone(R.id.ivHaveDimotory,true)
            helper.setBackgroundRes(R.id.iv_select, R.mipmap.ic_slogan_un_select_no_select)
        }

        // Only the first match is coloured: for the name "abcab" and the keyword "ab", the span
        // covers characters 0 and 1, and the second "ab" stays plain.
        if (info.name!!.indexOf(keyword!!) != -1) {
            val spannableString = SpannableString(info.name)
            val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.c508bff))
            spannableString.setSpan(
                colorSpan,
                info.name!!.indexOf(keyword!!),
                info.name!!.indexOf(keyword!!) + keyword!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tvItemName, spannableString)
        } else {
            helper.setText(R.id.tvItemName, info.name)
        }

        // The phone number gets the same first-match highlight on its own, so the keyword can be
        // coloured in the name, the phone number or both.
        if (info.phoneNumber!!.indexOf(keyword!!) != -1) {
            val spannableString = SpannableString(info.phoneNumber)
            val colorSpan = ForegroundColorSpan(mContext.resources.getColor(R.color.c508bff))
            spannableString.setSpan(
                colorSpan,
                info.phoneNumber!!.indexOf(keyword!!),
                info.phoneNumber!!.indexOf(keyword!!) + keyword!!.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tvItemPhone, spannableString)
        } else {
            helper.setText(R.id.tvItemPhone, info.phoneNumber)
        }
    }
}

/*
 * Binds each WatchRecordStatusDTO into a calendar day cell. The cell shows the day number, a
 * colour by completeStatus, and a highlight when its date equals selectDate. Clicks on the day
 * text go to the caller's child-click listener.
 */
package com.alverel.wisdomfactory.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.WatchRecordStatusDTO
import skin.support.content.res.SkinCompatResources

/** The days of a month: its number, coloured by patrol completion; a day without a date is a blank cell. */
class WatchRecordDayAdapter(list: MutableList<WatchRecordStatusDTO>?) :
    BaseQuickAdapter<WatchRecordStatusDTO, BaseViewHolder>(R.layout.item_watch_record_day, list) {
    /**
     * Compared against each item's date on binding, so a change shows only after the caller
     * refreshes the adapter.
     */
    var selectDate: String? = null

    override fun convert(helper: BaseViewHolder, item: WatchRecordStatusDTO) {
        // A date ending in "-05" shows "5"; a null date shows nothing.
        helper.setText(R.id.tv_day, item.date?.substringAfterLast('-')?.trimStart('0').orEmpty())
        // Status 2 uses the green colour, 1 the skin's main colour, and anything else grey.
        helper.setTextColor(R.id.tv_day, when (item.completeStatus) {
            2 -> mContext.resources.getColor(R.color.c55df00)
            1 -> SkinCompatResources.getColor(mContext, R.color.main_color)
            else -> mContext.resources.getColor(R.color.c999999)
        })
        // A cell with no date is never highlighted, even when selectDate is null.
        helper.getView<android.view.View>(R.id.tv_day).isSelected = item.date != null && item.date == selectDate
        // The listener goes on tv_day, so the caller's child-click listener receives the tap.
        helper.addOnClickListener(R.id.tv_day)
    }
}

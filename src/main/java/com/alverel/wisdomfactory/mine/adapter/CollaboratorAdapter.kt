/*
 * Renders collaborators as name buttons whose selected state mirrors each bean's mSelected flag.
 */
package com.alverel.wisdomfactory.mine.adapter

import android.widget.Button

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.CollaboratorBean

class CollaboratorAdapter(list: List<CollaboratorBean>?) : BaseQuickAdapter<CollaboratorBean, BaseViewHolder>(R.layout.mine_rv_item_collaborator,list) {
    override fun convert(helper: BaseViewHolder, item: CollaboratorBean) {
        helper.setText(R.id.tv_username,item.name)
        // Binding only reads mSelected, so the child click handler must change the flag and
        // refresh the row for the highlight to change.
        helper.addOnClickListener(R.id.tv_username)
        helper.getView<Button>(R.id.tv_username).isSelected = item.mSelected
    }
}

/*
 * Shows one repair order passed in the intent and moves it forward through RepairPresenter.
 * formState picks the controls: 0 shows the accept button, 1 shows the completion block, and any
 * other value shows neither. The presenter answers through CollaboratorView methods that are put
 * to other uses here. Between those answers the activity keeps the collaborator list with its
 * selection and the photo paths held in the photo adapter, and completing joins both into strings.
 */
package com.alverel.wisdomfactory.mine.ui

import android.Manifest
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.f.IntentExtraKeys
import com.alverel.wisdomfactory.framework.utils.PhotoUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.widget.PhotoPickDialog
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SelectPicAdapter
import com.alverel.wisdomfactory.mine.model.CollaboratorBean
import com.alverel.wisdomfactory.mine.model.RepairBean
import com.alverel.wisdomfactory.mine.widget.PersonSelectPopup
import com.tbruyelle.rxpermissions3.RxPermissions

/**
 * A repair order for maintenance: a waiting one is accepted; an accepted one gets repair notes and
 * is completed with the result, a description, collaborators and up to 3 photos.
 */
@Route(path = "/module_mine/maintain_detail")
class MaintainDetailActivity : AbsMvpActivity<RepairPresenter>(), CollaboratorView {
    private lateinit var repairBean: RepairBean
    private lateinit var descriptionEdit: EditText
    private val photoAdapter = SelectPicAdapter(ArrayList())
    /**
     * This is the last full list confirmed in the picker. It stays empty until the picker is
     * confirmed once, so completing before that sends no collaborators.
     */
    private var collaborators: List<CollaboratorBean> = emptyList()

    override fun createPresenter(context: Context) = RepairPresenter(context)

    override fun getLayoutResId() = R.layout.activity_maintain_detail

    override fun findViewById() {
        setTitle(R.string.str_title_maintain_detail)
        initToolbar(findViewById(R.id.toolbar), findViewById(R.id.tv_toolbar_title), true, true)
        descriptionEdit = findViewById(R.id.et_repair_description)
        val photosView = findViewById<RecyclerView>(R.id.rc_complete_pics)
        photosView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photosView.adapter = photoAdapter
        photoAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.iv_delete) {
                // The path is removed from the adapter's own list, the same list that
                // completeRepair joins.
                photoAdapter.data.removeAt(position)
                photoAdapter.notifyDataSetChanged()
            }
        }
        // All five views share onClick, which tells them apart by id.
        for (id in intArrayOf(R.id.btn_accept, R.id.btn_submit_note, R.id.btn_complete, R.id.tv_collaborators, R.id.tv_add_pic)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun initActions() {
    }

    override fun initData() {
        // The cast throws if the extra is missing or of another type, so callers must supply a
        // RepairBean.
        repairBean = intent.getSerializableExtra(IntentExtraKeys.REPAIR_BEAN_KEY) as RepairBean
        showOrder()
    }

    private fun showOrder() {
        showRepairOrder(repairBean)
        findViewById<View>(R.id.btn_accept).visibility = if (repairBean.formState == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_repair_complete).visibility = if (repairBean.formState == 1) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View) {
        // The description is read once for every click; only the note and complete branches use
        // it.
        val description = descriptionEdit.text.toString().trim()
        when (v.id) {
            R.id.btn_accept -> presenter!!.updateRepair(repairBean)
            R.id.tv_collaborators -> presenter!!.loadCollaborators()
            R.id.tv_add_pic -> pickPhotos()
            R.id.btn_submit_note ->
                if (description.isEmpty()) ToastUtils.show(getString(R.string.str_repair_note_hint))
                else presenter!!.submitRepair(repairBean, description)
            R.id.btn_complete -> complete(description)
        }
    }

    private fun complete(description: String) {
        val type = when (findViewById<RadioGroup>(R.id.rg_repair_type).checkedRadioButtonId) {
            R.id.rb_repair_recovered -> 1
            R.id.rb_repair_no_need -> 2
            else -> return ToastUtils.show("请选择维修结果")
        }
        if (description.isEmpty()) return ToastUtils.show(getString(R.string.str_repair_note_hint))
        val selected = collaborators.filter { it.mSelected }
        // Names and ids are joined in the same order, so the nth name matches the nth id; picks
        // with ids 4 and 9 send "4,9". Photo paths are joined with ";".
        presenter!!.completeRepair(repairBean, type, description, selected.joinToString(",") { it.name.orEmpty() },
            selected.joinToString(",") { it.id.toString() }, photoAdapter.data.joinToString(";"))
    }

    private fun pickPhotos() {
        // The count is checked before asking for permissions, so a full set of three never opens
        // the dialog.
        if (photoAdapter.data.size >= 3) return ToastUtils.show("最多选3张照片哟")
        // requestEachCombined emits one result for all three permissions, granted only if every
        // one is granted.
        RxPermissions(this).requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe { permission ->
            if (!permission.granted) return@subscribe ToastUtils.show("您已拒绝权限申请")
            val dialog = PhotoPickDialog(this)
            dialog.setOnPhotoChoiceListener { isAlbum ->
                if (isAlbum) PhotoUtils.pickPictures(this, 3 - photoAdapter.data.size) else presenter!!.openCamera(this)
            }
            dialog.show()
        }
    }

    /** Accepted. */
    override fun showTitle(title: String?) {
        ToastUtils.show(title)
        // The local copy is set to accepted, so showOrder swaps the accept button for the
        // completion block without a reload.
        repairBean.formState = 1
        showOrder()
    }

    /** A repair note was saved. */
    override fun showDate(date: String?) = ToastUtils.show(date)

    /** Completed. */
    override fun showPhone(phone: String?) {
        ToastUtils.show(phone)
        finish()
    }

    override fun showCollaborators(collaboratorList: ArrayList<CollaboratorBean>?) {
        // Earlier choices are carried onto the fresh list by id, so reopening the picker keeps
        // what was picked.
        val chosen = collaborators.filter { it.mSelected }.map { it.id }
        collaboratorList?.forEach { it.mSelected = it.id in chosen }
        val popup = PersonSelectPopup(this)
        popup.setCollaborators(collaboratorList)
        popup.setPopOnConfirmListener(object : PersonSelectPopup.OnConfirmListener {
            override fun onConfirm(selectedCollaborators: List<CollaboratorBean>, fullCollaborators: List<CollaboratorBean>) {
                // The list is copied into a new ArrayList, so later changes to the picker's list
                // do not alter it.
                collaborators = ArrayList(fullCollaborators)
                findViewById<TextView>(R.id.tv_collaborators).text = selectedCollaborators.joinToString("、") { it.name.orEmpty() }
            }
        })
        popup.showPopupWindow()
    }

    /** A photo from the camera was uploaded. */
    override fun showName(name: String?) = showList(ArrayList(photoAdapter.data + listOfNotNull(name)))

    /** Photos from the album were uploaded. */
    override fun showTags(tags: List<String>?) = showList(ArrayList(photoAdapter.data + tags.orEmpty()))

    override fun showList(list: ArrayList<String>?) {
        photoAdapter.data.clear()
        // Only the first three paths are kept: with two held and two uploaded, the second upload
        // is dropped.
        photoAdapter.data.addAll(list.orEmpty().take(3))
        photoAdapter.notifyDataSetChanged()
    }
}

/*
 * Lets the user choose a slogan for a point and then open a popup showing its QR code with that
 * slogan. Setup binds the toolbar and click handlers and asks SloganPresenter for slogans, which
 * arrive through showSlogans into sloganList; initData shows the name and loads the code image
 * from codeUrl. Confirming a slogan in the dialog records its index and text, and the generate
 * button opens the popup only after that has happened.
 */
package com.alverel.wisdomfactory.mine.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.model.SloganBean
import com.alverel.wisdomfactory.mine.widget.GenerateCodePopup
import com.alverel.wisdomfactory.mine.widget.SloganSelectDialog
import skin.support.content.res.SkinCompatResources
import java.util.ArrayList

/**
 * 路点标语选择与二维码生成
 */
@Route(path = "/module_mine/point_detail")
class PointDetailActivity : AbsMvpActivity<SloganPresenter>(), SloganView {
    @JvmField
    @Autowired
    var name: String? = null
    private lateinit var titleView: TextView
    private lateinit var toolbar: Toolbar

    /**
     * Used as the toolbar title; setup throws if this extra was absent.
     */
    @JvmField
    @Autowired
    var title: String? = null

    /**
     * Image source for the code preview and for the generate popup.
     */
    @JvmField
    @Autowired
    var codeUrl: String? = null

    /**
     * 已经选择的标语的下标
     */
    private var selectedSloganIndex = -1

    /**
     * 已经选择的标语的内容
     */
    private var sloganContent: String? = null

    /**
     * Filled only by showSlogans and handed to the selection dialog as is.
     */
    private val sloganList = ArrayList<SloganBean>()

    override fun findViewById() {
        titleView = findViewById(R.id.tv_toolbar_title)
        toolbar = findViewById(R.id.toolbar)
        initToolbar(toolbar, titleView, true, true)
        setTitle(title!!)
        findViewById<LinearLayout>(R.id.ll_select_sologen)
            .setOnClickListener(this)
        findViewById<Button>(R.id.btn_genator_code)
            .setOnClickListener(this)
        presenter!!.loadSlogans()
    }

    override fun showSlogans(list: ArrayList<SloganBean>?) {
        // Clears first so a repeated load replaces the list rather than appending duplicates.
        sloganList.clear()
        sloganList.addAll(list!!)
    }

    override fun getLayoutResId(): Int = R.layout.activity_point_detail

    override fun initData() {
        findViewById<TextView>(R.id.tv_path_name).text = name
        Glide.with(this).load(codeUrl)
            .into(findViewById<ImageView>(R.id.iv_code))
    }

    private fun showGenerateCodeDialog() {
        val generateCode = GenerateCodePopup(this)
        generateCode.showQrCode(name, codeUrl, sloganContent)
        generateCode.showPopupWindow()
    }

    private fun showSloganSelectDialog() {
        val sloganSelectDialog = SloganSelectDialog(this)
        // Passing the stored index lets the dialog mark the earlier choice; -1 means nothing has
        // been chosen yet.
        sloganSelectDialog.setData(sloganList, selectedSloganIndex)
        sloganSelectDialog.setPopOnConfirmListener(object : SloganSelectDialog.OnConfirmListener {
            override fun onConfirm(sloganBean: SloganBean, index: Int) {
                selectedSloganIndex = index
                sloganContent = sloganBean.content
                findViewById<TextView>(R.id.tv_select_sologen).text = sloganBean.content
                // Looks the color up through the skin library so the chosen text follows the
                // active skin.
                findViewById<TextView>(R.id.tv_select_sologen).setTextColor(
                    SkinCompatResources.getColor(this@PointDetailActivity, R.color.text_main_color)
                )
            }
        })
        sloganSelectDialog.show()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With no slogans loaded yet, the tap only retries the load, and the user must tap
            // again after they arrive.
            R.id.ll_select_sologen -> if (sloganList.isEmpty()) {
                presenter!!.loadSlogans()
            } else {
                showSloganSelectDialog()
            }
            // Index -1 means no slogan has been confirmed, so the user gets a toast asking them to
            // choose one.
            R.id.btn_genator_code -> if (selectedSloganIndex == -1) {
                ToastUtils.show("请选择标语")
            } else {
                showGenerateCodeDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initActions() {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun swipeBackEnable(): Boolean = false

    /**
     * 退出当前界面
     */
    override fun closeActivity() {
        finish()
    }

    /**
     * Called by the base activity to build the presenter that setup and onClick later reach as
     * presenter.
     */
    override fun createPresenter(context: Context): SloganPresenter {
        return SloganPresenter(context)
    }
}

package com.alverel.wisdomfactory.mine.ui

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.framework.base.AppBaseFullActivity
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.R
import com.alverel.wisdomfactory.mine.adapter.SkinAdapter
import com.alverel.wisdomfactory.mine.constants.ColorConstants.ColorNames
import com.alverel.wisdomfactory.mine.model.SkinBean
import skin.support.SkinCompatManager

/**
 * Change skin (mine tab row ll_change_skin): the four skins, the saved one marked. Choosing another
 * saves it (sent as skinType when menus load), loads it and opens the main screen afresh, so that
 * its menus and colours follow the new skin.
 */
@Route(path = "/module_mine/change_skin")
class ChangeSkinActivity : AppBaseFullActivity() {

    override fun getBasicContentLayoutResId(): Int {
        return R.layout.activity_change_skin
    }

    override fun findViews() {
        initToolbar(getString(R.string.str_title_change_skin))
        val skins = arrayListOf(ColorNames.YELLOW, ColorNames.RED, ColorNames.BLUE, ColorNames.BLACK)
            .map { SkinBean(it, it == UserUtil.getSkin()) }.toMutableList()
        val adapter = SkinAdapter(skins)
        adapter.setOnItemChildClickListener { _, _, position -> choose(skins[position].id) }
        val rvSkin = findViewById<RecyclerView>(R.id.rv_skin)
        rvSkin.layoutManager = LinearLayoutManager(this)
        rvSkin.adapter = adapter
    }

    private fun choose(skin: String) {
        if (skin == UserUtil.getSkin()) return
        UserUtil.saveSkin(skin)
        SkinCompatManager.getInstance().loadSkin(skin, SkinCompatManager.SKIN_LOADER_STRATEGY_BUILD_IN)
        ARouter.getInstance().build("/moudle_main/main_act")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
        finish()
    }
}

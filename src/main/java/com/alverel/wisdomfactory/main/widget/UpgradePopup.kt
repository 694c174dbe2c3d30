/*
 * A popup whose views are found in initView, so setVersion must come after initView because it
 * writes the name and notes into those views and keeps the download address. Both buttons send
 * their clicks to this popup's onClick, which may open the address and then always closes.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.main.R
import com.alverel.wisdomfactory.main.adapter.UpgradeContentAdapter
import com.alverel.wisdomfactory.main.bean.VersionResult

/**
 * A newer version: its name and numbered release notes; update opens its download address (when
 * it has one), and either button closes the popup.
 */
class UpgradePopup(context: Context) : BasePopup(context) {
    private lateinit var versionName: TextView
    private lateinit var contents: RecyclerView
    /**
     * Stays null until setVersion is called, so an update tap before that only closes the popup.
     */
    private var downloadUrl: String? = null

    override fun getLayoutId(): Int {
        return R.layout.popup_upgrade
    }

    override fun initView() {
        versionName = findViewById(R.id.tv_version_name)
        contents = findViewById(R.id.rv_upgrade_content)
        contents.layoutManager = LinearLayoutManager(context)
        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_upgrade).setOnClickListener(this)
    }

    fun setVersion(version: VersionResult) {
        versionName.text = context.getString(R.string.str_new_version, version.versionName)
        // Each call sets a new adapter, so calling it again replaces the notes.
        contents.adapter = UpgradeContentAdapter(version.updateContents)
        downloadUrl = version.downloadUrl
    }

    override fun onClick(v: View) {
        // A null or empty address skips the viewer intent, and the tap just closes the popup.
        if (v.id == R.id.tv_upgrade && !downloadUrl.isNullOrEmpty()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
        // Runs for both buttons, after the viewer has been started for an update tap.
        dismiss()
    }
}

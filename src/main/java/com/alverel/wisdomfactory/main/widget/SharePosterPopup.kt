/*
 * Shows a share sheet for a poster image saved on disk, with save, cancel, WeChat friend and
 * WeChat Moments options. `showShareBitmap` loads the file into the preview. Each option reports a
 * fixed type string ("cancel", "save", "wechat", "circle") to `OnShareListener` and then
 * dismisses, but only when a listener is set. The two WeChat options first check that the WeChat
 * package is installed; if it is not, they show a toast and leave the popup open.
 */
package com.alverel.wisdomfactory.main.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alverel.wisdomfactory.framework.base.widget.BasePopup
import com.alverel.wisdomfactory.framework.utils.DensityUtils
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.widget.RoundAngleImageView
import com.alverel.wisdomfactory.main.R

class SharePosterPopup(context: Context?) : BasePopup(context) {

    // 定义一个分享的回调事件
    interface OnShareListener {
        fun onShareSelected(type : String?)
    }

    private var listener: OnShareListener? = null


    override fun initView() {
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_share_poster
    }

    /**
     * Click listeners are wired here rather than in `initView`, so these buttons respond only
     * after `initData` has run.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_save).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share_wechat).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share_circle).setOnClickListener(this)
    }

    /**
     * This does a linear scan of every installed package, looking for an exact package-name match.
     */
    fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager
        val packageInfos = packageManager.getInstalledPackages(0)
        if (packageInfos != null) {
            for (i in packageInfos.indices) {
                val packageInfo = packageInfos[i]
                if (packageInfo.packageName == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    // 接收分享的bitmap,显示在iv_share_bitmap
    fun showShareBitmap(bitmapPath: String) {
        var layoutParams = findViewById<RoundAngleImageView>(R.id.iv_share_bitmap).layoutParams
        // 获取图片的建议显示大小
        val bitmap = BitmapFactory.decodeFile(bitmapPath)
        // The view is sized from the bitmap's pixel size minus 32dp on each axis. For example, a
        // 1080-pixel-wide poster at density 3 gives 1080 - 96 = 984 pixels.
        layoutParams.width = bitmap.width - DensityUtils.dp2px(context, 32f)
        layoutParams.height = bitmap.height - DensityUtils.dp2px(context, 32f)
        findViewById<RoundAngleImageView>(R.id.iv_share_bitmap).layoutParams = layoutParams
        findViewById<RoundAngleImageView>(R.id.iv_share_bitmap).setImageBitmap(bitmap)
    }


    // 设置分享的事件监听
    fun setShareListener(listener: OnShareListener?) {
        this.listener = listener
    }


    override fun onClick(view: View) {
        when (view.id) {
            // With no listener set, cancel neither reports nor dismisses, so the popup stays open.
            R.id.tv_cancel -> {
                listener?.let {
                    it.onShareSelected("cancel")
                    dismiss()
                }
            }

            R.id.iv_save -> {
                // 保存
                listener?.let {
                    it.onShareSelected("save")
                    dismiss()
                }
            }

            // The install check runs before the listener, so a missing WeChat client never reaches
            // the callback.
            R.id.iv_share_wechat -> {
                // 微信好友
                if (isWeChatInstalled(context)) {
                    listener?.let {
                        it.onShareSelected("wechat")
                        dismiss()
                    }
                } else {
                    ToastUtils.show("请安装微信客户端")
                }
            }

            R.id.iv_share_circle -> {
                // 朋友圈
                if (isWeChatInstalled(context)) {
                    listener?.let {
                        it.onShareSelected("circle")
                        dismiss()
                    }
                } else {
                    ToastUtils.show("请安装微信客户端")
                }
            }

        }
    }
}

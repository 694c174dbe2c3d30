/*
 * Popup that shows an image, a name and a slogan, and can save that card to the device gallery.
 * showQrCode fills the views and only then wires the generate button. Clicking that button
 * snapshots the container view's drawing cache, inserts the bitmap through MediaStore, shows a
 * toast with the outcome and dismisses. The close icon is wired at construction and dismisses the
 * popup.
 */
package com.alverel.wisdomfactory.mine.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.mine.R
import razerdp.basepopup.BasePopupWindow

/*************************
 * 描述: 生成二维码弹窗
 *************************/
class GenerateCodePopup(context: Context?) : BasePopupWindow(context), View.OnClickListener {

    init {
        bindCloseButton()
    }

    private fun bindCloseButton() {
        findViewById<ImageView>(R.id.iv_pop_close).setOnClickListener(this)
    }

    /**
     * Captures cstl_code_container as a bitmap; the cache must be enabled before drawingCache is
     * read and disabled afterwards, which also frees the cached bitmap.
     */
    private fun saveCodeToGallery() {
        val constraintLayout = findViewById<ConstraintLayout>(R.id.cstl_code_container)
        //开启DrawingCache在想要获取控件cache之前
        constraintLayout.isDrawingCacheEnabled = true
        val bitmap = constraintLayout.drawingCache//获得viewBitmap
        // 保存图片到图库，可以拿到保存后的地址
        val savedUrl = if (bitmap == null) null else MediaStore.Images.Media.insertImage(
                context.contentResolver, bitmap, "这是title", "这是description")
        // insertImage returns the new image's URI string or null, so a null bitmap and a failed
        // insert both lead to the failure toast.
        ToastUtils.show(if (savedUrl != null) "保存成功,请您去相册查看" else "保存失败")
        //获得长截图后，及时关闭DrawingCache
        constraintLayout.isDrawingCacheEnabled = false
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
        dismiss()
    }

    /**
     * 设置二维码
     * @param content
     */
    fun showQrCode(content: String?, img: String?, slogan: String?) {
        val imageView = findViewById<ImageView>(R.id.iv_point_url)
        Glide.with(context).load(img)
                .into(imageView)
        val tvName = findViewById<TextView>(R.id.tv_point_name)
        tvName.text = content
        val tvSlogan = findViewById<TextView>(R.id.tv_point_slogan)
        tvSlogan.text = slogan
        // The save button responds only after showQrCode has run, since this is where its listener
        // is set.
        val btnCreate = findViewById<Button>(R.id.btn_generator_code)
        btnCreate.setOnClickListener(this)
    }

    override fun onCreateContentView(): View = createPopupById(R.layout.popup_generate_code)

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_pop_close -> dismiss()
            R.id.btn_generator_code -> saveCodeToGallery()
            else -> {
            }
        }
    }
}

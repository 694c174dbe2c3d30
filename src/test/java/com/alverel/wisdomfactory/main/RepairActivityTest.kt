package com.alverel.wisdomfactory.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alverel.wisdomfactory.AppTest
import com.alverel.wisdomfactory.main.ui.CommitSuccessActivity
import com.alverel.wisdomfactory.main.ui.RepairActivity
import com.alverel.wisdomfactory.mine.ui.MyRepairActivity
import com.alverel.wisdomfactory.mine.ui.RepairDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.OutputStream

class RepairActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun openRepair(): RepairActivity {
        logIn("13800000002")
        ARouter.getInstance().build("/moudle_main/repari").navigation()
        return next(RepairActivity::class.java)
    }

    private fun RecyclerView.tapRow(position: Int, id: Int) {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()
    }

    private fun popupView(id: Int): View = shadowOf(app).latestPopupWindow.contentView.findViewById(id)

    private fun writeJpeg(out: OutputStream) = out.use {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }

    /** Taps the photo tile and picks the album or the camera in the dialog; returns what was started. */
    private fun RepairActivity.pickFrom(source: String): Intent {
        tap(R.id.cstl_select_pic)
        val dialog = ShadowDialog.getLatestDialog()
        fun find(v: View): Button? = if (v is Button && v.text == source) v
            else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.performClick()
        shadowOf(app).nextStartedActivity
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    private fun RepairActivity.pictures() = findViewById<RecyclerView>(R.id.rc_select_pic).adapter!!.itemCount

    @Test
    fun reportsAFaultWithPhotosAndListsItInMyRepairs() {
        val repair = openRepair()
        assertEquals("李娜", repair.findViewById<TextView>(R.id.tv_repair_name).text)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // a phone's storage: mounted, with the public folders (Pictures) on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())

        // building and floor from the picker
        repair.tap(R.id.ll_repair_type)
        val buildings = popupView(R.id.rc_building_select) as RecyclerView
        buildings.tapRow(1, R.id.tv_username)
        (popupView(R.id.rc_story_select) as RecyclerView).tapRow(1, R.id.tv_username)
        popupView(R.id.btn_confirm).performClick()
        assertEquals("生产车间2层", repair.findViewById<TextView>(R.id.tv_repair_building).text)
        repair.type(R.id.et_description, "车床电机异响")
        assertEquals("6/100", repair.findViewById<TextView>(R.id.tv_input_count).text)

        // one photo from the album (the gallery answers with a file), one from the camera
        val album = File(app.cacheDir, "album.jpg").also { writeJpeg(it.outputStream()) }
        val pick = repair.pickFrom("从相册选择")
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(repair).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(album)))
        waitUntil { repair.pictures() == 1 }
        val capture = repair.pickFrom("拍照")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // the camera writes its photo where EXTRA_OUTPUT points (external-path of the file provider)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!.removePrefix("/external/")
        writeJpeg(File(Environment.getExternalStorageDirectory(), output).outputStream())
        shadowOf(repair).receiveResult(capture, Activity.RESULT_OK, null)
        waitUntil { repair.pictures() == 2 }

        // the first one removed after the confirm
        repair.findViewById<RecyclerView>(R.id.rc_select_pic).tapRow(0, R.id.iv_delete)
        popupView(R.id.tv_back_home).performClick()
        assertEquals(1, repair.pictures())

        repair.tap(R.id.btn_submit)
        assertEquals("确认提交该报修信息吗？", popupText(R.id.tv_desc))
        popupView(R.id.tv_back_home).performClick()
        waitUntil { repair.isFinishing }
        assertEquals("提交成功", toast())

        val success = next(CommitSuccessActivity::class.java)
        success.tap(R.id.btn_watch_data)
        val mine = next(MyRepairActivity::class.java)
        val list = mine.findViewById<RecyclerView>(R.id.rc_repair)
        waitUntil { list.adapter!!.itemCount == 2 }
        list.tapRow(0, R.id.btn_look)
        val detail = next(RepairDetailActivity::class.java)
        assertEquals("生产车间2层", detail.findViewById<TextView>(R.id.tv_repair_location).text)
        assertEquals("车床电机异响", detail.findViewById<TextView>(R.id.tv_failure_description).text)
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rc_repair_pics).adapter!!.itemCount)
    }
}

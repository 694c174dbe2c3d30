/*
 * Drives a repair-order screen by photographing or choosing images, uploading them, and posting
 * repair records to the server for the attached view. Gallery picks from request 1 are compressed
 * one by one, uploaded, and the returned strings are collected in uploadTags until their count
 * reaches tagSize, then handed to the view together. A camera shot from request 2 goes to the file
 * that openCamera stored in photoFile, which is downsampled, re-encoded and uploaded alone. The
 * submit, accept and complete calls build a JSON body from the order id and the saved user, then
 * report to the view on the main thread. Every entry point returns early when no view is attached.
 */
package com.alverel.wisdomfactory.mine.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import com.alverel.wisdomfactory.framework.apiresult.Page
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter
import com.alverel.wisdomfactory.framework.bean.UserInfo
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory
import com.alverel.wisdomfactory.framework.http.ResultCallback
import com.alverel.wisdomfactory.framework.utils.ImageUtil
import com.alverel.wisdomfactory.framework.utils.JsonUtil
import com.alverel.wisdomfactory.framework.utils.ToastUtils
import com.alverel.wisdomfactory.framework.utils.UriFileUtil
import com.alverel.wisdomfactory.framework.utils.UserUtil
import com.alverel.wisdomfactory.mine.api.MineApi
import com.alverel.wisdomfactory.mine.model.CollaboratorBean
import com.alverel.wisdomfactory.mine.model.RepairBean
import com.zhihu.matisse.Matisse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * mContext opens image streams, builds FileProvider Uris, runs Luban compression and backs the
 * upload callback.
 */
class RepairPresenter(private val mContext: Context) : BasePresenter<CollaboratorView>(mContext) {

    companion object {
        const val BATCH_SIZE = 2
    }

    /**
     * Set by openCamera before the camera starts and read back when request 2 returns; if it is
     * still null there, the result is dropped without a message.
     */
    private var photoFile: File? = null
    /**
     * Number of gallery uploads still expected in the current batch: set to the selection size,
     * then lowered by one for each item that fails. The batch is shown once uploadTags.size
     * reaches it.
     */
    private var tagSize = 0

    /**
     * Request 1 carries a Matisse selection and request 2 answers the camera intent from
     * openCamera; any result other than RESULT_OK, and any other code, is ignored.
     */
    override fun  onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Emptied before each new selection so the count compared with tagSize covers
                    // only this batch.
                    uploadTags.clear()
                    val mSelectedUris = Matisse.obtainResult(data)
                    compressImages(mContext, mSelectedUris)
                }

            }
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    Log.d(TAG, "onActivityResult: -----1")
                    // Same authority suffix as in openCamera, so the Uri resolves to the file the
                    // camera wrote.
                    val photoUri: Uri = FileProvider.getUriForFile(mContext, mContext.packageName + ".fileProvider", photoFile ?: return)

                    try {
                        Log.d(TAG, "onActivityResult: -----2")
                        // A null here means the image bounds could not be read, so nothing is
                        // uploaded.
                        val mBitmap = decodeSampledBitmap(photoUri) ?: return
                        Log.d(TAG, "onActivityResult: -----3")
                        val baos = ByteArrayOutputStream()
                        // Re-encodes the downsampled bitmap as JPEG at quality 50 into memory
                        // before it is written to a file.
                        mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                        // 需要将Bitmap 转换为Stream流，才能被上传到服务器
                        val cameraFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + System.currentTimeMillis() + ".jpg")
                        // Writes the JPEG bytes to a timestamp-named file under the external
                        // storage root; any exception returns before the upload starts.
                        try {

                            // 需要创建一个文件
                            cameraFile.createNewFile()
                            Log.d(TAG, "onActivityResult: -----4")
                            val fos = FileOutputStream(cameraFile)
                            // 获得bitmap中的图片数据
                            val byteArrayInputStream = ByteArrayInputStream(baos.toByteArray())
                            // Copies in 100 KB chunks until read returns -1, which marks the end
                            // of the in-memory bytes.
                            val buffer = ByteArray(1024 * 100)
                            var len = 0
                            while (byteArrayInputStream.read(buffer).also { len = it } != -1) {
                                fos.write(buffer, 0, len)
                            }
                            fos.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                        Log.d(TAG, "onActivityResult: -----5")
                        // true routes the server reply to showName instead of the tag batch.
                        uploadPhoto(cameraFile,true)
                        Log.d(TAG, "onActivityResult: -----6")

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     *列表上传图片使用
     */
    private fun compressImages(context: Context, uriList: List<Uri>) {
        // tagSize is set before any compression starts because Luban reports each file
        // asynchronously, and the success check must already see the full count. The !! throws if
        // a Uri cannot be turned into a file. Uploads finish in any order, so uploadTags follows
        // completion order, not selection order.
        tagSize = uriList.size
        for (uri in uriList) {
            val file = UriFileUtil.getFileFromUri(uri, context)!!
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .filter(ImageCompressFilter)
                    .setCompressListener(object : OnCompressListener {
                        override fun onStart() {}
                        override fun onSuccess(file: File) {
                            uploadPhoto(file,false)
                        }

                        // A failed compression counts as a failed item, so the batch can still
                        // finish.
                        override fun onError(e: Throwable) { onBatchItemFailed() }
                    }).launch()
        }
    }


    /**
     * Lowers the expected count and shows the batch if every remaining success has already
     * arrived. Example: 3 chosen, 2 uploaded, the third fails: tagSize becomes 2 and 2 >= 2 shows
     * the two tags. If all 3 fail, tagSize drops to 0 and an empty list is shown.
     */
    private fun onBatchItemFailed() {
        tagSize--
        if (view != null && uploadTags.size >= tagSize) {
            view!!.showTags(uploadTags)
            view!!.hideLoading()
        }
    }

    /**
     * 压缩图片过滤器
     */
    private object ImageCompressFilter : CompressionPredicate {
        /**
         * Null or empty paths return false, and so does any path containing ".gif" in any letter
         * case, because the path is lowercased before the check. That keeps those paths out of
         * compression.
         */
        override fun apply(path: String?): Boolean {
            return if (TextUtils.isEmpty(path)) {
                false
            } else !path!!.lowercase().contains(".gif")
        }
    }

    /**
     * Posts the order id, the saved user's department and identity fields, and the typed
     * description as JSON. A result code of 0 counts as success and its data goes to showDate;
     * otherwise the server's errorMsg is shown. Loading is hidden on every reply that reaches an
     * attached view.
     */
    fun submitRepair(mRepairBean: RepairBean, description: String) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        val userInfo: UserInfo = UserUtil.getSavedUserInfo()
        val  descriptionMap = HashMap<String, String>()
        descriptionMap["id"] = mRepairBean.id.toString()
        descriptionMap["repairerDepartmentId"] = userInfo.departmentId.toString()
        descriptionMap["repairerDepartmentName"] = userInfo.departmentName + ""
        descriptionMap["repairerId"] =  userInfo.id + ""
        descriptionMap["repairerName"] = userInfo.name + ""
        descriptionMap["repairerPhoneNumber"] = userInfo.phoneNumber + ""
        descriptionMap["description"] = description
        val formBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(descriptionMap))
        // subscribeOn(io) runs the request off the main thread whatever its place in the chain,
        // and observeOn(main) delivers the callbacks on the UI thread where the view is touched.
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.service.example/application/2.1.3v/").submitRepair(UserUtil.getToken(), formBody)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<String>> {
            override fun onSubscribe(d: Disposable?) {
            }

            // Network or parse failures skip onNext, so loading has to be hidden here as well.
            override fun onError(e: Throwable) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
                ToastUtils.show(e.message)
                e.printStackTrace()
            }

            override fun onNext(loginInfoZMObjectResult: ZMObjectResult<String>?) {
                if (view == null) {
                    return
                }
                if (loginInfoZMObjectResult != null && loginInfoZMObjectResult.result == 0) {
                    view!!.showDate(loginInfoZMObjectResult.data)
                } else {
                    ToastUtils.show(loginInfoZMObjectResult?.errorMsg)
                }
                view!!.hideLoading()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Decodes in two passes to limit memory. The first pass reads only the bounds. The sample size
     * comes from the long side: a landscape image wider than 480 uses width/480, and a portrait
     * image taller than 800 uses height/800, both truncated. Square images are never scaled down.
     * Example: 4000x3000 gives 8, and 3000x4000 gives 5, which BitmapFactory rounds down to the
     * power of two 4. RGB_565 halves the bytes per pixel compared with ARGB_8888.
     */
    @Throws(FileNotFoundException::class, IOException::class)
    fun decodeSampledBitmap(uri: Uri?): Bitmap? {
        var `in` = mContext.contentResolver.openInputStream(uri)
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        // 设置开启，保持较好的抖动
        options.inDither = true

        // 该参数默认为 Bitmap.Config.ARGB_8888 ,修改为 RGB_565  可以减少内存使用。
        options.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeStream(`in`, null, options)

        // 使用完成后，关闭文件流。不关闭的话，可能会产生内存泄露。当然，该方法会抛出一个IOException。
        `in`.close()
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        // BitmapFactory leaves the outWidth and outHeight of -1 when it cannot read the bounds,
        // and the method then returns null.
        if (width != -1 && height != -1) {
            if (width > height && width.toFloat() > 480f) {
                inSampleSize = (width.toFloat() / 480f).toInt()
            } else if (width < height && height.toFloat() > 800f) {
                inSampleSize = (height.toFloat() / 800f).toInt()
            }
        } else {
            return null
        }
        // Keeps the sample size at least 1, its no-scaling value.
        if (inSampleSize <= 0) {
            inSampleSize = 1
        }
        val sampleOptions = BitmapFactory.Options()
        sampleOptions.inSampleSize = inSampleSize
        sampleOptions.inDither = true
        sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565

        // 重新读取文件数据流
        `in` = mContext.contentResolver.openInputStream(uri)
        // A fresh stream is opened because the first one was fully consumed and closed by the
        // bounds pass.
        val tempBitmap = BitmapFactory.decodeStream(`in`, null, sampleOptions)
        `in`.close()
        return ImageUtil.processBitmap(tempBitmap)
    }

    /**
     * Fetches the collaborator list and passes it to showCollaborators when the result code is 0;
     * otherwise it shows the server error.
     */
    fun loadCollaborators() {
        if (view == null) {
            return
        }
        view!!.showLoading()
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.service.example/application/2.1.3v/").getRepairCollaborators(UserUtil.getToken())?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<ArrayList<CollaboratorBean>>> {
            override fun onSubscribe(d: Disposable?) {
            }

            override fun onError(e: Throwable?) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
                ToastUtils.show(e?.message)
                e!!.printStackTrace()
            }

            override fun onNext(loginInfoZMObjectResult:  ZMObjectResult<ArrayList<CollaboratorBean>>?) {
                if (view == null) {
                    return
                }
                if (loginInfoZMObjectResult != null && loginInfoZMObjectResult.result == 0) {
                    view!!.showCollaborators(loginInfoZMObjectResult.data)
                } else {
                    ToastUtils.show(loginInfoZMObjectResult?.errorMsg)
                }
                view!!.hideLoading()
            }

            override fun onComplete() {
            }

        })
    }


    /**
     * 打开系统相机
     */
    fun openCamera(activity: Activity) {
        // Does nothing unless external storage is mounted. It creates a timestamp-named file in
        // the public Pictures folder, records it in photoFile, and passes its content Uri as
        // EXTRA_OUTPUT so the camera writes the full image there. Request code 2 is the one
        // onActivityResult handles.
        val state = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {

            //创建隐式Intent, Action设为 拍照Action
            val takeIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            //创建图片的存放位置
            val photoDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

            //文件夹不存在就新建一个
            if (!photoDirectory.exists()) {
                // mkdirs also creates missing parent folders, and its result is not checked.
                photoDirectory.mkdirs()
            }

            //照片文件的存放路径
            photoFile = File(photoDirectory, System.currentTimeMillis().toString() + ".jpg")


            // 通过FileProvider创建一个content类型的Uri，进行封装
            val photoUri: Uri = FileProvider.getUriForFile(activity, activity.application.packageName + ".fileProvider", photoFile!!)

            //添加存储照片uri
            takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

            Log.d(TAG, "openCamera: ----")
            takeIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)

            // The result comes back through the host's onActivityResult, which has to forward it
            // here for the photo to be processed.
            activity.startActivityForResult(takeIntent, 2)
        }
    }


    /**
     * Sends the same repairer fields as submitRepair but without a description, to acceptRepair.
     * On result code 0 the data goes to showTitle.
     */
    fun updateRepair(mRepairBean: RepairBean) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        val userInfo: UserInfo = UserUtil.getSavedUserInfo()
        val description = HashMap<String, String>()
        description["id"] = mRepairBean.id.toString()
        description["repairerDepartmentId"] = userInfo.departmentId.toString()
        description["repairerDepartmentName"] = userInfo.departmentName + ""
        description["repairerId"] =  userInfo.id + ""
        description["repairerName"] = userInfo.name + ""
        description["repairerPhoneNumber"] = userInfo.phoneNumber + ""
        val formBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(description))
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.service.example/application/2.1.3v/").acceptRepair(UserUtil.getToken(), formBody)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<String>> {
            override fun onSubscribe(d: Disposable?) {
            }

            override fun onError(e: Throwable) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
                ToastUtils.show(e.message)
                e.printStackTrace()
            }

            override fun onNext(loginInfoZMObjectResult: ZMObjectResult<String>?) {
                if (view == null) {
                    return
                }
                if (loginInfoZMObjectResult != null && loginInfoZMObjectResult.result == 0) {
                    view!!.showTitle(loginInfoZMObjectResult.data)
                } else {
                    ToastUtils.show(loginInfoZMObjectResult?.errorMsg)
                }
                view!!.hideLoading()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Finishes an order on the same submitRepair endpoint. Collaborator names and ids are sent
     * only when non-empty, while completedPictureUrls is always sent, even as an empty string. Any
     * mRepairType other than 1 (for example 0 or 2) maps to NO_NEED_TO. On result code 0 the data
     * goes to showPhone.
     */
    fun completeRepair(mRepairBean: RepairBean, mRepairType: Int, description: String, names: String, ids: String, picUrls: String) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        val userInfo: UserInfo = UserUtil.getSavedUserInfo()
        val descriptionMap = HashMap<String, String>()
        descriptionMap["id"] = mRepairBean.id.toString()

        if (names.isNotEmpty()) {
            descriptionMap["collaboratorNames"] = names
        }

        if (ids.isNotEmpty()) {
            descriptionMap["collaboratorIds"] = ids
        }

        descriptionMap["repairerDepartmentId"] = userInfo.departmentId.toString()
        descriptionMap["repairerDepartmentName"] = userInfo.departmentName + ""
        descriptionMap["repairerId"] =  userInfo.id + ""
        descriptionMap["repairerName"] = userInfo.name + ""
        descriptionMap["repairerPhoneNumber"] = userInfo.phoneNumber + ""
        descriptionMap["description"] = description

        if (mRepairType == 1) {
            descriptionMap["repairTypeEnum"] = "RECOVERED"
        } else {
            descriptionMap["repairTypeEnum"] = "NO_NEED_TO"
        }

        descriptionMap["completedPictureUrls"] = picUrls

        val formBody = RequestBody.create(
                "application/json; charset=utf-8".toMediaTypeOrNull(), JsonUtil.toJson(descriptionMap))
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.service.example/application/2.1.3v/").submitRepair(UserUtil.getToken(), formBody)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())?.subscribe(object : Observer<ZMObjectResult<String>> {
            override fun onSubscribe(d: Disposable?) {
            }

            override fun onError(e: Throwable) {
                if (view == null) {
                    return
                }
                view!!.hideLoading()
                ToastUtils.show(e.message)
                e.printStackTrace()
            }

            override fun onNext(loginInfoZMObjectResult: ZMObjectResult<String>?) {
                if (view == null) {
                    return
                }
                if (loginInfoZMObjectResult != null && loginInfoZMObjectResult.result == 0) {
                    view!!.showPhone(loginInfoZMObjectResult.data)
                } else {
                    ToastUtils.show(loginInfoZMObjectResult?.errorMsg)
                }
                view!!.hideLoading()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Server replies for the current gallery batch. showTags receives this same list instance, not
     * a copy, and the next selection clears it.
     */
    private val uploadTags = ArrayList<String>()

    /**
     * 上传图片
     */
    fun uploadPhoto(file: File, resultPhoto: Boolean) {
        if (view == null) {
            return
        }
        view!!.showLoading()
        // Streams the file instead of loading it whole. The length is taken from the file so the
        // size is known in advance, and each writeTo call opens a new input stream.
        val requestBody: RequestBody = object : RequestBody() {
            @Throws(IOException::class)
            override fun contentLength(): Long {
                return file.length()
            }

            override fun contentType(): MediaType? {
                return MultipartBody.FORM
            }


            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                FileInputStream(file).use { `in` ->
                    val array = ByteArray(1024)
                    val total = file.length()
                    var sum = 0
                    var len: Int
                    while (`in`.read(array).also { len = it } > 0) {
                        sink.write(array, 0, len)
                        sum += len
                        Log.d(TAG, "===writeTo: $sum===$total")
                    }
                }
            }
        }
        // Appends ".jpg" unless the name already contains it anywhere. Example: "a.png" becomes
        // "a.png.jpg", while "x.jpg.tmp" stays unchanged.
        val fileName = if (file.name.contains(".jpg")) {
            file.name
        } else {
            file.name + ".jpg"
        }
        val formData = MultipartBody.Part.createFormData("file", fileName, requestBody)
        HttpServiceFactory.create(MineApi::class.java, "https://monitor.service.example/application/2.1.3v/").uploadFile(UserUtil.getToken(), formData)?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            object : ResultCallback<String>(mContext) {
                // A camera photo only hides loading; a batch item is counted as failed so the
                // batch can still complete.
                override fun onFailure(error: String, wasList: Boolean) {
                    ToastUtils.show(error)
                    if (resultPhoto) view?.hideLoading() else onBatchItemFailed()
                }

                // Once the count reaches tagSize, the third of three successes for example, the
                // whole list is shown. The >= also covers the case where failures lowered tagSize
                // below the count already collected.
                override fun onSuccess(wrapper: String) {
                    if (view == null) return
                    if (resultPhoto) {
                        view!!.showName(wrapper)
                        view!!.hideLoading()
                    } else {
                        uploadTags.add(wrapper)
                        if (uploadTags.size >= tagSize) {
                            view!!.showTags(uploadTags)
                            view!!.hideLoading()
                        }
                    }
                }

                override fun onPageSuccess(wrapper: String?, page: Page) {
                }
            }
        )
    }

}

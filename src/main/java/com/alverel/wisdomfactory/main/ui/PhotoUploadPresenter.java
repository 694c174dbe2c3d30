/*
 * Lets the user pick photos from a gallery picker or take one with the camera, shrinks them and
 * uploads each as a multipart form part, then hands the server's reply strings to the view; it
 * also posts a repair form as JSON. openCamera must run before a camera result arrives, because it
 * sets the cameraFile that onActivityResult reads back. A gallery result starts a batch:
 * compressImages sets pendingCount, each compressed file goes through uploadFile, and uploadFile's
 * callbacks or finishBatchItem fill uploadedUrls until the batch is complete. A camera result is
 * uploaded on its own and reported through showContent.
 */
package com.alverel.wisdomfactory.main.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alverel.wisdomfactory.framework.apiresult.Page;
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter;
import com.alverel.wisdomfactory.framework.http.HttpServiceFactory;
import com.alverel.wisdomfactory.framework.http.ResultCallback;
import com.alverel.wisdomfactory.framework.utils.ImageUtil;
import com.alverel.wisdomfactory.framework.utils.JsonUtil;
import com.alverel.wisdomfactory.framework.utils.ToastUtils;
import com.alverel.wisdomfactory.framework.utils.UriFileUtil;
import com.alverel.wisdomfactory.framework.utils.UserUtil;
import com.alverel.wisdomfactory.main.api.ApiService;
import com.alverel.wisdomfactory.main.bean.RepairParam;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoUploadPresenter extends BasePresenter<DormitoryView> {
    /**
     * Passed to startActivityForResult by openCamera and matched in onActivityResult.
     */
    public static final int REQUEST_CAMERA = 0x2;
    /**
     * Its result carries a "urls" string list extra, which is passed to showUserList; no method
     * here starts a request with this code.
     */
    public static final int REQUEST_URLS = 0x3;
    private Context context;
    /**
     * Set by openCamera just before the capture starts. If it is still null when a camera result
     * arrives, the result is ignored.
     */
    private File cameraFile;
    /**
     * Set to the selection size and lowered only by finishBatchItem, so it counts the items that
     * have not failed. Successes are counted in uploadedUrls instead. Example: 3 photos and 1
     * failure leave 2 here, and the batch ends at the second success.
     */
    private int pendingCount;  //等待上传的文件数
    /**
     * Holds the server strings from successful batch uploads. It is cleared only when a new
     * gallery result arrives.
     */
    private List<String> uploadedUrls = new ArrayList<>();


    public PhotoUploadPresenter(Context con) {
        super(con);
        context = con;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The gallery picker's request code is the literal 1. The list is cleared first so
                // that results from an earlier batch don't count toward this one.
                case 1:
                    // 从相册选取的图片
                    uploadedUrls.clear();
                    List<Uri> photoUris = com.zhihu.matisse.Matisse.obtainResult(data);
                    compressImages(context, photoUris);
                    break;
                case REQUEST_CAMERA:
                    if (cameraFile == null) {
                        break;
                    }
                    // The authority must be the same as the one used in openCamera, or
                    // FileProvider cannot map cameraFile to a content Uri.
                    Uri imgUri = FileProvider.getUriForFile(
                            context
                            , context.getPackageName() + ".fileProvider"
                            , cameraFile);
                    try {
                        // The full-size capture is decoded at reduced size. A null result means
                        // its bounds could not be read, and nothing is uploaded.
                        Bitmap bm = decodeSampledBitmap(imgUri);
                        if (bm == null) {
                            break;
                        }
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Re-encodes the bitmap in memory as JPEG at quality 50 before it is
                        // written to a new timestamped file.
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        File file = new File(Environment.getExternalStorageDirectory() + File.separator + (System.currentTimeMillis()) + ".jpg");
                        FileOutputStream fos;
                        try {
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            InputStream is = new ByteArrayInputStream(baos.toByteArray());
                            // Copies the encoded bytes to the file in 100 KB chunks.
                            byte[] buffer = new byte[1024 * 100];
                            int length;
                            while ((length = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, length);
                            }
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the write fails, the method returns without uploading. Loading
                            // has not been shown yet, so there is nothing to hide.
                            return;
                        }
                        // true means the server URL is returned through showContent and is not
                        // added to the batch list.
                        uploadFile(file, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_URLS:
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> imgList = data
                            .getStringArrayListExtra("urls");
                    ((DormitoryView) getView()).showUserList(imgList);
                    break;
            }
        }
    }

    /***
     * 批量处理图片压缩
     */
    public void compressImages(Context context, List<Uri> uris) {
        // One upload is expected per selected Uri. The batch callback waits until each one has
        // succeeded or failed.
        pendingCount = uris.size();
        // The loop only starts one asynchronous compression per Uri. Each result arrives later
        // through the listener below.
        for (int i = 0; i < uris.size(); i++) {
            File file = UriFileUtil.getFileFromUri(uris.get(i), context);
            Luban.with(context)
                    .load(file)
                    .ignoreBy(100)
                    .filter(new top.zibin.luban.CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Returns false for empty paths and for names ending in .gif, in any
                            // letter case, so those files are not compressed.
                            return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // false adds this upload to the batch instead of reporting it on its
                            // own.
                            uploadFile(file, false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression still counts down the batch, so one bad file
                            // cannot stop the loading state from ending.
                            finishBatchItem();
                        }
                    })
                    .launch();
        }
    }

    /***
     * 获取手机拍照的缩略图
     */
    public Bitmap decodeSampledBitmap(Uri selectedImage)
            throws FileNotFoundException, IOException {

        InputStream in;
        in = context.getContentResolver().openInputStream(selectedImage);

        // Decode image size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight. That pass uses up
        // the stream, which is why it is closed here and opened again for the real decode.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int scale = 1;

        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        // The dimensions stay -1 when the data cannot be decoded as an image, and then null is
        // returned.
        if (width_tmp != -1 && height_tmp != -1) {
            // Landscape images are limited by width and portrait images by height. For example,
            // 1920x1080 gives 1920/480 = 4, and 1080x1920 gives 1920/800 = 2.4, which truncates to
            // 2. Square images, and images within the limits, keep scale 1.
            if (width_tmp > height_tmp && width_tmp > 480) {
                scale = (int) (width_tmp / (float) 480);
            } else if (width_tmp < height_tmp && height_tmp > 800) {
                scale = (int) (height_tmp / (float) 800);
            }
            if (scale <= 0) {
                scale = 1;
            }
        } else {
            return null;
        }

        options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so a computed scale of 3 samples
        // by 2.
        options.inSampleSize = scale;
        options.inDither = true; //optional
        options.inPreferredConfig = Bitmap.Config.RGB_565;//optional
        in = context.getContentResolver().openInputStream(selectedImage);
        Bitmap b = BitmapFactory.decodeStream(in, null, options);
        in.close();
        b = ImageUtil.processBitmap(b);
        return b;
    }

    /***
     * 打开拍照
     */
    public void openCamera(Activity activity) {
        String state = Environment.getExternalStorageState();
        // If external storage is not mounted, nothing happens and cameraFile keeps its previous
        // value.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent openCameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);

            File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // A new timestamped file in the public Pictures folder. The camera app writes the
            // full-size photo there through EXTRA_OUTPUT.
            cameraFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getApplication().getPackageName() + ".fileProvider",
                    cameraFile);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(openCameraIntent, REQUEST_CAMERA);
        }
    }

    /**
     * @param param 提交申请
     */
    public void submitParam(RepairParam param) {
        // Without an attached view no request is made.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        // The whole RepairParam is serialized to JSON and sent as the request body.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), JsonUtil.toJson(param));
        HttpServiceFactory.create(ApiService.class, "https://monitor.example/application/2.1.3v/")
                .createRepairForm(UserUtil.getToken(), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultCallback<String>(context) {
                    @Override
                    protected void onPageSuccess(String message, Page page) throws Exception {
                    }

                    @Override
                    protected void onSuccess(String str) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        getView().showDormitory(str);
                        getView().hideLoading();
                    }

                    @Override
                    protected void onFailure(String message, boolean isExceptionError) throws Exception {
                        ToastUtils.show(message);
                        if (getView() == null) {
                            return;
                        }
                        getView().hideLoading();
                    }
                });
    }

    /**
     * @param file 要上传的图片
     * @param isReplace true 时单张回传结果，false 时加入批量上传结果
     */
    public void uploadFile(File file, boolean isReplace) {
        // Without an attached view the file is not uploaded. A batch item dropped here is never
        // counted as a success or a failure.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        okhttp3.RequestBody requestBody;
        String filename;
        // Makes the form file name end in .jpg whatever the file's real type, so "a.png" is sent
        // as "a.png.jpg".
        if (file.getName().endsWith(".jpg")) {
            filename = file.getName();
        } else {
            filename = file.getName() + ".jpg";
        }
        // Streams the file from disk in 1 KB chunks instead of loading it into memory. Each
        // writeTo call opens the file again, so the body can be written more than once.
        requestBody = new okhttp3.RequestBody() {
            @Override
            public okhttp3.MediaType contentType() {
                return okhttp3.MultipartBody.FORM;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(okio.BufferedSink sink) throws IOException {
                InputStream inputStream = null;
                try {
                    int len;
                    byte[] buf = new byte[1024];
                    inputStream = new FileInputStream(file);
                    long tot = file.length();
                    int down = 0;
                    while ((len = inputStream.read(buf)) > 0) {
                        sink.write(buf, 0, len);
                        down += len;
                        // Logs the bytes written so far against the total file size.
                        Log.d(TAG, "===writeTo: " + down + "===" + tot);
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            }
        };
        // The server receives the image under the multipart field name "file".
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", filename, requestBody);
        HttpServiceFactory.create(ApiService.class, "https://monitor.example/application/2.1.3v/")
                .uploadFile(UserUtil.getToken(), part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback<String>(context) {

                    @Override
                    protected void onPageSuccess(String message, Page page) throws Exception {

                    }

                    @Override
                    protected void onFailure(String message, boolean isExceptionError) throws Exception {
                        // Failure shows a toast and ends this upload's part of the loading state.
                        ToastUtils.show(message);
                        if (isReplace) {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        } else {
                            finishBatchItem();
                        }
                    }

                    @Override
                    protected void onSuccess(String str) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isReplace) {
                            getView().showContent(str);
                            getView().hideLoading();
                        } else {
                            uploadedUrls.add(str);
                            // The batch is complete once the successes reach pendingCount, which
                            // failures may already have lowered.
                            if (uploadedUrls.size() >= pendingCount) {
                                ((DormitoryView) getView()).showSelectedIds(uploadedUrls);
                                getView().hideLoading();
                            }
                        }
                    }
                });
    }

    /**
     * Called for each batch item whose compression or upload failed. Example: with 2 photos, the
     * first succeeds (1 < 2, so it waits), then the second fails, pendingCount drops to 1, and the
     * one URL is shown. If every item fails, the count reaches 0 and loading is hidden without
     * calling showSelectedIds.
     */
    private void finishBatchItem() {
        pendingCount--;
        if (getView() == null || uploadedUrls.size() < pendingCount) {
            return;
        }
        if (!uploadedUrls.isEmpty()) {
            getView().showSelectedIds(uploadedUrls);
        }
        getView().hideLoading();
    }

}

// Stand-in for Luban 1.1.x (top.zibin.luban.Luban); not the real library.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compression. {@link Builder#launch()} compresses each loaded image on a background thread
 * into the cache folder {@code luban_disk_cache}: decoded with a sample size that brings its long
 * side near 1280 px, written as JPEG at quality 60. Images no larger than {@code ignoreBy} KB, or
 * refused by the filter, are handed back unchanged. The listener hears on the main thread.
 */
public final class Luban {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Luban");
        t.setDaemon(true);
        return t;
    });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private final List<File> mFiles = new ArrayList<>();
        private int mLeastCompressSize = 100;
        private CompressionPredicate mPredicate;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            mFiles.add(file);
            return this;
        }

        /** Images of at most this many KB are not compressed. */
        public Builder ignoreBy(int size) {
            mLeastCompressSize = size;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * With no image loaded, this stub calls the listener not at all, unlike Luban, which
         * reports the empty load through onError.
         */
        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            for (File file : mFiles) {
                WORKER.execute(() -> {
                    main.post(() -> {
                        if (mListener != null) mListener.onStart();
                    });
                    try {
                        File result = compress(file);
                        main.post(() -> {
                            if (mListener != null) mListener.onSuccess(result);
                        });
                    } catch (IOException | RuntimeException e) {
                        main.post(() -> {
                            if (mListener != null) mListener.onError(e);
                        });
                    }
                });
            }
        }

        private File compress(File file) throws IOException {
            if (file == null || !file.exists()) {
                throw new IOException("No image to compress: " + file);
            }
            String path = file.getAbsolutePath();
            boolean wanted = mPredicate == null || mPredicate.apply(path);
            if (!wanted || mLeastCompressSize > 0 && file.length() <= ((long) mLeastCompressSize << 10)) {
                return file;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not an image: " + path);
            }
            File dir = new File(mContext.getCacheDir(), "luban_disk_cache");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            bitmap.recycle();
            return out;
        }

        /**
         * This stub's sample size depends on the long side alone: for example, 3000 x 2250 gives
         * ceil(3000 / 1280) = 3. Luban, unlike this stub, also takes the aspect ratio into account
         * and steps through fixed sizes, which gives 2 for that image.
         */
        private static int sampleSize(int width, int height) {
            int longSide = Math.max(width, height);
            return longSide <= 1664 ? 1 : (int) Math.ceil(longSide / 1280.0);
        }
    }
}

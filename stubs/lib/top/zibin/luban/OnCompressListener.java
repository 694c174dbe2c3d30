// Stand-in for Luban 1.1.x (top.zibin.luban.OnCompressListener); not the real library.
package top.zibin.luban;

import java.io.File;

/** Called on the main thread for each image: onStart, then onSuccess with the file, or onError. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

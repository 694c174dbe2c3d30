/*
 * Shows a short toast on the application context. Empty messages and calls made before
 * AppContextHolder.init are dropped without a toast.
 */
package com.alverel.wisdomfactory.framework.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        Context context = AppContextHolder.get();
        if (context == null) {
            return;
        }
        // A Toast needs a thread with a looper, so calls from other threads are posted to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}

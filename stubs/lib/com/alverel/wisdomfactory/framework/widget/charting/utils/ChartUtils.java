// Stand-in for the chart library kept under the framework's name (charting); not the real library.
package com.alverel.wisdomfactory.framework.widget.charting.utils;

import android.os.Build;

/** Small helpers of the chart library. */
public final class ChartUtils {
    private ChartUtils() {}

    /** The Android API level the app runs on. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}

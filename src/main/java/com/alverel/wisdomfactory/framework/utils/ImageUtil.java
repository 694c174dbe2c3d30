package com.alverel.wisdomfactory.framework.utils;

import android.graphics.Bitmap;

public final class ImageUtil {
    private static final int MAX_SIDE = 1280;

    private ImageUtil() {
    }

    // Scales the bitmap down so that its longer side is at most 1280 px, keeping the aspect ratio.
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

package com.alverel.wisdomfactory.framework.utils;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

public final class PhotoUtils {
    // The presenters read the picked photos in onActivityResult under this request code.
    private static final int REQUEST_CODE_PICK = 1;

    private PhotoUtils() {
    }

    public static void pickPictures(Activity activity, int maxCount) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(maxCount)
                .forResult(REQUEST_CODE_PICK);
    }
}

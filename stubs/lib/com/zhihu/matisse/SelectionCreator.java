// Stand-in for Matisse (com.zhihu.matisse.SelectionCreator); not the real library.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import java.util.Set;

/** Options of one selection, then {@link #forResult(int)} to open the gallery. */
public final class SelectionCreator {

    /** The limit of the selection last started; {@link Matisse#obtainResult} keeps to it. */
    static volatile int lastMaxSelectable = 1;

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private boolean mCountable;
    private int mMaxSelectable = 1;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** Whether picked items show their order number (a display option of the gallery). */
    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    /** Opens the device gallery; the pick comes back as the activity result for requestCode. */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mMimeTypes != null && !mMimeTypes.isEmpty()) {
            String[] types = new String[mMimeTypes.size()];
            int i = 0;
            for (MimeType t : mMimeTypes) {
                types[i++] = t.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectable > 1);
        lastMaxSelectable = mMaxSelectable;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("Matisse", "No gallery app to pick images with", e);
        }
    }
}

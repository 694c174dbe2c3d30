// Stand-in for Matisse (com.zhihu.matisse.Matisse); not the real library.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picks images. The gallery is the device's: {@code forResult} starts the system picker, whose
 * answer comes back to the activity's {@code onActivityResult}, read with {@link #obtainResult}.
 */
public final class Matisse {

    private final WeakReference<Activity> mActivity;

    private Matisse(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Starts a selection of the given media types. */
    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The picked items of a result intent (its data, or its clip data when several were picked),
     * at most the {@code maxSelectable} of the last selection. Empty for a null intent.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(uri);
                }
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        int max = SelectionCreator.lastMaxSelectable;
        while (max > 0 && result.size() > max) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    Activity getActivity() {
        return mActivity.get();
    }
}

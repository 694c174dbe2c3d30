// Stand-in for Android-skin-support (skin.support.content.res.SkinCompatResources); not the real library.
package skin.support.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resource lookups that follow the active skin. No skin package is loaded here, so the app's own
 * colours and drawables (those of the default skin) are returned.
 */
public final class SkinCompatResources {

    private SkinCompatResources() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}

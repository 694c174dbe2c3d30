// Stand-in for Android-skin-support (skin.support.content.res.SkinCompatResources); not the real library.
package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * Resource lookups that follow the active skin: a built-in skin's resource (the name plus "_" and
 * the skin's name, e.g. main_color_red) where the app has one, else the app's own (that of the
 * default skin).
 */
public final class SkinCompatResources {

    private SkinCompatResources() {
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, skinResId(context, resId));
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, skinResId(context, resId));
    }

    private static int skinResId(Context context, int resId) {
        SkinCompatManager manager = SkinCompatManager.getInstance();
        String skin = manager == null ? "" : manager.getCurSkinName();
        if (skin.isEmpty()) {
            return resId;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId) + "_" + skin,
                res.getResourceTypeName(resId), res.getResourcePackageName(resId));
        return id == 0 ? resId : id;
    }
}

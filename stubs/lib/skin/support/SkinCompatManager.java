// Stand-in for Android-skin-support (skin.support.SkinCompatManager); not the real library.
package skin.support;

import android.app.Application;

/**
 * The active skin. Only the built-in strategy is stood in: with skin "red" loaded, a colour or
 * drawable read through SkinCompatResources is the app's resource of the same name plus "_red"
 * (main_color -> main_color_red) where the app has one. Views already drawn are not redrawn.
 */
public final class SkinCompatManager {
    public static final int SKIN_LOADER_STRATEGY_BUILD_IN = 1;

    private static volatile SkinCompatManager instance;
    private volatile String skinName = "";

    private SkinCompatManager() {
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager();
        }
        return instance;
    }

    /** Null until withoutActivity() has run. */
    public static SkinCompatManager getInstance() {
        return instance;
    }

    public void loadSkin(String skinName, int strategy) {
        this.skinName = strategy == SKIN_LOADER_STRATEGY_BUILD_IN && skinName != null ? skinName : "";
    }

    /** "" for the default skin. */
    public String getCurSkinName() {
        return skinName;
    }
}

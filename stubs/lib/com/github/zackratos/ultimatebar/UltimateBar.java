// Stand-in for UltimateBar 2.x (com.github.zackratos.ultimatebar.UltimateBar); not the real library.
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styles. The immersion style makes the status bar (and, with {@code applyNav(true)},
 * the navigation bar) transparent, with the content laid out beneath it.
 */
public class UltimateBar {

    private final Activity mActivity;
    private final boolean mApplyNav;

    private UltimateBar(Activity activity, boolean applyNav) {
        mActivity = activity;
        mApplyNav = applyNav;
    }

    public static ImmersionBuilder newImmersionBuilder() {
        return new ImmersionBuilder();
    }

    /** Applies the style to the activity's window. */
    public void apply() {
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mApplyNav) {
            window.setNavigationBarColor(Color.TRANSPARENT);
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | ui);
    }

    /** Options of the immersion style. */
    public static class ImmersionBuilder {
        private boolean mApplyNav;

        ImmersionBuilder() {
        }

        /** Whether the navigation bar is made transparent too (default false). */
        public ImmersionBuilder applyNav(boolean applyNav) {
            mApplyNav = applyNav;
            return this;
        }

        public UltimateBar build(Activity activity) {
            return new UltimateBar(activity, mApplyNav);
        }
    }
}

/*
 * init registers lifecycle callbacks that record, in a weak reference, the activity most recently
 * created or resumed. The reference is cleared when that same activity is destroyed. get() and
 * getCurrentActivity() both return null before init.
 */
package com.alverel.wisdomfactory.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the application context and the activity most recently created or resumed.
 */
public final class AppContextHolder {
    private static Application application;
    /**
     * A weak reference, so holding the current activity does not keep it in memory after it is
     * gone.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppContextHolder() {
    }

    public static void init(Application app) {
        // Repeated init with the same application returns early, so the callbacks are registered
        // only once for it.
        if (application == app) {
            return;
        }
        application = app;
        currentActivity = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity counts as current from onCreate, before it resumes, so code running
                // during its creation already sees it.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is still the current one; if another
                // activity has resumed meanwhile, that one stays.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public static Context get() {
        return application == null ? null : application.getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }
}

// Stand-in for ARouter's runtime (com.alibaba:arouter-api), Postcard; not the real library.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

/** A route request: the path plus the extras handed to the destination. */
public final class Postcard extends RouteMeta {

    private final Bundle mBundle = new Bundle();
    private int flags;

    public Postcard(String path) {
        setPath(path);
    }

    /** The extras gathered so far (Intent extras of an activity, arguments of a fragment). */
    public Bundle getExtras() {
        return mBundle;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        mBundle.putSerializable(key, value);
        return this;
    }

    public Postcard withStringArrayList(String key, ArrayList<String> value) {
        mBundle.putStringArrayList(key, value);
        return this;
    }

    /** Intent flags for an activity destination (e.g. FLAG_ACTIVITY_CLEAR_TASK). */
    public Postcard withFlags(int flag) {
        flags = flag;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Goes to the destination with the application context: an activity is started (new task),
     * a fragment is created with the extras as arguments and returned. Unknown path: null.
     */
    public Object navigation() {
        return ARouter.getInstance().navigation(null, this, -1);
    }

    /** Starts the destination activity for a result with the given request code. */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}

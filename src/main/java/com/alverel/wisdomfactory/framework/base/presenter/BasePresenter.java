package com.alverel.wisdomfactory.framework.base.presenter;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the context and the attached view. AbsMvpActivity and AbsMvpFragment attach and detach
 * the view; getView() is null once detached.
 */
public class BasePresenter<V> {
    protected final String TAG = getClass().getSimpleName();

    private final Context context;
    private V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

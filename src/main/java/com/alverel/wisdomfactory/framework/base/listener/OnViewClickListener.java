package com.alverel.wisdomfactory.framework.base.listener;

import android.view.View;

/**
 * A click callback carrying the clicked view plus any caller-chosen extra arguments.
 */
public interface OnViewClickListener {
    void onViewClick(View view, Object... args);
}

package com.alverel.wisdomfactory.framework.base.widget;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alverel.wisdomfactory.framework.utils.AppContextHolder;

import razerdp.basepopup.BasePopupWindow;

/**
 * A popup whose content is the layout getLayoutId(). The constructor inflates it and then runs
 * initView() and initData(), so the views are ready as soon as the popup is constructed.
 */
public abstract class BasePopup extends BasePopupWindow implements View.OnClickListener {

    public BasePopup(Context context) {
        // Made on the application context, it shows over the current activity (as BasePopup 2.x).
        super(context instanceof Application && AppContextHolder.getCurrentActivity() != null
                ? AppContextHolder.getCurrentActivity() : context);
        // createPopupById keeps the layout root's size and layout_gravity for the popup.
        setContentView(createPopupById(getLayoutId()));
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }
}

/*
 * Base for presenter-backed screens. The routed extras are injected before createPresenter runs,
 * so the presenter factory and every later hook can read them. The presenter is attached before
 * findViewById(), initActions() and initData() run, so those steps may already call into it.
 * Picker and camera results go to the presenter. onDestroy dismisses the spinner and detaches the
 * presenter before the activity goes away. The class also offers a title that follows setTitle,
 * cached view lookups and keyboard hiding.
 */
package com.alverel.wisdomfactory.framework.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter;
import com.alverel.wisdomfactory.framework.base.view.BaseView;

import java.util.HashMap;

/**
 * Activity with a presenter. onCreate fills the @Autowired fields from the extras, sets the layout,
 * creates the presenter and attaches this activity as its view, then runs findViewById(),
 * initActions(), initData() and onViewReady().
 */
public abstract class AbsMvpActivity<P extends BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, BaseView {
    /**
     * Simple name of the concrete subclass, not of this base class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Null when createPresenter returns null; each use in this class checks for that.
     */
    private P presenter;
    /**
     * Views found by id stay here until clearViewCache(); an id whose lookup found nothing is not
     * stored, so it is looked up again on the next call.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    /**
     * Set only by initToolbar when the title is shown; setTitle copies each new title into it.
     */
    private TextView titleView;
    /**
     * Built on the first showLoading() and reused for the activity's lifetime.
     */
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(getLayoutResId());
        // A null result means the screen runs without a presenter.
        presenter = createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
        findViewById();
        initActions();
        initData();
        onViewReady();
    }

    protected abstract P createPresenter(Context context);

    protected abstract int getLayoutResId();

    // Screens that look their views up in initActions() leave this empty.
    protected void findViewById() {
    }

    protected abstract void initActions();

    protected abstract void initData();

    public void onViewReady() {
    }

    protected boolean swipeBackEnable() {
        return true;
    }

    protected boolean useDefaultTitleBar() {
        // Every screen lays out its own Toolbar, so no bar is added whatever this returns.
        return true;
    }

    public P getPresenter() {
        return presenter;
    }

    protected void initToolbar(Toolbar toolbar, TextView title, boolean showBack, boolean showTitle) {
        if (showTitle && title != null) {
            titleView = title;
            title.setText(getTitle());
        }
        if (showBack && toolbar != null) {
            DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
            // Progress 1 draws the drawer icon fully turned into a back arrow.
            arrow.setProgress(1f);
            toolbar.setNavigationIcon(arrow);
            // Routed through setLeftBack and closeActivity, so a subclass that overrides either
            // changes what the arrow does.
            toolbar.setNavigationOnClickListener(v -> setLeftBack());
        }
    }

    // The toolbar's back arrow calls this.
    public void setLeftBack() {
        closeActivity();
    }

    protected void closeActivity() {
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The first call for an id runs findViewById and stores a non-null result; later calls return
     * the stored view without a lookup. If the content view is replaced, call clearViewCache()
     * first, or stale views come back.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    protected void hideKeyboard() {
        View focus = getCurrentFocus();
        // With nothing focused, the decor view still carries this window's token, so the keyboard
        // can still be hidden.
        if (focus == null) {
            focus = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        // A dialog cannot be added to the window of a finishing or destroyed activity, so the call
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = newLoadingDialog(this);
        }
        // Calling it again while the spinner is up does nothing, so overlapping requests show one
        // dialog.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** The loading indicator of screens and their fragments: a spinner the user cannot cancel. */
    public static Dialog newLoadingDialog(Context context) {
        // Static so that AbsMvpFragment builds the same spinner on its own context.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back and outside taps cannot close it; only hideLoading() does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the spinner visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void hideLoading() {
        // Harmless when the spinner was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are handled by the presenter.
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so that the dialog does not outlive the activity's window.
        hideLoading();
        if (presenter != null) {
            // Once detached, the presenter's getView() is null, so a late answer cannot reach this
            // destroyed screen.
            presenter.detachView();
        }
        super.onDestroy();
    }
}

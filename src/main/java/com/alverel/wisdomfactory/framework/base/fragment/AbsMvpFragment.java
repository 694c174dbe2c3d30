/*
 * Gives fragments the presenter setup of AbsMvpActivity. The presenter is created in onCreate,
 * before any view exists, so initViews, initListeners and initData can all use it. The inflated
 * root is kept for getContentView(). The loading spinner comes from
 * AbsMvpActivity.newLoadingDialog and is built on the fragment's context. onDestroy dismisses the
 * spinner and detaches the presenter.
 */
package com.alverel.wisdomfactory.framework.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alverel.wisdomfactory.framework.base.activity.AbsMvpActivity;
import com.alverel.wisdomfactory.framework.base.presenter.BasePresenter;
import com.alverel.wisdomfactory.framework.base.view.BaseView;

/**
 * Fragment with a presenter. onCreate creates the presenter and attaches this fragment as its
 * view; onCreateView inflates getLayoutId() as the content view; onViewCreated runs
 * onViewInflated(), initViews(), initListeners() and initData().
 */
public abstract class AbsMvpFragment<P extends BasePresenter> extends Fragment
        implements View.OnClickListener, BaseView {
    protected final String TAG = getClass().getSimpleName();

    private P presenter;
    private View contentView;
    private Dialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In onCreate the fragment is attached, so requireContext() returns a context here rather
        // than throwing.
        presenter = createPresenter(requireContext());
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewInflated(savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    protected abstract P createPresenter(Context context);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    public void onViewInflated(Bundle savedInstanceState) {
    }

    /**
     * Null until onCreateView has run.
     */
    public View getContentView() {
        return contentView;
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void showLoading() {
        Context context = getContext();
        // A fragment that is not attached has no context to show a dialog on, so nothing is shown.
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = AbsMvpActivity.newLoadingDialog(context);
        }
        // A second call while the spinner is visible does nothing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        if (presenter != null) {
            // After this call the presenter's getView() is null.
            presenter.detachView();
        }
        super.onDestroy();
    }
}

package com.alverel.wisdomfactory.framework.http;

import android.content.Context;

import com.alverel.wisdomfactory.framework.apiresult.Page;
import com.alverel.wisdomfactory.framework.apiresult.ZMObjectResult;
import com.alverel.wisdomfactory.framework.utils.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Unwraps a ZMObjectResult: a paged success, a plain success or a failure. It shows nothing
 * itself; the hooks decide what the user sees.
 */
public abstract class ResultCallback<T> implements Observer<ZMObjectResult<T>> {
    private Disposable disposable;

    public ResultCallback(Context context) {
        // The context is taken for the callers' sake; nothing here needs it.
    }

    protected abstract void onSuccess(T data) throws Exception;

    protected abstract void onPageSuccess(T data, Page page) throws Exception;

    // flag is false for an answer with a non-zero result, true for a failed request.
    protected abstract void onFailure(String msg, boolean flag) throws Exception;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(ZMObjectResult<T> result) {
        try {
            if (result.getResult() == 0 && result.getBasicPageInfo() != null) {
                onPageSuccess(result.getData(), result.getBasicPageInfo());
            } else if (result.getResult() == 0) {
                onSuccess(result.getData());
            } else {
                onFailure(result.getErrorMsg(), false);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailure(e.getMessage() != null ? e.getMessage() : e.toString(), true);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
    }

    @Override
    public void onComplete() {
    }
}

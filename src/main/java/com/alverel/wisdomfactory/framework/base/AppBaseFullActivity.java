package com.alverel.wisdomfactory.framework.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Full-screen activity without a presenter. onCreate runs initObjects(), parseBundle(extras),
 * sets the layout, then findViews(), initData() and setListener().
 */
public abstract class AppBaseFullActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initObjects();
        parseBundle(getIntent().getExtras());
        setContentView(getBasicContentLayoutResId());
        findViews();
        initData();
        setListener();
    }

    protected abstract int getBasicContentLayoutResId();

    protected void initObjects() {
    }

    protected void parseBundle(Bundle bundle) {
    }

    protected void findViews() {
    }

    protected void initData() {
    }

    protected void setListener() {
    }

    public Context getContext() {
        return this;
    }
}

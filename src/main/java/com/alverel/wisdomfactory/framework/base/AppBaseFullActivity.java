package com.alverel.wisdomfactory.framework.base;

import android.content.Context;
import android.os.Bundle;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alverel.wisdomfactory.framework.R;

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

    /** The layout's toolbar (include_toolbar) shows this title and a back arrow that closes the screen. */
    protected void initToolbar(CharSequence title) {
        ((TextView) findViewById(R.id.tv_toolbar_title)).setText(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
    }
}

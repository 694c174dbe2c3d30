/*
 * Plugs an empty mapper into data binding: it names no dependent mappers, maps no BR ids to names,
 * gives layout id 0 for any tag and builds no binding for any single view or view array.
 */
package com.alverel.wisdomfactory.framework;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework binds no layout, so this mapper resolves nothing.
 */
public class FrameworkDataBinderMapper extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list on each call, so a caller that adds to it changes no shared state.
        return new ArrayList<>();
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
}

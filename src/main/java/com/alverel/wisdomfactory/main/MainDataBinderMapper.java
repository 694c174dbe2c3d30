/*
 * Data binding mapper for the main module that has no binding layouts of its own. Its tables are
 * empty apart from id 0 mapping to "_all", so getDataBinder returns null in every case that does
 * not throw. collectDependencies returns the base adapters mapper and the framework mapper, which
 * handle bindings defined outside this module.
 */
package com.alverel.wisdomfactory.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.alverel.wisdomfactory.framework.FrameworkDataBinderMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainDataBinderMapper extends DataBinderMapper {
    /**
     * Created with size 0 and never filled, so get() gives 0 for every layout id.
     */
    private static final SparseIntArray tagRequiredLayouts;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new DataBinderMapperImpl());
        result.add(new FrameworkDataBinderMapper());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all"; any other id gives null.
        return IdLookup.ids.get(localId);
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag return 0, since the layouts map is empty.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = LayoutLookup.layouts.get(tag);
            return tmpVal == null ? 0 : tmpVal.intValue();
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int localizedLayoutId) {
        // The zero lookup makes && skip view.getTag(), so the method returns null without touching
        // view.
        if (tagRequiredLayouts.get(localizedLayoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int localizedLayoutId) {
        // A null or empty array returns null before view[0] is read.
        if (view != null && view.length != 0) {
            if (tagRequiredLayouts.get(localizedLayoutId) > 0 && view[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    static {
        tagRequiredLayouts = new SparseIntArray(0);
    }

    private static class LayoutLookup {
        static final HashMap<String, Integer> layouts = new HashMap<>(0);
    }

    private static class IdLookup {
        static final SparseArray<String> ids = new SparseArray<>(1);

        static {
            ids.put(0, "_all");
        }
    }
}

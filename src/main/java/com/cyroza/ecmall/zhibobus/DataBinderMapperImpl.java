/*
 * A data binding mapper that knows no layouts: both getDataBinder overloads and
 * convertBrIdToString return null, and getLayoutId looks tags up in an empty table.
 */
package com.cyroza.ecmall.zhibobus;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An empty SparseIntArray returns its default 0 for any key, so every tag gets layout id
        // 0, including null, which maps to key 0.
        return INTERNAL_LAYOUT_ID_LOOKUP.get(tag == null ? 0 : tag.hashCode());
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

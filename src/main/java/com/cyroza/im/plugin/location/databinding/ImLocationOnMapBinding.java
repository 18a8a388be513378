/*
 * Holds references to the views of a map screen: a title bar, a map view and a location panel with
 * two text views. It declares no variables and observes nothing, so there is never data to push
 * into the views; callers set them directly through the public fields. The dirty flag only tracks
 * whether the first binding pass has run.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.plugin.location.R;

public class ImLocationOnMapBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout llLocation;
    @NonNull
    public final com.amap.api.maps2d.MapView map;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final org.cyroza.widget.GCommonTitleBar titlebar;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvLocationDetail;

    /**
     * Starts fully set, is reset to 0x1 by invalidateAll and cleared by executeBindings, so
     * hasPendingBindings is true only until the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // All five child views are found by id at slots 1 to 5; slot 0 is the root, located
        // through its binding tag.
        sViewsWithIds.put(R.id.titlebar, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.ll_location, 3);
        sViewsWithIds.put(R.id.tv_location, 4);
        sViewsWithIds.put(R.id.tv_location_detail, 5);
    }

    public ImLocationOnMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, so onFieldChange never has a slot to handle and always returns
        // false.
        super(bindingComponent, root, 0);

        // Six slots: the root plus the five ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.llLocation = (RelativeLayout) bindings[3];
        this.map = (com.amap.api.maps2d.MapView) bindings[2];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root carries a binding tag, so it is the only one cleared.
        this.mboundView0.setTag(null);
        this.titlebar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.tvLocation = (TextView) bindings[4];
        this.tvLocationDetail = (TextView) bindings[5];

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock is the whole pass; no view is updated here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and not attached; the root tag check in bind still applies.
        return bind(inflater.inflate(cn.cyroza.staff.R.layout.im_location_on_map, null, false), bindingComponent);
    }

    @NonNull
    public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationOnMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one call, attaching to root only when attachToRoot
        // is true.
        return DataBindingUtil.<ImLocationOnMapBinding>inflate(inflater, cn.cyroza.staff.R.layout.im_location_on_map, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImLocationOnMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationOnMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not name this layout throws instead of being bound.
        if (!"layout/im_location_on_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ImLocationOnMapBinding(bindingComponent, view);
    }
}

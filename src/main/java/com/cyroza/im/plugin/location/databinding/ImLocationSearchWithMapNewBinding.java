/*
 * Exposes the views of the location search layout with a map: a title bar, an AMap 2D MapView and
 * a pull-to-refresh list of locations, all under a LinearLayout root. No variables or expressions
 * are bound, so the dirty flag only tracks whether a pass is pending and executeBindings merely
 * clears it. The layout resource comes from cn.cyroza.staff.R while the view ids come from the
 * plugin's R class. bind accepts only a root whose tag matches this layout.
 */
package com.cyroza.im.plugin.location.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps2d.MapView;
import com.cyroza.im.plugin.location.R;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;

public class ImLocationSearchWithMapNewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final MapView map;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar rlTitleBar;
    @NonNull
    public final PtrRecyclerView rvLocations;
    /**
     * Starts with all bits set; invalidateAll in the constructor overwrites it with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_title_bar, 1);
        sViewsWithIds.put(R.id.map, 2);
        sViewsWithIds.put(R.id.rv_locations, 3);
    }

    public ImLocationSearchWithMapNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, and the casts below depend on this order: 0 root, 1 rlTitleBar, 2 map, 3
        // rvLocations.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.map = (MapView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitleBar = (GCommonTitleBar) bindings[1];
        this.rvLocations = (PtrRecyclerView) bindings[3];
        setRootTag(root);
        // Schedules a pass that only resets the pending flag, because this layout has no bound
        // expressions.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id even though the layout declares no variables, so nothing is
        // stored.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // The only work in a pass is clearing the flag, which makes hasPendingBindings return
        // false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ImLocationSearchWithMapNewBinding) DataBindingUtil.inflate(inflater, cn.cyroza.staff.R.layout.im_location_search_with_map_new, root, attachToRoot, component);
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then validates the root tag through bind.
        return bind(inflater.inflate(cn.cyroza.staff.R.layout.im_location_search_with_map_new, null, false), component);
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImLocationSearchWithMapNewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects any root not tagged for this layout; the exception message includes the tag that
        // was found.
        if ("layout/im_location_search_with_map_new_0".equals(view.getTag())) {
            return new ImLocationSearchWithMapNewBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

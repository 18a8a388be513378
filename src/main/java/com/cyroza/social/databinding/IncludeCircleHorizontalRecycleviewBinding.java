/*
 * Binds a single horizontal RecyclerView inside a relative root layout, with one view id mapped to
 * slot 1 and the root in slot 0. The constructor fills both fields from mapBindings, tags the root
 * and marks the binding dirty, and the rebind pass only clears that mark.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.R;

public class IncludeCircleHorizontalRecycleviewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * R here is cn.cyroza.staff.R, as imported, so rv_circle_horizontal must be an id from that
     * class.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rv_circle_horizontal, 1);
    }

    @NonNull
    public final RecyclerView horizontalRecyclerView;
    @NonNull
    private final RelativeLayout rootLayout;


    private long pendingBindingFlags = -1L;

    public IncludeCircleHorizontalRecycleviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 2 holds the root and the list. If either view in the layout has another type than
        // its cast expects, construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.horizontalRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks the binding dirty, and requestRebind then schedules executeBindings.
            pendingBindingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingBindingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingBindingFlags;
            pendingBindingFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
}

/*
 * Binds the user card list screen: a title bar above a FrameLayout content area inside a
 * LinearLayout root. It has no variables or observables, so the binding only finds the two views
 * by id and the root by tag, and its dirty flag exists just to run one clearing pass.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImUserCardListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final GCommonTitleBar titleBar;
    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * 1 while a pass is pending, 0 after it.
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so always false.
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // Schedules the pass that clears the flag.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The pass clears the flag and touches no view.
            this.dirtyFlags = 0L;
        }

    }

    public ImUserCardListBinding(@NonNull DataBindingComponent dataBindingComponent, @NonNull View root) {
        // Zero observable fields.
        super(dataBindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Three slots: 0 root, 1 title bar, 2 content frame.
        Object[] bindings = mapBindings(dataBindingComponent, root, 3, includes, viewIds);
        this.contentLayout = (FrameLayout)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        // The root is found by tag, which is cleared once it has been mapped.
        this.rootLayout.setTag((Object)null);
        this.titleBar = (GCommonTitleBar)bindings[1];
        // Lets the binding be fetched from the root view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        // The title bar id comes from com.cyroza.mim.R and the frame id from cn.cyroza.staff.R. The
        // slots 1 and 2 must match the constructor casts.
        viewIds.put(R.id.tbar_tv_vpindicator, 1);
        // This is the highest slot, so the count of 3 given to mapBindings must stay one above it.
        viewIds.put(cn.cyroza.staff.R.id.fl_content, 2);
    }
}

/*
 * Gives callers the two ImageViews of a layout whose root is a RelativeLayout, and binds no data
 * variables. The constructor walks the inflated view tree once through mapBindings, which uses
 * idViewMap to put each id-matched view into a fixed slot of the returned array, and then casts
 * those slots into fields. The dirty flag starts nonzero and executeBindings only clears it, so
 * hasPendingBindings reports true until the first binding pass runs.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class LayoutCircleTitleRightBinding extends ViewDataBinding{
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray idViewMap;

    static {
        idViewMap = new SparseIntArray();
        // Slot numbers are indexes into the array that mapBindings returns. Slot 0 always holds
        // the root, so the two ids take slots 1 and 2 and the array size passed below is 3.
        idViewMap.put(R.id.iv_circle_search, 1);
        idViewMap.put(R.id.iv_circle_share, 2);
    }

    @NonNull
    public final ImageView ivCircleSearch;
    @NonNull
    public final ImageView ivCircleShare;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public LayoutCircleTitleRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
            mapBindings(bindingComponent, root, 3, includedLayouts, idViewMap);
        this.ivCircleSearch = (ImageView) bindings[1];
        this.ivCircleShare = (ImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag that the inflated root carried. setRootTag then attaches this
        // binding object to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}

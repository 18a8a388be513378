/*
 * Binds a layout made of a linear root, a title bar, an XListView and a default view, and exposes
 * the last three as public fields for callers to drive directly. No variables or observables are
 * bound, since the base class is told of zero observed fields, so the only state is the dirty-flag
 * word. The constructor marks that word dirty, and executeBindings takes and clears it without
 * touching any view.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDefaultView;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class ImFriendFwdSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings returns; slot 0 is kept for the
        // root, so these ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tbar_imadd_search, 1);
        sViewsWithIds.put(R.id.xlv_add_search_result, 2);
        sViewsWithIds.put(R.id.view_no_result, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final GCommonDefaultView emptyView;
    private long mDirtyFlags = -1L;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final XListView listView;

    public ImFriendFwdSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has four slots, the root plus the three views with ids, and each cast below
        // relies on the index put in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootLayout = ((LinearLayout) bindings[0]);
        rootLayout.setTag(null);
        titleBar = ((GCommonTitleBar) bindings[1]);
        emptyView = ((GCommonDefaultView) bindings[3]);
        listView = ((XListView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single flag bit rather than OR-ing it, which replaces the all-bits-set
            // start value.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Exposes the title bar, XListView and default view of a linear-rooted layout as public fields,
 * with no data variables bound and no observables registered, since zero observed fields go to the
 * base constructor. mDirtyFlags is the only mutable state: invalidateAll sets it to 0x1 and
 * schedules a rebind, hasPendingBindings tests it, and executeBindings clears it. After one rebind
 * pass the binding reports nothing pending.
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

public class ImFriendMultiFwdSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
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
    /**
     * Begins as -1L, with every bit set, so the binding counts as pending even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final XListView listView;

    public ImFriendMultiFwdSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns an array of 4 views indexed by sViewsWithIds, with the root at 0; a wrong index
        // here would make a cast below throw ClassCastException.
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
        // The flags are read and reset under the same lock that hasPendingBindings takes, so a
        // check never sees a half-finished swap.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the group invitation detail layout. It maps the root, a title bar and a member list into a
 * three-slot array and exposes the last two as fields for the screen to fill in. The layout has no
 * variables, so invalidateAll, hasPendingBindings and executeBindings only set, report and clear
 * dirty bit 0x1, starting with the rebind the constructor schedules.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.R;

import org.cyroza.widget.GCommonTitleBar;

public class ImActivityGroupInvitationDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The title bar id comes from cn.cyroza.staff.R and the list id from com.cyroza.mim.R. Slot 0
        // is the root.
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(com.cyroza.mim.R.id.rv_members, 2);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView membersRecycler;
    @NonNull
    public final GCommonTitleBar titleBar;
    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1;

    public ImActivityGroupInvitationDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields because no variable is bound.
        super(bindingComponent, root, 0);
        // Returns three slots: the root, then the title bar and the list at the indexes given in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's mapping tag. setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        this.membersRecycler = (RecyclerView) bindings[2];
        this.titleBar = (GCommonTitleBar) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until executeBindings zeroes it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything, since the layout has no variable
        // fields.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the same lock invalidateAll uses, so a concurrent invalidation is not
            // lost.
            mDirtyFlags = 0;
        }
    }

}

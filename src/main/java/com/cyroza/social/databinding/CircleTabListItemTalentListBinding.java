/*
 * Binds a list row whose root LinearLayout holds a CustomHorizontalScrollView, exposed as
 * talentListScrollView. Only the scroll view is mapped by id, into slot 1, and the root sits at
 * slot 0. No variable is stored and no field is observed. The binding's state is a dirty mask that
 * invalidateAll sets to 1 and executeBindings clears to 0 without touching a view.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.circletab.widget.CustomHorizontalScrollView;

public class CircleTabListItemTalentListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final LinearLayout rootLayout;
    private long mDirtyFlags;
    @NonNull
    public final CustomHorizontalScrollView talentListScrollView;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.chs_talent_list, 1);
    }

    public CircleTabListItemTalentListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots: the root at 0 and the id-mapped scroll view at 1. The cast on slot 1 throws
        // ClassCastException if the view with that id is not a CustomHorizontalScrollView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.talentListScrollView = (CustomHorizontalScrollView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any input, because this binding observes no fields and so no change
        // can mark it dirty.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // The mask is read and reset under the lock, so a concurrent invalidateAll either
            // lands before the reset and is consumed, or lands after it and stays pending.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

/*
 * Binds a title row: a RelativeLayout root holding a module title text view and a "more" text
 * view, both exposed as public fields. The two text views are found by id into slots 1 and 2, and
 * the root sits in slot 0. With no variables to bind, a rebind only clears the one-bit dirty mask
 * that the constructor sets through invalidateAll.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class CircleTabListItemTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    @NonNull
    public final TextView moduleTitleView;
    @NonNull
    public final TextView moreTextView;
    private long mDirtyFlags;
    @NonNull
    public final RelativeLayout rootLayout;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_module_title, 1);
        viewIds.put(R.id.tv_more, 2);
    }

    public CircleTabListItemTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots. The order of the assignments below does not matter, but each cast must
        // match the view type at its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.moduleTitleView = (TextView) bindings[1];
        this.moreTextView = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings runs.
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
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            // Reads and resets the mask under the lock. Nothing else happens on a pass.
            this.mDirtyFlags = 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

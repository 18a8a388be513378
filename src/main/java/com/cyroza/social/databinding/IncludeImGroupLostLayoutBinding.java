/*
 * Holds an image view and a text view inside a RelativeLayout root, found by resource id at slots
 * 1 and 2, with no bound values. The flag methods keep the rebind cycle consistent even though the
 * pass changes no view.
 */
package com.cyroza.social.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;

public class IncludeImGroupLostLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewIds;
    public final android.widget.ImageView emptyIcon;
    @NonNull
    private final RelativeLayout root;
    public final TextView emptyHint;
    /**
     * 0x1 is the only flag; the initial -1L marks the binding pending from creation.
     */
    private long mDirtyFlags = -1L;

    static {
        includes = null;
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.iv_empty, 1);
        viewIds.put(R.id.tv_circle_empty_hint, 2);
    }

    public IncludeImGroupLostLayoutBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the image view and 2 the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.emptyIcon = (android.widget.ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.emptyHint = (TextView) bindings[2];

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

    /**
     * Accepts any id and keeps nothing.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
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
        // Clearing the flags under the lock is the whole pass; there are no views to update.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Holds direct references to the two views of a title-bar right-side layout, the more icon and its
 * RelativeLayout root, and binds no data to them. The constructor finds both views through
 * mapBindings. dirtyFlags only tracks whether the single initial pass has been consumed.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class LayoutFriendCircleMinehomepageRightBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivMore;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1;
    static {
        // The more icon has no binding expression, so it is located by this id into slot 1 of the
        // two-slot array.
        sViewsWithIds.put(R.id.iv_home_page_more, 1);
    }
    public LayoutFriendCircleMinehomepageRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, because the layout declares no variables.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, includes, sViewsWithIds);
        this.ivMore = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only flag bit, which keeps hasPendingBindings true until executeBindings
            // runs.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, so hasPendingBindings returns false after the first pass; no view
        // is changed.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

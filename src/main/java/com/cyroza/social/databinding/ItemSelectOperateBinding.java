/*
 * Gives typed access to a logo image and an operate button inside a FrameLayout, with no bound
 * variables. Both children are found by id, and only the root's binding tag is cleared.
 * invalidateAll sets a single dirty bit, and executeBindings clears it without touching any view,
 * so callers drive both views through the public fields.
 */
package com.cyroza.social.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.social.R;

public class ItemSelectOperateBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();@NonNull
    public final ImageView operateButton;@NonNull
    public final SimpleDraweeView selectLogo;@NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // Slot 1 is the logo and slot 2 is the button, matching the casts in the constructor.
        viewIds.put(R.id.iv_select_logo, 1);
        viewIds.put(R.id.btn_operate_selected, 2);
    }
    public ItemSelectOperateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.operateButton = (ImageView) bindings[2];
        this.selectLogo = (SimpleDraweeView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This bit binds nothing. It only marks the binding as pending until the next pass.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != (long)0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so every id returns true and nothing is stored.
            return variableSet;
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
        // Clearing the flag is the entire pass, because this layout has no bound values.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Gives typed access to the photo, delete icon and flag views of a photo cell inside a
 * FrameLayout, with no bound variables. All three children are found by id, and only the root's
 * binding tag is cleared. setVariable stores nothing and returns true for any id, and
 * onFieldChange never reports a change. executeBindings only clears the dirty bit that
 * invalidateAll set, so callers set up the views themselves through the public fields.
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

public class ItemKeyboardShowPhotoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    @NonNull
    public final ImageView deleteImage;
    @NonNull
    public final ImageView itemFlag;
    @NonNull
    public final SimpleDraweeView itemGridImage;
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.item_grida_image, 1);
        viewIds.put(R.id.delete_image, 2);
        viewIds.put(R.id.item_flag, 3);
    }

    public ItemKeyboardShowPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: no model is ever registered, which is why onFieldChange has no
        // cases.
        super(bindingComponent, root, 0);
        // Four slots: root 0, then the three id-mapped views at 1 to 3, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.deleteImage = (ImageView) bindings[2];
        this.itemFlag = (ImageView) bindings[3];
        this.itemGridImage = (SimpleDraweeView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This single bit binds nothing. It only keeps hasPendingBindings true until the next
            // executeBindings.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flag is the whole pass, since this binding has no values to copy.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

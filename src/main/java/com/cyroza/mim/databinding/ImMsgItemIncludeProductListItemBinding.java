/*
 * Binds a product list item layout: a RelativeLayout root holding an image view and a name text.
 * mapBindings fills three slots from the two-entry id table, root at 0, picture at 1 and name at
 * 2, and the constructor casts them into the public fields. The binding carries no variables, so a
 * rebind pass just clears the dirty flag.
 */
package com.cyroza.mim.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class ImMsgItemIncludeProductListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These pairs are read back as bindings[1] and bindings[2]; the array size of 3 in the
        // constructor relies on slot 2 being the highest.
        sViewsWithIds.put(R.id.iv_im_product_list_item_pic, 1);
        sViewsWithIds.put(R.id.tv_im_product_list_item_name, 2);
    }

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView picImage;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameText;

    private long mDirtyFlags = -1L;

    @SuppressWarnings("unchecked")
    public ImMsgItemIncludeProductListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.picImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after capture; setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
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
        // Any variable id is reported as set, and nothing is stored.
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

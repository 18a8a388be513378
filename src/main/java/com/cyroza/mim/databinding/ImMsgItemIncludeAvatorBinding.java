/*
 * Binds a small avatar layout: a relative-layout root, found by binding tag, and an avatar image
 * found by id. There are no includes, observed fields or variables. A rebind pass only clears the
 * single dirty bit, so the binding exists to expose the avatar view to callers.
 */
package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImMsgItemIncludeAvatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public ImMsgItemIncludeAvatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which is why the switch in onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Two slots: 0 is the tag-located root, 1 the avatar image found by id.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.avatarView = (SimpleDraweeView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit this binding uses.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction or invalidateAll until the next executeBindings clears the bit.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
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
        // No observed fields exist, so every call returns false and requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clears the flag under the lock. No views are updated afterwards.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.iv_avatar, 1);
    }
}

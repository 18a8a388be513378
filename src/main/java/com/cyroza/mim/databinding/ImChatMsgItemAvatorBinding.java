/*
 * Binds the avatar sub-layout, a root relative layout holding one avatar image view, with no
 * variables, no observed fields and no includes of its own. Its dirty flag only records that a
 * full rebind is pending.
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

public class ImChatMsgItemAvatorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    private final RelativeLayout rootLayout;
    private long dirtyFlags;

    public ImChatMsgItemAvatorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 passed up means no local fields are observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Two slots: 0 is the root and 1 the view with id iv_avatar, taken from cn.cyroza.staff.R
        // as imported.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.avatarView = (SimpleDraweeView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clears the root's tag after mapping so setRootTag can store this binding on it.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 1 is the only bit used and marks a full rebind; executeBindings returns it to
            // 0.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // No layouts are included here, so mapBindings gets null for includes.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 1);
    }
}

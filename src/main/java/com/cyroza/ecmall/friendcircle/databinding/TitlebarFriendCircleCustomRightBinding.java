/*
 * Gives typed access to the two icons, friend and send, in a custom right-hand title-bar area
 * built on a LinearLayout, and binds no data to them. Both icons are located by id into slots 1
 * and 2 of a three-slot array whose slot 0 is the root. dirtyFlags only marks the one pending
 * initial pass.
 */
package com.cyroza.ecmall.friendcircle.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class TitlebarFriendCircleCustomRightBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView ivFriend;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1;
    static {
        // These icons carry no binding expressions, so they are found through this id map and
        // their tags are left untouched.
        sViewsWithIds.put(R.id.iv_friend, 1);
        sViewsWithIds.put(R.id.iv_send, 2);
    }
    public TitlebarFriendCircleCustomRightBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable local fields, because no variable is declared.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includes, sViewsWithIds);
        this.ivFriend = (ImageView) bindings[1];
        this.ivSend = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit, so hasPendingBindings reports true until executeBindings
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
        // Clears the flag and touches no view.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

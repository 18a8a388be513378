/*
 * Binds the chat title's center section, a LinearLayout holding the chatter name, the group member
 * count and a headset mode image. Each view is looked up once by id and exposed as a public field.
 * There are no variables or observed objects, so only the dirty flag that tracks pending rebinds
 * is maintained.
 */
package com.cyroza.mim.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class LayoutChatActivityTitleCustomCenterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 3 are id-matched views and slot 0 is the root, which is why the constructor
        // passes a slot count of 4.
        sViewsWithIds.put(R.id.tv_chatter_name, 1);
        sViewsWithIds.put(R.id.tv_group_member_num, 2);
        sViewsWithIds.put(R.id.iv_headset_mode, 3);
    }

    @NonNull
    public final android.widget.ImageView headsetMode;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView chatterName;
    @NonNull
    public final TextView groupMemberNum;
    /**
     * Starts as -1 so the binding is pending at first; invalidateAll replaces it with 0x1.
     */
    private long dirtyFlags = -1;

    public LayoutChatActivityTitleCustomCenterBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headsetMode = (android.widget.ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.chatterName = (TextView) bindings[1];
        this.groupMemberNum = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses.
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
        // Returns true for any id without storing a value, since the layout defines no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock is the whole pass: nothing is bound, and
        // afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}

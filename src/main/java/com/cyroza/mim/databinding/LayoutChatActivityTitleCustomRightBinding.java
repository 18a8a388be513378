/*
 * Binds the chat title's right section, a LinearLayout with clocked and setting image buttons and
 * a shop image, each looked up once by id and exposed as a public field. The layout has no
 * variables or observed objects, so setVariable, onFieldChange and executeBindings do no work
 * beyond managing the single dirty flag.
 */
package com.cyroza.mim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.cyroza.staff.R;

public class LayoutChatActivityTitleCustomRightBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot numbers tell mapBindings where each view goes in the bindings array. Slot 0
        // holds the root, which gives a total of 4 slots.
        sViewsWithIds.put(R.id.im_chat_clocked, 1);
        sViewsWithIds.put(R.id.im_chat_shop, 2);
        sViewsWithIds.put(R.id.ib_chat_setting, 3);
    }

    @NonNull
    public final android.widget.ImageButton chatSetting;
    @NonNull
    public final android.widget.ImageButton chatClocked;
    @NonNull
    public final android.widget.ImageView chatShop;
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * The value -1 sets every bit, so the binding counts as pending until its first
     * executeBindings runs.
     */
    private long dirtyFlags = -1;

    public LayoutChatActivityTitleCustomRightBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.chatSetting = (android.widget.ImageButton) bindings[3];
        this.chatClocked = (android.widget.ImageButton) bindings[1];
        this.chatShop = (android.widget.ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Every id is reported as handled, although this binding has no variable to receive the
        // value.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset under the lock to match invalidateAll; no view is written
        // here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
